/*
 * Shows a full-screen placeholder that switches among loading, no-data, no-network, deleted,
 * error, login and follow-page states over one inflated layout. Every show method resets the
 * shared views through initLayout and then turns on only what its state needs. The reload button
 * and pull-to-refresh both end in the same OnRefreshListener. The follow-page state also requests
 * recommended experts and fills a grid with them.
 */
package com.torrilor.bbscomponent.dataviews.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.ExpertsAdapter;
import com.torrilor.bbscomponent.bean.RecommendExperts;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.RefreshContainer;
import unnamed.PullRefreshListener;
import unnamed.TextHelper;

/**
 * 状态占位控件
 *
 * 0. 正在加载中
 * 1. 无网络
 * 2. 无数据
 * 3. 登录后查看
 */
public class CSDNEmptyView extends FrameLayout {
    /**
     * Comes from the constructor's cast of the context, so this view must be created with an
     * Activity context or construction fails with a ClassCastException.
     */
    private Activity mActivity;
    private ImageView iv;
    private TextView tv;
    private TextView tvDesc;
    private TextView tvBtn;
    private SmartRefreshLayout refreshLayout;
    private GridView gvExperts;
    private RecyclerView recycler_view;
    private View llEmpty;
    private View layout_blin_list;
    private FrameLayout flOriginalContainer;// 原生无数据提示容器
    private FrameLayout rootView;// 根view
    /**
     * One instance is shared by every state: loading sets it as the image background and stopAnim
     * stops it and removes it again.
     */
    private AnimationDrawable mAnimationDrawable;   // 动画对象
    /**
     * Looked up by resource name when init runs; getIdentifier returns 0 when no drawable has that
     * name.
     */
    private int mNoNetDrawableId;
    private int mNoDataDrawableId;
    private String mSubDesc;   // 提示子标题
    private View mOriginalNodataView;           // 原生无数据提示view

    /**
     * no_data can be replaced through setNoDataDesc; strLoginNow and strReload are also compared
     * against the button text to decide what a click does.
     */
    private String loading = "正在努力加载";
    private String no_data = "在这个星球找不到你需要的信息";
    private String no_net = "网络不给力 再刷新一下";
    private String watcher_login = "登录后查看关注TA的精彩内容";
    private String addFollow = "赶快去关注你心中的大牛吧";
    private String strLoginNow = "立即登录";
    private String strReload = "重新加载";
    private String strBlogDelete = "该文章已被删除";
    private String strBlogError = "数据访问异常";
    /**
     * Read only by showNoDataLayout; every other state sets refresh on or off for itself.
     */
    private boolean refreshEnable = true;

