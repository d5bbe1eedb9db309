/*
 * A FrameLayout that switches one inflated layout between page states: loading, empty, no network,
 * data error, deleted, login required and an empty experts list. Each state method begins with
 * resetViews to restore a baseline of visibilities, then sets its own image, text and button, and
 * starts or stops the Lottie loading animation. The labelled button picks its action by comparing
 * its current text with the reload and login strings. The refresh listener is called both from
 * pull-to-refresh and from a reload click. Setters such as setNoDataDesc, setSubDesc and
 * setNoDataImage only store values, so they take effect on the next showEmptyState call.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.DensityUtils4;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.LoginNavigator;

/**
 * 适用与页面状态的切换
 */
public class CSDNEmptyView extends FrameLayout {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_NO_NET = 4;
    public static final int TYPE_LOGIN = 5;
    public static final int CODE_REFRESH = 1001;
    public static final int CODE_RELOAD = 1002;
    public static final int CODE_LOGIN = 1003;
    /**
     * Default illustration; playLoadingAnimation hides it so the Lottie view takes its place, and
     * resetViews shows it again.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.lottie_loading)
    LottieAnimationView lottie_loading;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Wraps the content; pulling it calls refreshListener, but refresh is switched on only by
     * showExpertsEmpty and showEmptyState.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.gv_empty_experts)
    GridView gvExperts;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Default empty block of image and texts; showEmptyState hides it when a custom originalView
     * is set.
     */
    @BindView(R.id.ll_empty)
    View llEmpty;
    @BindView(R.id.layout_blin_list)
    View layout_blin_list;
    /**
     * Holds the custom empty view from setOriginalNodataView and is visible only in showEmptyState
     * while originalView is non-null.
     */
    @BindView(R.id.fl_original_container)
    FrameLayout flOriginalContainer;
    /**
     * Receives the color passed to setBackgroundColor instead of this frame.
     */
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Extra button under the empty texts, configured by setNoDataButton.
     */
    @BindView(R.id.tv_no_data_bt)
    RoundTextView tvNoDataBt;
    @BindString(R.string.listview_loading)
    String loading;
    @BindString(R.string.no_data)
    String no_data;
    @BindString(R.string.network_error)
    String no_net;
    @BindString(R.string.watcher_after_login)
    String watcher_login;
    @BindString(R.string.add_blog_specialist)
    String addFollow;
    /**
     * strLoginNow and strReload are both button labels and the keys the tvBtn click handler
     * compares against, so the label that was set decides the action.
     */
    @BindString(R.string.login_now)
    String strLoginNow;
    @BindString(R.string.reload)
    String strReload;
    @BindString(R.string.blog_delete)
    String strBlogDelete;
    @BindString(R.string.data_error)
    String strBlogError;
    /**
     * Optional second line for showEmptyState; null or empty hides tvDesc.
     */
    public String subDesc;
    /**
     * Drawable ids read from theme attributes in init; noDataDrawable can be replaced by
     * setNoDataImage before the next empty state.
     */
    public int noNetDrawable;
    public Context context;
    public int noDataDrawable;
    /**
     * Custom empty view shown instead of the default block; set by setOriginalNodataView and
     * cleared by removeOriginalView.
     */
    public View originalView;
    public ClickListener dataClickListener;
    public RefreshListener refreshListener;
    /**
     * Pull-to-refresh setting read by showNoData and changed through setOnRefreshEnable.
     */
    public boolean refreshEnabled = true;
    public boolean smallIcon = false;
    /**
     * Becomes true once setNoDataButton gets non-empty text, and nothing here sets it back, so the
     * button then appears in every later empty state.
     */
    public boolean noDataButtonShown;

