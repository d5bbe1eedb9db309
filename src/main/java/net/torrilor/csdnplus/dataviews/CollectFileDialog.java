/*
 * Shows a bottom sheet where the logged-in user can add the item described by an AddCollectRequest
 * to one of their collect folders, or remove it from one. showWithRequest or setRequest writes a
 * source type into the request and fetches the user's folders into dirs, and the adapter draws
 * that list. Tapping a folder row either posts an add, which stores the returned favorite id on
 * that folder, or posts a cancel using that id. While the dialog is shown it is registered on the
 * default EventBus, so a folder announced by an event is put at the top of the list. Dismissal
 * unregisters it and uses the optional callbacks to report whether any request was sent, whether
 * the watched folder is still favorited, and whether any folder is still favorited.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CreateCollectDirActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.AddCollectBean;
import net.torrilor.csdnplus.bean.Collect3CollectBean;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CollectFolderEvent;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.bean.gw.CancelCollectRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollectDirAdapter;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import org.greenrobot.eventbus.EventBus;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.PrefsStore;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;

/**
 * The collected and requesting flags carry state from the network callbacks to the cancel and
 * dismiss hooks; dirs is changed in place and the adapter is then notified.
 */
public class CollectFileDialog extends Dialog implements View.OnClickListener {
    /**
     * These are values for the type argument of showWithRequest and setRequest. The chosen value
     * is written to request.source and sent as the type of the folder query.
     */
    public static final String TYPE_BLOG = "BLOG";
    public static final String TYPE_VIDEO = "VIDEO";
    public ImageView cancelView;
    public TextView createCollectView;
    public RecyclerView collectListView;
    public CSDNEmptyView emptyView;

    public CollectDirAdapter adapter;

    public Context context;
    public List<CollectDirBean> dirs = new ArrayList<>();
    public OnCollectClickListener collectClickListener;
    public AddCollectRequest collectRequest;
    /**
     * Set only after a successful add and never set back to false in this class; it is reported to
     * favoriteChangedListener when the dialog is cancelled.
     */
    public boolean collected = false;
    /**
     * Set as soon as an add or cancel is sent, whatever its outcome, and cleared by
     * showWithRequest; on dismissal, dismissCallback runs only while this is true.
     */
    public boolean requesting = false;

    //弹框消失回调
    public OnDialogDismissCallback dismissCallback;


    public void setDismissCallback(OnDialogDismissCallback callback) {
        this.dismissCallback = callback;
    }


    /**
     * Clears requesting so each showing starts fresh, then starts the folder load and opens the
     * dialog. With a null request the dialog still opens and no folders are fetched.
     */
    public void showWithRequest(AddCollectRequest request, String type) {
        this.collectRequest = request;
        requesting = false;
        if (request != null) {
            request.source = type;
            loadDirs(type);
        }
        show();
    }


