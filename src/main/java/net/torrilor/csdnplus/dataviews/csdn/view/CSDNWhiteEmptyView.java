/*
 * Fills a list screen with one of several states: loading, no data, deleted, data error, network
 * error, not logged in, recommended experts or recommended blins. Every show method first calls
 * resetViews, which bumps stateVersion, makes the panel visible, hides the optional parts and
 * stops the loading animation; it then turns on only what its state needs. Pull-to-refresh and the
 * reload button both reach the host through RefreshListener, and the login button opens the login
 * page. The experts list loads asynchronously and is applied only while the experts state is still
 * current. Child views and strings are injected by xUtils from the inflated layout.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import net.torrilor.csdnplus.R;
import com.torrilor.bbscomponent.bean.RecommendExperts;
import net.torrilor.csdnplus.bean.blin.BlinRecommend;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinRecommendAdapter;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.apache.commons.lang3.StringUtils;

import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import com.torrilor.bbscomponent.adapter.ExpertsAdapter;
import unnamed.LoginNavigator;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.UserApi;

public class CSDNWhiteEmptyView extends FrameLayout {

    @ViewInject(R.id.iv)
    private ImageView iconView;

    @ViewInject(R.id.tv)
    private TextView titleView;

    @ViewInject(R.id.tv_desc)
    private TextView descView;

    @ViewInject(R.id.tv_btn)
    private TextView actionButton;

    @ViewInject(R.id.refreshlayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.gv_empty_experts)
    private GridView expertsGrid;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.ll_empty)
    private View emptyLayout;

    @ViewInject(R.id.layout_blin_list)
    private View blinLayout;

    /**
     * Both start as icon_no_data in init; the experts icon also serves the stock no-data state.
     */
    private int expertsIconRes, emptyIconRes;

    @ViewInject(R.id.fl_original_container)
    private FrameLayout originalContainer;

    /**
     * A custom no-data layout; when set, showNoData shows it instead of the stock icon and title.
     */
    private View originalView;

    @ResInject(id = R.string.listview_loading, type = ResType.String)
    private String loadingText;
    @ResInject(id = R.string.no_data, type = ResType.String)
    private String noDataText;
    @ResInject(id = R.string.network_error, type = ResType.String)
    private String networkErrorText;
    @ResInject(id = R.string.watcher_after_login, type = ResType.String)
    private String loginTipText;
    @ResInject(id = R.string.add_blog_specialist, type = ResType.String)
    private String specialistText;
    @ResInject(id = R.string.login_now, type = ResType.String)
    private String loginButtonText;
    @ResInject(id = R.string.reload, type = ResType.String)
    private String reloadText;
    @ResInject(id = R.string.blog_delete, type = ResType.String)
    private String deleteText;
    @ResInject(id = R.string.data_error, type = ResType.String)
    private String dataErrorText;

    private AnimationDrawable loadingAnim;

    private RefreshListener refreshListener;

    private Activity activity;

    /**
     * Optional second line shown under the no-data title only when not empty.
     */
    private String subDesc;

    /**
     * Whether showNoData enables over-scroll drag on the refresh layout.
     */
    private boolean refreshEnabled = true;

    /**
     * Bumped by every resetViews so an async callback can tell whether another state was shown
     * since it started.
     */
    private int stateVersion;

    public CSDNWhiteEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CSDNWhiteEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CSDNWhiteEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity, or the cast throws; it is used for inflation,
        // resources, adapters and the login page.
        this.activity = (Activity)context;

        init();
    }

    /**
     * Inflates into this view, then injects views and strings, sets default icons, loads the
     * loading animation and forwards pull-to-refresh to the listener.
     */
    private void init() {
        LayoutInflater.from(activity).inflate(R.layout.view_list_empty_white, this);
        // Must follow inflation so the annotated ids can be found in the inflated children.
        ViewUtils.inject(this);

        emptyIconRes = R.drawable.icon_no_data;
        expertsIconRes = R.drawable.icon_no_data;

        loadingAnim = (AnimationDrawable)(activity.getResources().getDrawable(R.drawable.drawable_empty_loading_anim));

        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * An attached handler, even an empty one, makes the root clickable, so taps land on the panel
     * instead of the views behind it.
     */
    @OnClick({R.id.llRoot})
    public void onRootClick(View view) {

    }

    /**
     * Shared baseline for every state. blinLayout is not touched here, so each show method sets
     * its visibility itself.
     */
    private void resetViews() {
        stateVersion++;
        setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        expertsGrid.setVisibility(View.GONE);
        originalContainer.setVisibility(View.GONE);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableOverScrollDrag(false);
        titleView.setVisibility(View.VISIBLE);
        stopLoadingAnim();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The icon image is made transparent so the animation set as its background shows through;
     * with hideAnim true that background is set but not started.
     */
    public void showLoading(boolean hideAnim) {
        resetViews();
        blinLayout.setVisibility(View.GONE);
        iconView.setImageResource(R.color.transparent);
        iconView.setBackground(loadingAnim);
        titleView.setText(loadingText);
        titleView.setVisibility(View.GONE);

        if (!hideAnim)
            startLoadingAnim();
    }

    /**
     * Shows a three-column grid that never scrolls vertically, so the outer refresh layout does
     * all the scrolling. A null list keeps whatever adapter the grid already had.
     */
    public void showBlinRecommend(List<BlinRecommend> blinRecommends) {
        resetViews();
        emptyLayout.setVisibility(View.GONE);
        blinLayout.setVisibility(View.VISIBLE);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        refreshLayout.setEnableOverScrollDrag(true);
        stopLoadingAnim();

        if (blinRecommends == null) {
            return;
        }

        BlinRecommendAdapter adapter = new BlinRecommendAdapter(activity, blinRecommends);

        recyclerView.setAdapter(adapter);
    }

    public void showExperts() {
        resetViews();
        // Taken right after resetViews, so any later show call makes the callback below see a
        // different stateVersion.
        final int version = stateVersion;
        blinLayout.setVisibility(View.GONE);
        expertsGrid.setVisibility(View.VISIBLE);
        refreshLayout.setEnableOverScrollDrag(true);

        iconView.setImageResource(expertsIconRes);
        titleView.setText(specialistText);
        stopLoadingAnim();

        UserApi.getRecommendExperts(new UserApi.ExpertsCallback() {
            @Override
            public void onExpertsLoaded(List<RecommendExperts> expertsList) {
                // The grid is made visible when a non-null list arrives while the panel is still
                // in this experts state.
                if (expertsList == null || version != stateVersion) {
                    return;
                }

                ExpertsAdapter adapter = new ExpertsAdapter(activity, expertsList);

                expertsGrid.setAdapter(adapter);
                expertsGrid.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the custom layout if one was set; otherwise shows the stock icon, noDataText and, when
     * not empty, subDesc.
     */
    public void showNoData() {

        resetViews();
        blinLayout.setVisibility(View.GONE);
        refreshLayout.setEnableOverScrollDrag(refreshEnabled);

        if (originalView != null) {
            originalContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(expertsIconRes);
            titleView.setText(noDataText);
            descView.setVisibility(StringUtils.isEmpty(subDesc) ? View.GONE : View.VISIBLE);
            descView.setText(StringUtils.isEmpty(subDesc) ? "" : subDesc);
        }
        stopLoadingAnim();
    }

    /**
     * Inflated without a parent and added to the container; each call adds one more child, and
     * originalView points to the latest.
     */
    public void setOriginalNodataView(int layoutResId) {
        originalView = LayoutInflater.from(activity).inflate(layoutResId, null);
        originalContainer.addView(originalView);
    }

    /**
     * Title only, with no action button.
     */
    public void showDeleted() {
        resetViews();
        blinLayout.setVisibility(View.GONE);
        iconView.setImageResource(emptyIconRes);
        titleView.setText(deleteText);
        stopLoadingAnim();
    }

    /**
     * Title only, with no action button.
     */
    public void showDataError() {
        resetViews();
        blinLayout.setVisibility(View.GONE);
        iconView.setImageResource(emptyIconRes);
        titleView.setText(dataErrorText);
        stopLoadingAnim();
    }

    /**
     * The button is labelled with reloadText, and onBtnClick uses that label to choose a retry.
     */
    public void showNetworkError() {
        resetViews();
        blinLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(reloadText);
        iconView.setImageResource(emptyIconRes);
        titleView.setText(networkErrorText);
        stopLoadingAnim();
    }

    /**
     * The button is labelled with loginButtonText, and onBtnClick uses that label to open the
     * login page.
     */
    public void showNotLogin() {
        resetViews();
        blinLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(loginButtonText);
        iconView.setImageResource(R.drawable.img_home_notlogin);
        titleView.setText(loginTipText);
        stopLoadingAnim();
    }

    public void setOnRefreshEnable(boolean refreshEnable) {
        refreshEnabled = refreshEnable;
    }

    /**
     * Replaces the title used by later showNoData calls; what is on screen now does not change.
     */
    public void setNoDataDesc(String desc) {
        noDataText = desc;
    }

    public void setSubDesc(String desc) {
        this.subDesc = desc;
    }

    public void startLoadingAnim() {
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }

    /**
     * Clearing the icon background removes the animation frame, and showLoading sets it back.
     */
    public void stopLoadingAnim() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            iconView.clearAnimation();
            iconView.setBackground(null);
        }
    }

    /**
     * The button's label decides the action. A reload with no network shows a toast and stays in
     * the error state; otherwise it switches to loading and then notifies the listener. Any other
     * label does nothing.
     */
    @OnClick(R.id.tv_btn)
    public void onBtnClick(View view) {
        if (actionButton.getText() == null || StringUtils.isEmpty(actionButton.getText().toString())) {
            return;
        }

        String action = actionButton.getText().toString();

        if (loginButtonText.equals(action)) {
            LoginNavigator.openLoginPage(activity);
        } else if (reloadText.equals(action)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(networkErrorText);
                return;
            }
            showLoading(false);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Called on pull-to-refresh and on a successful reload press.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