    public CSDNEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CSDNEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Stores the context before init, because the inflation and theme lookups in init use it.
     */
    public CSDNEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        //绑定数据
        LayoutInflater.from(context).inflate(R.layout.view_list_empty, this);
        // Fills the @BindView and @BindString fields through CSDNEmptyView_ViewBinding; it must
        // follow inflate, since the ids are looked up among the inflated children.
        ButterKnife.bind(this);
        if (smallIcon) {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = DensityUtils4.dp2px(80.0F);
            layoutParams.width = DensityUtils4.dp2px(80.0F);
            llContainer.getLayoutParams().height = DensityUtils4.dp2px(150.0F);
            tv.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
        }
        noNetDrawable = CSDNUtils.getThemeResourceId(context, R.attr.noNetDrawable);
        noDataDrawable = CSDNUtils.getThemeResourceId(context, R.attr.noDataDrawable);
        // Pull-to-refresh and load-more start off; only the states that want refresh switch it on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank label means no action, but the click is still tracked, as it is on each
                // exit of this handler.
                if (tvBtn.getText() == null || StringUtils2.isEmpty(tvBtn.getText().toString())) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                String click = tvBtn.getText().toString();
                // The action follows the visible label: the login label opens the login page, the
                // reload label reloads, and any other text only tracks the click.
                if (strLoginNow.equals(click)) {
                    LoginNavigator.openLoginPage(context);
                } else if (strReload.equals(click)) {
                    // Without a network the reload ends at a toast, and the current state stays on
                    // screen.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.show(no_net);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    // Switches to the animated loading state before asking the listener to reload.
                    showLoading(false);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });
    }

    /**
     * Baseline for the state methods: the image, title and default block are shown, while the
     * animation, description, both buttons, experts grid and custom container are hidden and
     * pull-to-refresh is turned off. Each state then turns on only what it needs, so nothing from
     * the previous state remains.
     */
    public final void resetViews() {
        setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        lottie_loading.setVisibility(View.GONE);
        tvNoDataBt.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        tvBtn.setVisibility(View.GONE);
        gvExperts.setVisibility(GONE);
        flOriginalContainer.setVisibility(View.GONE);
        // Finishes any pending refresh as successful before refresh is disabled.
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableRefresh(false);
        tv.setVisibility(VISIBLE);
        stopLoadingAnimation();
    }

    /**
     * Detaches the custom empty view, so the next showEmptyState falls back to the default image
     * and texts.
     */
    public void removeOriginalView() {
        if (originalView != null) {
            flOriginalContainer.removeView(originalView);
            originalView = null;
        }
    }

    public void showBlogDeleted() {
        resetViews();
        layout_blin_list.setVisibility(GONE);
        iv.setImageResource(noNetDrawable);
        tv.setText(strBlogDelete);
        stopLoadingAnimation();
    }

    public void showDataError() {
        resetViews();
        layout_blin_list.setVisibility(GONE);
        iv.setImageResource(noNetDrawable);
        tv.setText(strBlogError);
        stopLoadingAnimation();
    }

    /**
     * Like showDataError but with the reload button, whose click runs the reload path set up in
     * init.
     */
    public void showErrorWithReload() {
        resetViews();
        layout_blin_list.setVisibility(GONE);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(strReload);
        iv.setImageResource(noNetDrawable);
        tv.setText(strBlogError);
        stopLoadingAnimation();
    }

    /**
     * The only state that shows the experts grid, and it also enables pull-to-refresh.
     */
    public void showExpertsEmpty() {
        resetViews();
        layout_blin_list.setVisibility(GONE);
        gvExperts.setVisibility(VISIBLE);
        refreshLayout.setEnableRefresh(true);
        iv.setImageResource(noDataDrawable);
        tv.setText(addFollow);
        stopLoadingAnimation();
    }

    /**
     * 更改loading内容
     */
    public void showLoading(boolean hideLoading) {
        // With hideLoading true the result is a blank loading state: the text is set but hidden,
        // and no animation starts.
        resetViews();
        layout_blin_list.setVisibility(GONE);
        tv.setText(loading);
        tv.setVisibility(GONE);
        if (!hideLoading) {
            playLoadingAnimation();
        }
    }

    /**
     * 游客登录
     */
    public void showWatcherLogin() {
        showLoginMessage(watcher_login);
    }

    /**
     * 切换到登录页面模式
     */
    public void showLoginMessage(String msg) {
        // Uses a fixed drawable rather than a theme attribute, and the login label, so the button
        // opens the login page.
        resetViews();
        layout_blin_list.setVisibility(GONE);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(strLoginNow);
        iv.setImageResource(R.drawable.img_home_notlogin);
        tv.setText(msg);
        stopLoadingAnimation();
    }

    public void setNoDataButton(String text, OnClickListener onClickListener) {
        // Null or empty text leaves the button and its listener unchanged; the button appears only
        // in a later showEmptyState.
        if (StringUtils2.isNotEmpty(text)) {
            tvNoDataBt.setText(text);
            tvNoDataBt.setOnClickListener(onClickListener);
            noDataButtonShown = true;
        }
    }

    /**
     * 空数据列表
     */
    public void showNoData() {
        showEmptyState(refreshEnabled);
    }

    public void showEmptyState(boolean refresh) {
        resetViews();
        tvNoDataBt.setVisibility(noDataButtonShown ? VISIBLE : GONE);
        layout_blin_list.setVisibility(GONE);
        refreshLayout.setEnableRefresh(refresh);
        // A custom view replaces the whole default block, so the image, texts and subDesc are not
        // applied.
        if (originalView != null) {
            flOriginalContainer.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            iv.setImageResource(noDataDrawable);
            // If setNoDataDesc cleared the text, the title is hidden rather than shown as a blank
            // line.
            if (StringUtils2.isNotEmpty(no_data)) {
                tv.setText(no_data);
                tv.setVisibility(VISIBLE);
            } else {
                tv.setVisibility(GONE);
            }
            tvDesc.setVisibility(StringUtils2.isEmpty(subDesc) ? GONE : VISIBLE);
            tvDesc.setText(StringUtils2.isEmpty(subDesc) ? "" : subDesc);
        }
        stopLoadingAnimation();
    }

    public void showNoNet() {
        resetViews();
        layout_blin_list.setVisibility(GONE);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(strReload);
        iv.setImageResource(noNetDrawable);
        tv.setText(no_net);
        stopLoadingAnimation();
    }

    public void playLoadingAnimation() {
        // The view field is null once the bindings are cleared, so both animation methods then do
        // nothing.
        if (lottie_loading != null) {
            iv.setVisibility(GONE);
            // Lottie resolves the animation's image assets from the assets folder named images.
            lottie_loading.setImageAssetsFolder("images");
            lottie_loading.setVisibility(VISIBLE);
            lottie_loading.playAnimation();
        }
    }

    public void stopLoadingAnimation() {
        if (lottie_loading != null) {
            lottie_loading.setVisibility(GONE);
            lottie_loading.cancelAnimation();
        }
    }

    /**
     * Colors the inner root view rather than this frame; before binding, rootView is null and the
     * color is dropped.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * Only stored; it takes effect on the next showEmptyState.
     */
    public void setNoDataDesc(String string) {
        no_data = string;
    }

    public void setNoDataImage(int iconDrawableId) {
        noDataDrawable = iconDrawableId;
    }

    public void setOnRefreshEnable(boolean enabled) {
        refreshEnabled = enabled;
    }

    // 设置原始的没有数据的视图
    public void setOriginalNodataView(int originalNoDataViewId) {
        // Inflating with a null parent leaves the layout root's own layout_ attributes unapplied,
        // so the container decides the view's size.
        View originalNoDataView = LayoutInflater.from(context).inflate(originalNoDataViewId, null);
        setOriginalNodataView(originalNoDataView);
    }

    public void setOriginalNodataViewAndClick(int originalNoDataViewId, CSDNEmptyView.ClickListener clickListener) {
        View originalNoDataView = LayoutInflater.from(context).inflate(originalNoDataViewId, null);
        setOriginalNodataView(originalNoDataView);
        // The listener is read at click time, so setting it after the view has been added is
        // enough.
        this.dataClickListener = clickListener;
    }

    /**
     * Only adds the view; to swap it, call removeOriginalView first, or the old view stays in the
     * container.
     */
    public void setOriginalNodataView(View originalView) {
        this.originalView = originalView;
        flOriginalContainer.addView(originalView);
        originalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataClickListener != null) {
                    dataClickListener.onClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setSmallIcon(boolean smallIcon) {
        // Applies the small sizes at once when the views are bound; false only stores the flag and
        // does not restore the sizes.
        this.smallIcon = smallIcon;
        if (rootView != null) {
            if (smallIcon) {
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.height = DensityUtils4.dp2px(80.0F);
                layoutParams.width = DensityUtils4.dp2px(80.0F);
                llContainer.getLayoutParams().height = DensityUtils4.dp2px(150.0F);
                tv.setVisibility(View.GONE);
                tvBtn.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            }
        }
    }

    public void setSubDesc(String string) {
        subDesc = string;
    }

    /**
     * Hiding with GONE also stops the animation; INVISIBLE does not call stopLoadingAnimation.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            stopLoadingAnimation();
        }
    }

    /**
     * Called when the custom empty view is clicked.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * Called by pull-to-refresh and by the reload button after its network check.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    // ---------------------------------------------------------------- names the callers use
    // The screens call the states above by these names too; each says which state it shows.

    /**
     * Another name of RefreshListener, for the screens that implement it under it.
     */
    public interface OnRefreshListener extends RefreshListener {
    }

    /**
     * Each alias below forwards to one state method, so a change to a state reaches all of its
     * names.
     */
    public void showNoNetwork() {
        showNoNet();
    }

    public void showNetError() {
        showNoNet();
    }

    public void showNetworkError() {
        showNoNet();
    }

    public void showNoNetView() {
        showNoNet();
    }

    public void showNoNetworkView() {
        showNoNet();
    }

    public void showError() {
        showDataError();
    }

    public void showErrorView() {
        showDataError();
    }

    public void showLoadFailed() {
        showErrorWithReload();
    }

    public void showNotFound() {
        showBlogDeleted();
    }

    public void showEmpty() {
        showNoData();
    }

    public void showEmptyView() {
        showNoData();
    }

    public void showNoContent() {
        showNoData();
    }

    public void showNoDataView() {
        showNoData();
    }

    public void showNoUser() {
        showNoData();
    }

    /**
     * Unlike showEmpty(), these take the refresh flag directly instead of reading refreshEnabled.
     */
    public void showEmpty(boolean refresh) {
        showEmptyState(refresh);
    }

    public void showNoDataView(boolean refresh) {
        showEmptyState(refresh);
    }

    public void showLoginRequired() {
        showWatcherLogin();
    }

    public void startLoading() {
        showLoading(false);
    }

    public void showLoadingView(boolean hideLoading) {
        showLoading(hideLoading);
    }

    /**
     * true shows the loading state, false hides this view.
     */
    public void setLoading(boolean loading) {
        // Hiding goes through the setVisibility override, so the animation stops too.
        if (loading) {
            showLoading(false);
        } else {
            setVisibility(GONE);
        }
    }

    public void setLoadingVisible(boolean visible) {
        setLoading(visible);
    }

    public void setLoadingEnabled(boolean enabled) {
        setLoading(enabled);
    }

    public void finishLoading() {
        setVisibility(GONE);
    }

    /**
     * Only makes the view visible; the state shown is whatever was last set.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