    /**
     * Puts a newly announced folder at the top of the list, hides the empty view and redraws every
     * row.
     */
    public void addDir(CollectDirBean collectDirBean) {
        emptyView.setVisibility(View.GONE);
        if (dirs != null) {
            dirs.add(0, collectDirBean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the add for the chosen folder. On a code-200 reply with data, it stores the returned
     * id on the folder, saves the collected flag and the start time, and tells the listener true
     * for both click and result. Transport failures and other codes show nothing.
     */
    public final void addToFolder(CollectDirBean dir) {
        if (collectRequest == null) {
            return;
        }
        requesting = true;

        // The same request object is reused for every folder, so each add overwrites its folderId.
        collectRequest.folderId = dir.getId();

        ApiClient.getService().addCollect(collectRequest).enqueue(new ApiCallback<ResponseResult<AddCollectBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<AddCollectBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<AddCollectBean>> call, ApiResponse<ResponseResult<AddCollectBean>> response) {
                try {
                    if (null == response || null == response.body()) {
                        return;
                    }
                    if (response.body().getCode() == 200 && response.body().getData() != null) {
                        collected = true;
                        // cancelCollect later needs this id, and a folder whose favorite id is 0
                        // is never cancelled.
                        dir.setFavoriteId(response.body().getData().getID());
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                        PrefsStore.setCollected(true);
                        PrefsStore.saveCollectStartTime();
                        if (collectClickListener != null) {
                            collectClickListener.onCollectClick(true);
                            collectClickListener.onCollectResult(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Uses the action-sheet style.
     */
    public CollectFileDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * initViews must run before bindListeners, because bindListeners attaches listeners to the
     * views and adapter that initViews creates.
     */
    public CollectFileDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
        bindListeners();
    }

    public final void initViews() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dig_collect, null, false);
        this.setContentView(dialogView);
        cancelView = dialogView.findViewById(R.id.img_cancel);
        createCollectView = dialogView.findViewById(R.id.tv_create_collect);
        collectListView = dialogView.findViewById(R.id.recycle_collect_list);
        emptyView = dialogView.findViewById(R.id.empty_view);
        collectListView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the dirs list itself, which is why later changes edit that list and
        // notify instead of replacing it.
        adapter = new CollectDirAdapter(context, dirs);
        collectListView.setAdapter(adapter);
        emptyView.setOnRefreshEnable(false);//禁用空状态重新加载功能
        emptyView.showLoading(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //设置弹出位置
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A window that is full width, as tall as its content and pinned to the bottom edge gives
        // the sheet its look.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);//设置弹出效果

        // The cancel listener runs when the dialog is cancelled (back press or an outside touch),
        // not on a plain dismiss() such as the one the close icon uses.
        setOnCancelListener(this::onDialogCancel);
    }


    //取消弹框时回调收藏结果
    private void onDialogCancel(DialogInterface dialogInterface) {
        if (this.favoriteChangedListener != null) {
            favoriteChangedListener.onFavoriteChanged(collected);
        }
    }


    public final void bindListeners() {
        cancelView.setOnClickListener(this);
        createCollectView.setOnClickListener(this);
        if (adapter != null) {
            adapter.setOnCollectClickListener(new CollectDirAdapter.OnCollectClickListener() {
                @Override
                public void onCollectClick(boolean isChecked, CollectDirBean collectDirBean) {
                    // An unchecked row is added to the request's target folder; a checked row is
                    // cancelled by its stored favorite id.
                    if (!isChecked) {
                        if (collectRequest == null) {
                            return;
                        }
                        addToFolder(collectDirBean);
                    } else {
                        cancelCollect(collectDirBean.getFavoriteId());
                    }
                }
            });
        }
        //处理dialog消失的的操作
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Registering when shown and unregistering when dismissed means folder events are
                // received only while the dialog is visible.
                EventBus.getDefault().register(CollectFileDialog.this);
                Logger5.log("DialogShow", "onShow执行");

            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger5.log("DialogShow", "onDismiss执行");
                if (dismissCallback != null && requesting) {
                    //发生过收藏请求时回调
                    dismissCallback.onDismissed();
                }

                // 处理取消收藏回调
                if (currentFolderId != -1 && unfavoriteCallback != null) {
                    // Example: with currentFolderId 5, if folder 5 is in dirs and marked favorite,
                    // the callback is skipped. If no folder has id 5, if it is not favorite, or if
                    // dirs is empty, onUnfavorited fires.
                    boolean allUnchecked = true;
                    if (dirs != null && dirs.size() > 0) {
                        for (CollectDirBean dir : dirs) {
                            if (dir.isFavorite() && dir.getId() == currentFolderId) {
                                allUnchecked = false;
                                break;
                            }
                        }
                    }

                    if (allUnchecked) {
                        unfavoriteCallback.onUnfavorited();
                    }
                }
                // Unregistering happens before the button-state block because that block can
                // return early.
                EventBus.getDefault().unregister(CollectFileDialog.this);

                /**
                 * 处理收藏按钮状态
                 */
                if (dirs != null && dirs.size() > 0) {
                    // At the first favorited folder the method returns, so the listener hears
                    // nothing. onCollectClick(false) is sent only when no folder is favorited or
                    // the list is empty.
                    for (int i = 0; i < dirs.size(); i++) {
                        CollectDirBean itemDir = dirs.get(i);
                        if (itemDir.isFavorite()) {
                            return;
                        }
                    }
                    if (null != collectClickListener) {
                        collectClickListener.onCollectClick(false);
                    }
                } else {
                    if (null != collectClickListener) {
                        collectClickListener.onCollectClick(false);
                    }
                }
            }
        });
    }


    /**
     * Works like showWithRequest but does not show the dialog or clear requesting. Because
     * loadDirs applies replies only while the dialog is showing, calling this on a hidden dialog
     * fetches the folders and then drops them.
     */
    public void setRequest(AddCollectRequest request, String type) {
        this.collectRequest = request;
        if (request != null) {
            request.source = type;
            loadDirs(type);
        }
    }

    /**
     * Dismisses only while the dialog is showing, and prints any exception instead of letting it
     * leave the click handler.
     */
    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches only when the request has a non-empty url and a user is logged in. The loading view
     * is shown before the login check, so a logged-out user is left on it. The query sends the
     * url, the user name, the type and the request's sourceId.
     */
    public final void loadDirs(String type) {
        if (collectRequest == null) {
            return;
        }
        if (StringUtils2.isEmpty(collectRequest.url)) {
            return;
        }
        emptyView.showLoading(false);

        if (!UserSession.isLoggedIn()) {
            return;
        }
        ApiClient.getService().getCollectFolders(collectRequest.url, UserSession.getUserName(), type, collectRequest.sourceId).enqueue(new ApiCallback<ResponseResult<Collect3CollectBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Collect3CollectBean>> call, Throwable t) {
                if (isShowing()) {
                    onLoadFailed();
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Collect3CollectBean>> call, ApiResponse<ResponseResult<Collect3CollectBean>> response) {
                // A code-200 reply replaces the list. Any other code, a null body or a transport
                // failure shows the error view instead. Both paths act only if the dialog is still
                // open.
                if (null != response && null != response.body() && response.body().getCode() == 200) {
                    if (isShowing()) {
                        setDirs(response.body().getData().getResult());
                    }
                } else {
                    if (isShowing()) {
                        onLoadFailed();
                    }
                }
            }
        });
    }

    public void onLoadFailed() {
        emptyView.showDataError();
    }

    /**
     * The old rows are cleared and redrawn first so they disappear even when the new list is
     * empty. A null or empty list then shows the no-folder message instead of rows.
     */
    public void setDirs(List<CollectDirBean> dirs) {
        if (this.dirs != null && this.dirs.size() > 0) {
            this.dirs.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (dirs != null && dirs.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (this.dirs != null) {
                this.dirs.addAll(dirs);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setNoDataDesc(context.getResources().getString(R.string.no_collect_dir));
            emptyView.showNoData();
        }
    }

    /**
     * The click goes through handleClickWithLogin, which opens the login page instead of acting
     * when no user is logged in. After that, the view is passed to the click probe whatever the
     * outcome.
     */
    @Override
    @NeedLogin
    public void onClick(View v) {
        JoinPoint jp = JoinPointFactory.makeJoinPoint(onClickPointcut, this, this, v);
        handleClickWithLogin(this, v, jp, AspectContext.aspectOf(), (ProceedingJoinPoint) jp);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * A favorite id of 0 is ignored. The id is sent as a one-element string array, with the same
     * source that was written into the add request.
     */
    public final void cancelCollect(int favoriteId) {
        if (favoriteId == 0) {
            return;
        }
        requesting = true;
        CancelCollectRequest bean = new CancelCollectRequest();
        String[] ids = new String[1];
        ids[0] = favoriteId + "";
        bean.ids = ids;
        bean.source = collectRequest.source;
        ApiClient.getService().cancelCollect(bean).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                // Only the result callback fires here, with false. onCollectClick(false) is left
                // to dismissal, which sends it once no folder in dirs is favorited.
                if (null != response && null != response.body() && response.body().getCode() == 200) {
                    Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                    if (collectClickListener != null) {
                        collectClickListener.onCollectResult(false);
                    }
                }
            }
        });
    }


    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.collectClickListener = listener;
    }

    public OnFavoriteChangedListener favoriteChangedListener;

    public void setFavoriteChangedListener(OnFavoriteChangedListener favoriteChangedListener) {
        this.favoriteChangedListener = favoriteChangedListener;
    }

    /**
     * -1 means no folder is watched, so dismissal skips the unfavorite check.
     */
    public int currentFolderId = -1;
    public OnUnfavoriteCallback unfavoriteCallback;

    /**
     * Takes effect at the next dismissal, when the callback fires unless a folder with this id is
     * found favorited in dirs.
     */
    public void setFolder(int folderId, OnUnfavoriteCallback callback) {
        this.currentFolderId = folderId;
        this.unfavoriteCallback = callback;
    }

    public interface OnUnfavoriteCallback {
        void onUnfavorited();
    }


    /**
     * 处理回调
     */
    public interface OnCollectClickListener {
        void onCollectResult(boolean isCollect);

        void onCollectClick(boolean isCollect);
    }

    public interface OnFavoriteChangedListener {
        void onFavoriteChanged(boolean isCollect);
    }

    public interface OnDialogDismissCallback {
        void onDismissed(); // 回调接口
    }

    /**
     * Runs on the main thread because it changes the list and the adapter; an event without a
     * folder is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectFolderEvent collectFolderEvent) {
        CollectDirBean bean = collectFolderEvent.mCollectDirBean;
        if (null != bean) {
            addDir(bean);
        }
    }

    /**
     * Built once in the static initializer and passed with every click into the login-gated
     * handler.
     */
    public static JoinPoint.JoinPointSignature onClickPointcut;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("CollectFileDialog.java", CollectFileDialog.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.CollectFileDialog", "android.view.View", "v", "", "void"), 306);
    }

    /**
     * The close icon dismisses the dialog; the create label opens CreateCollectDirActivity from
     * the dialog's context. Any other view id does nothing.
     */
    private static final void handleClick(CollectFileDialog collectFileDialog, View v, JoinPoint jp) {
        switch (v.getId()) {
            case R.id.img_cancel:
                //关闭弹框
                collectFileDialog.dismissSafely();
                break;
            case R.id.tv_create_collect:
                //创建收藏夹
                Intent intent = new Intent(collectFileDialog.context, CreateCollectDirActivity.class);
                intent.getIntExtra("dir_operation", 0);
                collectFileDialog.context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * When no user is logged in, the login page opens on the top activity, or on the application
     * object if there is no top activity or it is finishing. When a user is logged in, the click
     * goes on to handleClick. In both cases exceptions are printed, not thrown.
     */
    private static final void handleClickWithLogin(CollectFileDialog collectFileDialog, View v, JoinPoint jp, AspectContext closure, ProceedingJoinPoint context) {
        System.out.println("NeedLoginAspect!");
        if (!UserSession.isLoggedIn()) {
            try {
                Activity findActivity = ActivityStack.getInstance().getTopActivity();
                if (findActivity == null || findActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                } else {
                    LoginNavigator.openLoginPage(findActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                handleClick(collectFileDialog, v, context);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