    public CSDNEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CSDNEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors funnel into this one, so init runs once whichever constructor is
     * used.
     */
    public CSDNEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mActivity = (Activity) context;
        init();
    }

    /**
     * 设置下拉刷新回调
     *
     * @param refreshListener 刷新回调
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }
    /**
     * When null, both the pull-to-refresh callback and the reload button skip the notification.
     */
    private OnRefreshListener mOnRefreshListener;

    /**
     * 下拉刷新回调
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新触发回调
         */
        void onRefresh();
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout as children of this FrameLayout.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.bbs_view_list_empty, this);
        iv = inflate.findViewById(R.id.iv);
        tv = inflate.findViewById(R.id.tv);
        tvDesc = inflate.findViewById(R.id.tv_desc);
        tvBtn = inflate.findViewById(R.id.tv_btn);
        refreshLayout = inflate.findViewById(R.id.refreshlayout);
        gvExperts = inflate.findViewById(R.id.gv_empty_experts);
        recycler_view = inflate.findViewById(R.id.recycler_view);
        llEmpty = inflate.findViewById(R.id.ll_empty);
        layout_blin_list = inflate.findViewById(R.id.layout_blin_list);
        flOriginalContainer = inflate.findViewById(R.id.fl_original_container);
        rootView = inflate.findViewById(R.id.root_view);

        mNoNetDrawableId = mActivity.getResources().getIdentifier("bbs_drawable_no_net", "drawable", mActivity.getPackageName());
        mNoDataDrawableId = mActivity.getResources().getIdentifier("bbs_drawable_no_data", "drawable", mActivity.getPackageName());

        mAnimationDrawable = (AnimationDrawable) this.mActivity.getResources().getDrawable(R.drawable.bbs_drawable_empty_loading_anim);

        // 设置刷新状态
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // 下拉刷新回调
        refreshLayout.setOnRefreshListener(new PullRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshContainer refreshLayout) {
                if (mOnRefreshListener != null)
                    mOnRefreshListener.onRefresh();
            }
        });

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reload label acts: offline it shows a toast and stays put, online it
                // switches to loading and notifies the listener; with the login label this handler
                // does nothing.
                if (tvBtn.getText() != null && !TextHelper.isEmpty(tvBtn.getText().toString())) {
                    String btnText = tvBtn.getText().toString();
                    if (!strLoginNow.equals(btnText) && strReload.equals(btnText)) {
                        if (!AppUtil.isNetworkAvailable()) {
                            ToastUtils.showTextToast(no_net);
                            return;
                        }

                        // 重新加载时，状态改为loading
                        showLoadingLayout(false);
                        if (mOnRefreshListener != null)
                            mOnRefreshListener.onRefresh();
                    }
                }
            }
        });
    }

    /**
     * 正在加载中
     */
    public void showLoadingLayout(boolean shouldWithoutAnim) {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // A transparent image leaves the animation, which is set as the background, visible behind
        // it.
        iv.setImageResource(R.color.bbs_transparent);
        iv.setBackground(mAnimationDrawable);
        tv.setText(loading);
        // The loading text is set but hidden, undoing the visibility initLayout just restored.
        tv.setVisibility(GONE);
        if (!shouldWithoutAnim) {
            startAnim();// 开始加载动画
        }
    }

    /**
     * 无数据
     */
    public void showNoDataLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // 按设置启用下拉刷新
        refreshLayout.setEnableRefresh(this.refreshEnable);
        // Both overloads of setOriginalNodataView set this field; when it is set, the custom
        // container is shown instead of the built-in layout.
        if (mOriginalNodataView != null) {
            flOriginalContainer.setVisibility(VISIBLE);
            llEmpty.setVisibility(GONE);
        } else {
            iv.setImageResource(mNoDataDrawableId);
            tv.setText(no_data);

            // For example, when mSubDesc is null or "", the subtitle is hidden and cleared;
            // otherwise it is shown with that text.
            tvDesc.setVisibility(!TextHelper.isEmpty(mSubDesc) ? VISIBLE : GONE);
            tvDesc.setText(TextHelper.isEmpty(mSubDesc) ? "" : mSubDesc);
        }

        // Also clears the animation background that may be left over from the loading state.
        stopAnim();
    }

    /**
     * 无网络
     */
    public void showNoNetLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // Showing this label makes a click take the network-check and reload path.
        tvBtn.setVisibility(VISIBLE);
        tvBtn.setText(strReload);
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(no_net);
        stopAnim();
    }

    /**
     * 该文章已被删除
     */
    public void showBlogDeleteLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        // Deleted, error and no-network states share the no-network image and differ only in text.
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(strBlogDelete);
        stopAnim();
    }

    /**
     * 数据访问异常
     */
    public void showBlogErrorLayout() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        iv.setImageResource(mNoNetDrawableId);
        tv.setText(strBlogError);
        stopAnim();
    }

    /**
     * 登录后查看
     */
    public void showLoginLayout() {
        showLoginLayout(watcher_login);
    }

    /**
     * 登录后查看
     */
    public void showLoginLayout(String watcher_login) {
        // The parameter shadows the field of the same name; the no-argument overload passes the
        // field's default text.
        initLayout();
        layout_blin_list.setVisibility(GONE);
        tvBtn.setVisibility(VISIBLE);
        tvBtn.setText(strLoginNow);
        iv.setImageResource(R.drawable.bbs_img_home_notlogin);
        tv.setText(watcher_login);
        stopAnim();
    }

    /**
     * 关注页空状态，加载推荐的大牛
     */
    public void showFollowPage() {
        initLayout();
        layout_blin_list.setVisibility(GONE);
        gvExperts.setVisibility(VISIBLE);
        // Enabled after initLayout so the follow page can be pulled to refresh the listener.
        refreshLayout.setEnableRefresh(true);
        iv.setImageResource(mNoDataDrawableId);
        tv.setText(addFollow);
        stopAnim();

        // The response replaces the grid's adapter with a new ExpertsAdapter; on failure the
        // callback does nothing, so the grid keeps its current contents.
        Http.getGW("cms-app/v1/home_page/login/recommend_experts")
                .execute(new HttpResponseCallback<ResponseResult<List<RecommendExperts>>>() {

                    @Override
                    public void onHttpSuccess(ResponseResult<List<RecommendExperts>> body) {
                        // Both the response body and its data list must be present before the grid
                        // is filled.
                        if (body != null && body.data != null) {
                            List<RecommendExperts> datas = body.data;
                            if (datas != null) {
                                ExpertsAdapter adapter = new ExpertsAdapter(mActivity, datas);
                                gvExperts.setAdapter(adapter);
                                gvExperts.setVisibility(VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onHttpFailed(String msg) {
                    }
                });
    }

    private void initLayout() {
        // Shows the whole placeholder and hides the subtitle, button, expert grid and custom
        // container, so a show method only has to turn on its own parts.
        CSDNEmptyView.this.setVisibility(VISIBLE);
        tvDesc.setVisibility(GONE);
        llEmpty.setVisibility(VISIBLE);
        tvBtn.setVisibility(GONE);
        gvExperts.setVisibility(GONE);

        flOriginalContainer.setVisibility(GONE);
        // Ends any pull-to-refresh in progress as successful, so switching state does not leave
        // the refresh header spinning.
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableRefresh(false);
        tv.setVisibility(View.VISIBLE);
        stopAnim();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Removing the background as well as stopping it keeps the animation frames from staying
        // under the next state's image.
        if (this.mAnimationDrawable != null) {
            this.mAnimationDrawable.stop();
            this.iv.clearAnimation();
            this.iv.setBackground(null);
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (this.mAnimationDrawable != null) {
            this.mAnimationDrawable.start();
        }
    }

    /**
     * 设置原生空数据提示界面,在没有数据情况下显示
     *
     * @param resId 资源ID
     *              例如: R.layout.layout_original_nodata_view
     */
    public void setOriginalNodataView(int resId) {
        // The inflated view is added by the overload below, which also stores it in the field.
        mOriginalNodataView = LayoutInflater.from(mActivity).inflate(resId, null);
        setOriginalNodataView(mOriginalNodataView);
    }

    /**
     * 设置原生空数据提示界面,在没有数据情况下显示
     *
     * @param view 原生提示View
     */
    public void setOriginalNodataView(View view) {
        mOriginalNodataView = view;
        // Each call adds to the container without removing views added earlier; the container is
        // shown only in showNoDataLayout.
        flOriginalContainer.addView(view);
    }

    /**
     * 设置子描述字段
     *
     * @param sub 子描述内容
     */
    public void setSubDesc(String sub) {
        // Takes effect at the next showNoDataLayout, and only when no custom no-data view is set.
        this.mSubDesc = sub;
    }

    /**
     * 设置noData主信息提示内容
     *
     * @param info info提示内容
     */
    public void setNoDataDesc(String info) {
        // Replaces the no-data message from the next showNoDataLayout onward.
        this.no_data = info;
    }

    /**
     * 设置无数据时是否可以下拉刷新
     *
     * @param refreshEnabled 可用控制
     */
    public void setOnRefreshEnable(boolean refreshEnabled) {
        // Stored only; applied the next time showNoDataLayout runs.
        this.refreshEnable = refreshEnabled;
    }

    /**
     * 设置根布局背景色
     *
     * @param color 背景色
     */
    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the inner root view, not to this FrameLayout's own background; before
        // init assigns rootView, the call has no effect.
        if (this.rootView != null) {
            this.rootView.setBackgroundColor(color);
        }
    }
}
