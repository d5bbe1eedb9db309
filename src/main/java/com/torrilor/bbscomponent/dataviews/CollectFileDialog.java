/*
 * Bottom-sheet dialog that lists the user's favorite folders for one item, adds the item to a
 * folder or removes it, and reports results to an OnCollectClickListener. showDialog or
 * initParamMap stores the AddCollectRequest and fetches the folder list into mCollectFileBeans,
 * the list the adapter renders. Taps from the adapter go to collect or delCollect, which post to
 * the gateway and update the bean and listener. The dialog is registered with EventBus only
 * between show and dismiss, so folder events posted in that window are prepended to the list.
 */
package com.torrilor.bbscomponent.dataviews;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.CollectDirAdapter;
import com.torrilor.bbscomponent.bean.AddCollectBean;
import com.torrilor.bbscomponent.bean.CollectDirBean;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.bean.event.CollectFolderEvent;
import com.torrilor.bbscomponent.bean.request.AddCollectRequest;
import com.torrilor.bbscomponent.dataviews.view.CSDNEmptyView;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.RouteManager;
import unnamed.StringUtils2;

@NBSInstrumented
public class CollectFileDialog extends Dialog implements View.OnClickListener {

    public static final String TYPE_BLOG = "blog";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_BBS = "bbs";
    public static final String TYPE_BLINK = "blink";
    /**
     * Shared by reference with CollectDirAdapter and only cleared or refilled in place, never
     * reassigned, so notifyDataSetChanged always refers to the list the adapter holds.
     */
    private List<CollectDirBean> mCollectFileBeans = new ArrayList<>();
    private Context mContext;
    private ImageView imgCancel; // 关闭当前弹窗
    private TextView tvCreateCollect; //创建收藏夹
    private CSDNEmptyView emptyView;
    private RecyclerView recycleCollectList; //收藏夹列表
    private CollectDirAdapter mCollectDirAdapter;

    private OnCollectClickListener mOnCollectClickListener;
    /**
     * Null until showDialog or initParamMap runs; while null, no list is fetched and adding is
     * skipped. collect writes folderId into it, so it carries the last chosen folder.
     */
    private AddCollectRequest mAddCollectRequest;

    /**
     * onCollectClick(true) follows a successful add, and onCollectClick(false) follows a dismiss
     * when no listed folder is marked favorite. onCollectStatus follows each successful add or
     * delete.
     */
    public interface OnCollectClickListener{
        void onCollectClick(boolean isAdd); //添加或删除操作
        void onCollectStatus(boolean isCollect); //是否维持已收藏样式
    }

    public CollectFileDialog(@NonNull Context context) {
        this(context , R.style.bbs_ActionSheetDialogStyle);
    }

