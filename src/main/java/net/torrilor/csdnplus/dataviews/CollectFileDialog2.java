/*
 * Shows a bottom sheet that lists the user's collect folders for one item and lets them choose
 * where to save it. showWithRequest stores the AddCollectRequest and tags it with a source. It
 * then fetches folders for the request's URL and shows the dialog. The reply fills dirList, which
 * the adapter shares. Folders that already hold the item start checked, and so does one folder
 * announced earlier over EventBus. Every click passes a login check first: cancel closes, create
 * opens a folder-creation dialog, and finish submits the checked folder IDs and lets
 * AddCollectCallback handle the reply. The dialog listens on EventBus only from show to dismiss,
 * and on dismiss it tells its listeners whether any folder still holds the item.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.Collect3CollectBean;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CollectFolderEvent;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollectDirAdapter2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ProceedingJoinPoint;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.JoinPoint;
import unnamed.Logger5;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.LoginNavigator;
import unnamed.JoinPointFactory;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;

public class CollectFileDialog2 extends Dialog implements View.OnClickListener {

    /**
     * onCollectClick(true) is sent after a successful save. onCollectClick(false) is sent on
     * dismiss when no folder is a favorite. onFavoriteChanged carries true after a save and false
     * after a removal.
     */
    public interface CollectClickListener {
        void onCollectClick(boolean isCollect);

        void onFavoriteChanged(boolean isModify);
    }

    /**
     * Called on dismiss when the folder given to setFavoriteState is no longer marked favorite in
     * the loaded list.
     */
    public interface FavoriteListener {
        void onSelectionCleared();
    }

    public ImageView cancelView;
    public TextView finishCollectView;
    public TextView createCollectView;
    public RecyclerView recyclerView;
    public CSDNEmptyView emptyView;
    public Context context;
    public CollectDirAdapter2 adapter;
    public CollectClickListener collectClickListener;
    
    public AddCollectRequest addRequest;
    public boolean loaded = false;
    /**
     * The adapter holds this same list object. It is only cleared and refilled in place and then
     * followed by notifyDataSetChanged, so replacing the reference would disconnect the adapter.
     */
    public List<CollectDirBean> dirList = new ArrayList();
    /**
     * A folder received over EventBus that gets checked on the next load. It stays pending until a
     * loaded folder with the same id appears.
     */
    public CollectDirBean pendingSelectDir;
    /**
     * -1 means no favorite folder is tracked, so the dismiss check for FavoriteListener is
     * skipped.
     */
    public int selectedFavoriteId = -1;
    public FavoriteListener favoriteListener;
    public CollectFileDialog.OnDialogDismissCallback dismissCallback;

    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_BLOG = "BLOG";

    public CollectFileDialog2(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public CollectFileDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        bindListeners();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.new_dig_collect, null, false);
        this.setContentView(view);
        cancelView = view.findViewById(R.id.img_cancel);
        finishCollectView = view.findViewById(R.id.tv_finish_collect);
        createCollectView = view.findViewById(R.id.tv_create_collect);
        recyclerView = view.findViewById(R.id.recycle_collect_list);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CollectDirAdapter2(context, dirList);
        recyclerView.setAdapter(adapter);
        emptyView.setOnRefreshEnable(false);
        emptyView.showLoading(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the screen width and sits
        // at the bottom with its content's height.
        layoutParams.width = -1;
        layoutParams.height = -2;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(this);
        createCollectView.setOnClickListener(this);
        finishCollectView.setOnClickListener(this);

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Paired with the unregister in onDismiss, so folder events only reach the dialog
                // while it is on screen.
                EventBus.getDefault().register(CollectFileDialog2.this);
                Logger5.log("DialogShow", "onShow执行");
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger5.log("DialogShow", "onDismiss执行");
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
                // isFavorite is the server's state from the last load, not the checkbox state. For
                // example, with id 5 tracked, an empty list or a list without a favorite folder 5
                // triggers onSelectionCleared.
                if (selectedFavoriteId != -1 && favoriteListener != null) {
                    boolean removed = dirList == null || dirList.size() <= 0 || !dirList.stream().anyMatch(item -> (item.isFavorite() && item.getId() == selectedFavoriteId));
                    if (removed) {
                        favoriteListener.onSelectionCleared();
                    }
                }
                EventBus.getDefault().unregister(CollectFileDialog2.this);
                // An empty list, or one in which no folder is a favorite, tells the listener the
                // item is not collected.
                if (dirList != null && dirList.size() > 0) {
                    boolean hasChecked = false;
                    for (int i = 0; i < dirList.size(); ++i) {
                        if (dirList.get(i).isFavorite()) {
                            hasChecked = true;
                            break;
                        }
                    }
                    if (!hasChecked) {
                        if (collectClickListener != null) {
                            collectClickListener.onCollectClick(false);
                        }
                    }
                } else if (collectClickListener != null) {
                    collectClickListener.onCollectClick(false);
                }

            }
        });
    }

    public void setFavoriteState(int favoriteId, FavoriteListener favoriteListener) {
        selectedFavoriteId = favoriteId;
        this.favoriteListener = favoriteListener;
    }

    public void setDismissCallback(CollectFileDialog.OnDialogDismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * The source is written into the request before loading so that refreshList can reuse it. A
     * null request skips the load, but the dialog is still shown.
     */
    public void showWithRequest(AddCollectRequest request, String source) {
        addRequest = request;
        if (request != null) {
            request.source = source;
            loadCollectDirs(source);
        }
        this.show();
    }

    public final void loadCollectDirs(String source) {
        // A missing or empty URL means no fetch. When not logged in, the loading view is left in
        // place and no request is made.
        if (addRequest != null && !StringUtils2.isEmpty(addRequest.url)) {
            emptyView.showLoading(false);
            if (!UserSession.isLoggedIn()) {
                return;
            }
            // The call is asynchronous and show() runs right after enqueue, so the results arrive
            // while the dialog is already visible.
            ApiClient.getService().getCollectFolders(addRequest.url, UserSession.getUserName(), source, addRequest.sourceId).enqueue(new ApiCallback<ResponseResult<Collect3CollectBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<Collect3CollectBean>> call, ApiResponse<ResponseResult<Collect3CollectBean>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200) {
                        // Replies that arrive after the dialog was dismissed are dropped, so a
                        // closed dialog's views are not touched.
                        if (isShowing()) {
                            onDirsLoaded(response.body().getData().getResult());
                        }
                    } else if (isShowing()) {
                        onRequestFailed();
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<Collect3CollectBean>> call, Throwable t) {
                    if (isShowing()) {
                        onRequestFailed();
                    }
                }
            });
        }
    }

    public void onDirsLoaded(List<CollectDirBean> list) {
        // Clearing first makes a reload replace the list instead of appending duplicates.
        if (dirList != null && dirList.size() > 0) {
            dirList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (dirList != null) {
                for (CollectDirBean bean : list) {
                    // Folders that already hold the item start checked, and the finish button
                    // reads this flag.
                    bean.isIconSelect = bean.isFavorite();
                    dirList.add(bean);
                }
            }
            // The pending folder is matched by id. For example, pending id 7 checks folder 7 if it
            // was returned and then clears the pending value. Otherwise the value waits for a
            // later load.
            if (pendingSelectDir != null) {
                Iterator iterator = dirList.iterator();
                while (iterator.hasNext()) {
                    CollectDirBean dirBean = (CollectDirBean) iterator.next();
                    if (pendingSelectDir.id == dirBean.id) {
                        dirBean.isIconSelect = true;
                        pendingSelectDir = null;
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty or null result shows the no-folder message instead of the list.
            emptyView.setNoDataDesc(context.getResources().getString(R.string.no_collect_dir));
            emptyView.showNoData();
        }
    }

    public void onRequestFailed() {
        emptyView.showDataError();
    }

    /**
     * Dismisses only while showing with a context. Any exception is printed rather than thrown, so
     * callbacks may call this at any time.
     */
    public void dismissSafely() {
        try {
            if (context != null && this.isShowing()) {
                this.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    // The click is routed through the login check before it is handled.
    @NeedLogin
    @Override
    public void onClick(View view) {
        // Builds the join point for this call and hands it to the login check. Click tracking then
        // runs whether or not the user was logged in.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickPointcut, this, this, view);
        checkLoginAndClick(this, view, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectDirBean dirBean) {
        // Only remembers the folder. It is applied at the next onDirsLoaded, such as one started
        // by refreshList.
        pendingSelectDir = dirBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectFolderEvent event) {
        // Reuses the source stored by showWithRequest; without a request nothing is reloaded.
        if (addRequest != null) {
            // Refetches folders, and the reply replaces dirList and keeps the checked states from
            // isFavorite and pendingSelectDir.
            this.loadCollectDirs(addRequest.source);
        }
    }

    public void setOnCollectClickListener(CollectClickListener listener) {
        this.collectClickListener = listener;
    }


    //region AOP
    public static JoinPoint.StaticPart onClickPointcut;

    static {
        // Runs once when the class loads, so onClickPointcut is set before any click builds a join
        // point from it.
        initPointcut();
    }

    public static void initPointcut() {
        JoinPointFactory joinPointFactory;
        // Describes the public onClick(View v) method. This single static part is reused for every
        // click.
        onClickPointcut = (joinPointFactory = new JoinPointFactory("CollectFileDialog2.java", CollectFileDialog2.class)).makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.CollectFileDialog2", "android.view.View", "v", "", "void"), 220);
    }

    /**
     * A logged-in user gets the click handled. Otherwise the login screen opens and the click is
     * dropped.
     */
    private static final void checkLoginAndClick(CollectFileDialog2 collectFileDialog2, View view, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");

        if (UserSession.isLoggedIn()) {
            try {
                // Anything thrown while handling the click is printed and swallowed, so a failing
                // click does not crash the dialog.
                performClick(collectFileDialog2, view, aspectInvocation);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity activity;
                if ((activity = ActivityStack.getInstance().getCurrentActivity()) != null) {
                    if (activity.isFinishing()) {
                        // A finishing activity is not used to launch login. The application
                        // context is used instead, as when there is no current activity.
                        LoginNavigator.startLogin(CSDNApp.csdnApp);
                    } else {
                        LoginNavigator.startLogin(activity);
                    }
                } else {
                    LoginNavigator.startLogin(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void performClick(CollectFileDialog2 collectFileDialog2, View view, JoinPoint joinPoint) {
        // Cancel dismisses, create opens the creation dialog and finish submits. Any other view id
        // does nothing.
        final int id = view.getId();
        if (id != R.id.img_cancel) {
            if (id != R.id.tv_create_collect) {
                if (id == R.id.tv_finish_collect) {
                    List<Integer> folderIds = new ArrayList();
                    StringBuilder names = new StringBuilder();
                    int selectedCount = 0;
                    int favoriteCount = 0;
                    // For example, A is checked and a favorite, B is checked, and C is a favorite
                    // but unchecked. This gives selectedCount 2, favoriteCount 2, names "A、B、" and
                    // folderIds [A, B].
                    for (CollectDirBean bean : collectFileDialog2.dirList) {
                        if (bean.isIconSelect) {
                            selectedCount++;
                            names.append(bean.getName()).append("、");
                            folderIds.add(bean.getId());
                        }
                        if (bean.isFavorite()) {
                            favoriteCount++;
                        }
                    }
                    // The counting runs first, but without a stored request nothing is sent and
                    // the dialog stays open.
                    if (collectFileDialog2.addRequest == null) {
                        return;
                    }
                    Integer[] idArray = new Integer[folderIds.size()];
                    // The request object is changed in place. An empty selection sends an empty
                    // folder list, which the callback treats as removal when some folder was a
                    // favorite.
                    collectFileDialog2.addRequest.folderIdList = folderIds.toArray(idArray);
                    ApiClient.getService().addCollect(collectFileDialog2.addRequest).enqueue(new AddCollectCallback(collectFileDialog2, selectedCount, favoriteCount, names));
                }
            } else {
                CreatCollectDialog createDialog = new CreatCollectDialog(collectFileDialog2.getContext());
                // The new dialog uses this dialog's context, and this dialog stays open behind it.
                createDialog.setupAndShow(0, -1, -1, "", "", "");
            }
        } else {
            collectFileDialog2.dismissSafely();
        }

    }

    //endregion
}
