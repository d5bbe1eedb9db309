/*
 * Base for app fragments. It reads channel, column, page name, refresh flag and page type from the
 * arguments, builds its view once and reuses it until onDestroyView. The view can be wrapped in a
 * title bar whose background comes from remote config and whose right button comes from navRight.
 * It computes an effective visibility that also needs a visible parent and a resumed host, and
 * calls realVisibleChange only when that value changes, then cascades the check to child
 * BaseFragments. Lifecycle and visibility events are forwarded to ASMProbeHelp. Subclasses supply
 * the layout and the initView, initData and initListener steps.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NavButtonBean;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.RedPacketConfigHelper;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;

public abstract class BaseFragment extends Fragment {

    /**
     * The root view is cached across onCreateView calls and cleared in onDestroyView.
     */
    protected View view;
    /**
     * Lets the first onResume skip the visibility check.
     */
    private boolean isFirstCreate = true;
    public String mChannel;// 频道/大分区
    public String mClassify;// 具体栏目
    public String mPageName = ""; // 页面名称
    protected String mPageType;
    protected boolean mCanRefresh;

    /**
     * Page trace used by page-tracking subclasses; referer is the trace of the page that led here.
     */
    public PageTrace current;

    public PageTrace referer;
    public String path;
    //导航栏标题
    public String titleName;
    public boolean isShowTitle = false;
    /**
     * 导航栏左右按钮信息
     */
    private NavButtonBean navLeft;
    private NavButtonBean navRight;
    protected TextView title_bar;

    protected View viewNavBar;

    public String pageKey;
    /**
     * The last effective visibility passed to realVisibleChange, used so that only changes are
     * reported.
     */
    private boolean cacheVisible = false;

    private boolean cacheUpVisible = false;

    protected ImageView ivTitleBg;
    protected RelativeLayout rlTop;

    /**
     * elapsedRealtime in ms when the page was last shown, or -1 when no view period is open.
     */
    public long view_start_time = -1L;

    public BaseFragment() {
    }

    /**
     * A static accessor so NavRightClickListener can read the private navRight when a click
     * happens.
     */
    public static NavButtonBean getNavRight(BaseFragment fragment) {
        return fragment.navRight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them mCanRefresh stays false, whereas arguments that
        // lack the key give true.
        if (getArguments() != null) {
            mChannel = getArguments().getString("channel");
            mClassify = getArguments().getString("classify");
            mPageName = getArguments().getString("page_name");
            mCanRefresh = getArguments().getBoolean("canRefresh", true);
            mPageType = getArguments().getString("page_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and initialised only once. On later calls the cached view is
        // detached from its old parent so it can be attached again, and the init steps do not run
        // again.
        if (view == null) {
            View fragmentView = inflater.inflate(getLayoutId(), container, false);
            // setShowTitle, titleName and navRight have to be set before the view is created,
            // because they are read only here.
            if (isShowTitle) {
                try {
                    view = inflater.inflate(R.layout.fragment_container, container, false);
                    LinearLayout ll_container = view.findViewById(R.id.ll_container);
                    View titleView = inflater.inflate(R.layout.view_title, ll_container, false);
                    ivTitleBg = titleView.findViewById(R.id.iv_title_bg);
                    rlTop = titleView.findViewById(R.id.rl_top);
                    title_bar = titleView.findViewById(R.id.title_bar);
                    viewNavBar = titleView.findViewById(R.id.view_nav_bar);

                    // The config request runs asynchronously, so ivTitleBg is assigned above
                    // before it starts, which lets the callback find it.
                    showTopBg();

                    ImageView img_nav_right = titleView.findViewById(R.id.img_nav_right);

                    if (StringUtils2.isNotEmpty(titleName)) {
                        title_bar.setText(titleName);
                    }
                    if (navRight != null) {
                        img_nav_right.setVisibility(View.VISIBLE);
                        String icon;
                        // The day or night icon is picked once at build time, following the
                        // app-wide mode flag.
                        if (CSDNApp.isDayMode) {
                            icon = navRight.icon;
                        } else {
                            icon = navRight.iconNight;
                        }
                        if (getContext() != null && StringUtils2.isNotEmpty(icon)) {
                            ImageLoader2.getInstance().loadImage(getContext(), icon, img_nav_right);
                        }
                        // The listener reads navRight again at click time instead of capturing the
                        // URL now.
                        img_nav_right.setOnClickListener(new NavRightClickListener(this));
                    } else {
                        img_nav_right.setVisibility(View.GONE);

                    }
                    initStatusBarHeight(viewNavBar);
                    // The container is a LinearLayout, so the title bar appears above the content.
                    ll_container.addView(titleView);
                    ll_container.addView(fragmentView);
                } catch (Exception e) {
                    e.printStackTrace();
                    view = fragmentView;
                }
            } else {
                view = fragmentView;
            }
            // Annotation injection runs before the init steps so that injected fields are ready
            // when they run.
            ViewUtils.inject(this, view);
            initView();
            initData();
            initListener();
        } else {
            // A view still attached to a previous container cannot be added again, so it is
            // removed first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public void selectTab(String nodeId) {

    }

    private void initStatusBarHeight(View viewNavBar) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewNavBar.getLayoutParams();
        // Height is the status bar height plus 6 dp, so the bar sits below the status bar.
        params.height = StatusBarUtils.getStatusBarHeight(getContext()) + DensityUtils4.dp2px(6.0F);
        viewNavBar.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState,false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super has already stored the new hint, so the overridden getUserVisibleHint sees it.
        // checkUpVisibleChange receives the raw hint without parent or lifecycle checks.
        checkVisibleChange();
        checkUpVisibleChange(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser,false);
    }

    /**
     * Passes the raw value straight to upVisibleChange without filtering out repeats.
     */
    public void checkUpVisibleChange(boolean visible) {
        upVisibleChange(visible);
    }

    public void upVisibleChange(boolean isUp) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden,false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checking again on pause lets a pause that hides the fragment reach realVisibleChange.
        checkVisibleChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Later resumes, such as returning from another screen, check
        // visibility again.
        if (!isFirstCreate) {
            checkVisibleChange();
        }
        isFirstCreate = false;
        ASMProbeHelp.getInstance().trackFragmentResume(this,false);
    }


    public void realVisibleChange(boolean visible) {
    }

    /**
     * Example: with the hint true and the host resumed the value is true; after a pause with the
     * host STARTED and this fragment not resumed it turns false, and realVisibleChange(false)
     * fires once. Children are checked again on every call, even when this fragment's own value
     * did not change.
     */
    public void checkVisibleChange() {
        boolean newVisible = getUserVisibleHint();
        if (cacheVisible != newVisible) {
            cacheVisible = newVisible;
            realVisibleChange(newVisible);
        }

        // 同步子 fragment 的可见状态
        if (getActivity() != null) {
            // getActivity is checked first because the child fragment manager is only valid while
            // attached.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (!fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).checkVisibleChange();
                    }
                }
            }
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        // A parent that is not visible hides every descendant, whatever their own hint says.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (!parentFragment.getUserVisibleHint()) {
                return false;
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            // This cast assumes the host is a ComponentActivity. Any other host throws
            // ClassCastException here.
            final ComponentActivity componentActivity = (ComponentActivity) activity;
            // A stopped activity counts as hidden, and so does a started one while this fragment is
            // not resumed (pausing, or not yet resumed). Other states fall through to the
            // fragment's own hint.
            Lifecycle.State state = componentActivity.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.CREATED || (state == Lifecycle.State.STARTED && !isResumed())) {
                return false;
            }
        }
        return super.getUserVisibleHint();
    }

    /**
     * 切换频道
     */
    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setClassify(String classify) {
        this.mClassify = classify;
    }

    public void setTitle(String channel, String classify, String pageName) {
        this.mChannel = channel;
        this.mClassify = classify;
        this.mPageName = pageName;
    }

    public void setCurrent(PageTrace current) {
        this.current = current;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public void setNavLeft(NavButtonBean navLeft) {
        this.navLeft = navLeft;
    }

    public void setNavRight(NavButtonBean navRight) {
        this.navRight = navRight;
    }

    public void setReferer(PageTrace referer) {
        this.referer = referer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache makes the next onCreateView inflate again and rerun the init steps.
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showTopBg() {
        RedPacketConfigHelper.requestAppConfig(new RedPacketConfigHelper.ConfigCallback() {
            @Override
            public void onSuccess(AppConfigBean appConfigBean) {
                // The config can arrive after the fragment has detached or after the title bar
                // failed to build, so each missing piece ends the update quietly.
                try {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (ivTitleBg == null) {
                        return;
                    }

                    AppConfigBean.ConfigBean searchBackGround = appConfigBean.search_background;
                    if (searchBackGround == null) {
                        return;
                    }
                    if (searchBackGround.getList() == null) {
                        return;
                    }
                    int size = searchBackGround.getList().size();
                    if (size <= 0) {
                        return;
                    }

                    // Only the first configured entry is used, both for the image and for the
                    // click target.
                    AppConfigBean.ConfigBean.ListBean listBean = searchBackGround.getList().get(0);
                    ivTitleBg.setOnClickListener(v -> {
                        openBannerLink(listBean, v);
                    });

                    // The background follows the current day or night flag when the config
                    // arrives.
                    String imageUrl = CSDNApp.isDayMode ? listBean.getImg() : listBean.getImgNight();
                    ImageLoader2.getInstance().loadImage(activity, imageUrl, ivTitleBg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the background keeps whatever the layout provides and has no click
            // handler.
            @Override
            public void onFailure(Throwable e) {

            }

            private void openBannerLink(AppConfigBean.ConfigBean.ListBean listBean, View v) {
                DeepLinkRouter.openUrl(getActivity(), listBean.getAndroidUrl(), null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
}