    /**
     * Views, adapter and listeners are built here, so they exist before any show, list or event
     * call.
     */
    public CollectFileDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
        initListener();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bbs_dig_collect, null, false);
        setContentView(view);

        this.imgCancel = view.findViewById(R.id.img_cancel); // 关闭当前弹窗
        this.tvCreateCollect = view.findViewById(R.id.tv_create_collect); //创建收藏夹
        this.recycleCollectList = view.findViewById(R.id.recycle_collect_list); //收藏夹列表
        this.emptyView = view.findViewById(R.id.empty_view);
        recycleCollectList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object that initFileList and addDir change.
        mCollectDirAdapter = new CollectDirAdapter(mContext, mCollectFileBeans);
        recycleCollectList.setAdapter(mCollectDirAdapter);
        emptyView.setOnRefreshEnable(false);
        // Starts in the loading state until the folder request answers.
        emptyView.showLoadingLayout(false);
        // Anchors the window at the bottom, full width and content height, for a sheet-style
        // layout.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initListener() {
        imgCancel.setOnClickListener(this);
        tvCreateCollect.setOnClickListener(this);
        if (mCollectDirAdapter != null) {
            mCollectDirAdapter.setOnCollectClickListener(new CollectDirAdapter.OnCollectClickListener() {
                @Override
                public void onCollectClick(boolean isFavorite, CollectDirBean collectDirBean) {
                    // An unfavorited folder gets the item added, which needs a request; a
                    // favorited one has its favorite deleted by id.
                    if (!isFavorite){
                        if (mAddCollectRequest == null){
                            return;
                        }
                        collect(collectDirBean);
                    }else {
                        delCollect(collectDirBean.getFavoriteId());
                    }
                }
            });
        }

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Registering only while shown means refreshList runs only for events posted while
                // the dialog is visible; the dismiss listener unregisters.
                EventBusHelper.getDefault().register(CollectFileDialog.this);
                CsdnLog.d("DialogShow" , "onShow执行");
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CsdnLog.d("DialogShow" , "onDismiss执行");
                EventBusHelper.getDefault().unregister(CollectFileDialog.this);
                // If any folder is still marked favorite, return early and report nothing;
                // otherwise, including an empty list, tell the host the item is not collected.
                if (mCollectFileBeans != null && mCollectFileBeans.size() > 0){
                    for (int i= 0 ;i< mCollectFileBeans.size() ;i++){
                        if (mCollectFileBeans.get(i).isFavorite()){
                            return;
                        }
                    }
                    if (mOnCollectClickListener != null)
                    mOnCollectClickListener.onCollectClick(false);
                }else {
                    if (mOnCollectClickListener != null)
                    mOnCollectClickListener.onCollectClick(false);
                }

            }
        });
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly; events
     * without a folder are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectFolderEvent event){
        if (event.mCollectDirBean != null){
            addDir(event.mCollectDirBean);
        }
    }

    /**
     * Needs a request with a non-empty url, and fetches the folders along with their favorite
     * state for that url and source.
     */
    private void requestCollectFileList(String source) {
        if (mAddCollectRequest == null || StringUtils2.isEmpty(mAddCollectRequest.url))
            return;

        emptyView.showLoadingLayout(false);
        Http.getGW("cms-app/v1/me_folder/login/check_favorite")
                .addParam("url", mAddCollectRequest.url)
                .addParam("source", source)
                .execute(new HttpResponseCallback<ResponseResult<List<CollectDirBean>>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<List<CollectDirBean>> result) {
                        // Responses that arrive while the dialog is not showing are dropped. A
                        // null result shows the error layout, and a null data list falls into the
                        // no-data case of initFileList.
                        if (result != null) {
                            if(isShowing()){
                                    initFileList(result.getData());
                            }
                        } else {
                            if (isShowing()){
                                error();
                            }
                        }
                    }

                    @Override
                    public void onHttpFailed(String message) {
                        if (isShowing()){
                            error();
                        }
                    }
                });
    }

    /**
     * An id of 0 means the folder holds no favorite to delete, so nothing is sent. On code 200
     * only onCollectStatus(false) fires; a failed request changes nothing.
     */
    private void delCollect(int collectId){
        if (collectId == 0)
            return;
        Http.postGW("cms-app/v1/me_folder/login/del_favorite")
                .addParam("favoriteId",collectId)
                .execute(new HttpResponseCallback<ResponseResult>() {
                    @Override
                    public void onHttpSuccess(ResponseResult result) {
                        if (result != null && result.getCode() == 200){
                            Toast.makeText(mContext , "取消收藏" , Toast.LENGTH_SHORT).show();
                            if (mOnCollectClickListener != null){
                                mOnCollectClickListener.onCollectStatus(false);
                            }
                        }

                    }

                    public void onHttpFailed(String message) {

                    }
                });
    }


    /**
     * Points the shared request at the chosen folder and posts it. On code 200 it stores the
     * returned favorite id on the bean, so a later tap on that folder takes the delete path with a
     * non-zero id.
     */
    private void collect(CollectDirBean collectDirBean){
        if (mAddCollectRequest == null){
            return;
        }
        mAddCollectRequest.folderId = collectDirBean.getID();
       // A JSON round-trip turns every serialized field of the request, including folderId and
       // source, into post parameters.
       Map<String, Object> map = StringUtils2.toMap(StringUtils2.toJson(mAddCollectRequest));
        Http.postGW("cms-app/v1/me_folder/login/add_favorite")
                .addParam(map)
                .execute(new HttpResponseCallback<ResponseResult<AddCollectBean>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<AddCollectBean> result) {
                        if (result != null && result.getCode() == 200){
                            collectDirBean.setFavoriteId(result.getData().getID());
                            Toast.makeText(mContext , "收藏成功" , Toast.LENGTH_SHORT).show();
                            if (mOnCollectClickListener != null){
                                mOnCollectClickListener.onCollectClick(true);
                                mOnCollectClickListener.onCollectStatus(true);
                            }
                        }

                    }

                    public void onHttpFailed(String message) {

                    }
                });
    }


    /**
     * Replaces the list area with the error layout inside the empty view.
     */
    public void error() {
        emptyView.showBlogErrorLayout();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling, and the two trackViewOnClick calls record
        // the click afterwards.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.img_cancel) {
            dismissCollect();
        } else if (id == R.id.tv_create_collect) {
            Map<String, String> map = new HashMap<>();
            map.put("dir_operation", "0");
            // Casts the view's context to Activity, so the view must live in an Activity window.
            RouteManager.getInstance().getRouter().jump((Activity) v.getContext(), "csdnapp://app.torrilor.net/create/collectDir", map);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Dismisses only while showing and with a context, and swallows any exception from dismiss, so
     * it can be called at any time.
     */
    public void dismissCollect() {
        try {
            if (mContext != null && isShowing())
                dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the contents: old entries are cleared and the adapter notified first, then the list
     * is filled from beans with the empty view hidden. For null or empty beans it shows the
     * no-data message instead; for example, 3 old folders and 2 new ones leave exactly 2.
     */
    public void initFileList(List<CollectDirBean> beans){
        if (mCollectFileBeans != null && mCollectFileBeans.size() > 0){
            mCollectFileBeans.clear();
            if (mCollectDirAdapter != null){
                mCollectDirAdapter.notifyDataSetChanged();
            }
        }
        if (beans != null && beans.size() > 0){
            emptyView.setVisibility(View.GONE);
            mCollectFileBeans.addAll(beans);
            if (mCollectDirAdapter != null){
                mCollectDirAdapter.notifyDataSetChanged();
            }
        }else {
            emptyView.setNoDataDesc(mContext.getResources().getString(R.string.bbs_no_collect_dir));
            emptyView.showNoDataLayout();
        }
    }

    /**
     * Same as showDialog without showing: stores the request, stamps its source and fetches. A
     * null request stores null and leaves the list untouched.
     */
    public void initParamMap(AddCollectRequest addCollectRequest,String source) {
        mAddCollectRequest = addCollectRequest;
        if (mAddCollectRequest != null){
            mAddCollectRequest.source = source;
            requestCollectFileList(source);
        }
    }

    public void showDialog(AddCollectRequest addCollectRequest , String source){
        mAddCollectRequest = addCollectRequest;
        if (mAddCollectRequest != null){
            mAddCollectRequest.source = source;
            // The fetch starts before show(), and a response that arrives before the dialog is
            // showing is dropped by the isShowing checks.
            requestCollectFileList(source);
        }
        show();
    }

    /**
     * Prepends the folder so it appears first, and hides the empty view even if it was showing the
     * no-data message.
     */
    public void addDir(CollectDirBean collectDirBean) {
        emptyView.setVisibility(View.GONE);
        if (mCollectFileBeans != null) mCollectFileBeans.add(0, collectDirBean);
        if (mCollectDirAdapter != null) {
            mCollectDirAdapter.notifyDataSetChanged();
        }
    }

    /**
     * May stay null; every call site checks before using it.
     */
    public void setOnCollectClickListener(OnCollectClickListener collectClickListener){
        mOnCollectClickListener = collectClickListener;
    }
}
