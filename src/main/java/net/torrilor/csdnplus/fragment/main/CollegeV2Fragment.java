/*
 * Builds a scrolling course home page that starts several independent network requests and lays
 * out its course sections only after five tracked sections have each reported back. loadPageData
 * clears the per-section state and fires every request; each loader keeps its data in a field,
 * caches the raw response in responseCache when the data is usable, and then calls
 * markSectionLoaded. Once all five loadedFlags are set, markSectionLoaded empties the section
 * container and rebuilds it in a fixed order, showing a section only when its response was cached
 * and reusing views inflated on earlier renders. Scrolling fades the header, shows or hides a
 * second sticky tab bar and picks the tab it highlights, while a tab click scrolls back to the
 * matching section. Load-more fetches further pages for the last section.
 */
package net.torrilor.csdnplus.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import make.more.r2d2.round_corner.RoundLinear;
import make.more.r2d2.round_corner.RoundRelative;
import make.more.r2d2.round_corner.RoundText;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CourseClassActivity;
import net.torrilor.csdnplus.activity.CourseListActivity;
import net.torrilor.csdnplus.activity.SearchActivity;
import net.torrilor.csdnplus.adapter.LatelyStudyAdapter;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.LiveCourseBean;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.MyMember;
import net.torrilor.csdnplus.bean.PosterBean;
import net.torrilor.csdnplus.bean.PowerCourseBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.CollegeHeadView;
import net.torrilor.csdnplus.dataviews.CollegeNavView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollegeVipCourseAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.CourseListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveCourseAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.PowerCourseAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.UserPopup;
import unnamed.PosterDialog;
import unnamed.ApiClient;
import unnamed.PageRouter;
import unnamed.AppRouter;
import unnamed.ConfigLoader;
import unnamed.CommonUtils;
import unnamed.AnalyticsRouter;
import unnamed.PageTitleLogger;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.StatusBarHeightUtil;
import unnamed.ConfigManager;
import unnamed.PosterUrlCache;
import unnamed.UserSession;
import unnamed.UserPreference;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Also the single click listener for the header shortcuts, the banners and each section's "more"
 * link, dispatching on view id in onClick.
 */
@NBSInstrumented
public class CollegeV2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Section indices, used both as positions in loadedFlags and as keys in responseCache; the
     * five values 0 to 4 match the length of loadedFlags. They are not positions in the tab bars,
     * which only hold sections that have data, so a tab index and a TAB_ value can differ.
     */
    public static final int TAB_LIVE = 0;
    public static final int TAB_KING = 1;
    public static final int TAB_VIP = 2;
    public static final int TAB_HISTORY = 3;
    public static final int TAB_BOUTIQUE = 4;
    int defaultPage = 1;
    int[] navLocation = new int[2];
    private CSDNEmptyView emptyView;
    private RelativeLayout topRelative;
    // head view
    private RelativeLayout headRelative;
    // carousels
    private CollegeHeadView headView;
    private View headBgView;
    private RoundImageView vipImage;
    /**
     * Width-to-height ratios: adjustVipHeight and adjustInterviewHeight divide the screen width
     * less dip2px(48) by their ratio, while adjustActivityHeight divides the full screen width by
     * liveAspectRatio.
     */
    private float vipAspectRatio = 10;
    private float liveAspectRatio = 5;
    private float interviewAspectRatio = (float) 3.58823529411;
    // scroll stuff
    private NestedScrollView collegeScroll;
    /**
     * Set only by adjustStatusBarPadding, so it stays 0 below KitKat; stickyNavY adds it in.
     */
    private int statusBarHeight;
    /**
     * Window Y line a nav bar or a section top must reach to count as stuck; computed once in
     * initData and compared with the first nav bar's position and with each section offset.
     */
    private int stickyNavY;
    /**
     * Rebuilt on every sticky update, one entry per tabViews element and in the same order.
     */
    private List<Integer> tabOffsets = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Last header alpha set by updateHeaderAlpha, from 0 to 1; the popup's dismiss handler reads
     * it to decide whether to clear the header background.
     */
    private float scrollAlpha = 0.0f;
    /**
     * Highest boutique page beyond the first that came back non-empty; the next load-more asks for
     * pageIndex + 1, and resetTabState puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Holds only the first boutique page; initView passes this same list instance to
     * courseListAdapter, and later pages go into the adapter directly.
     */
    private List<MemberCourse> boutiqueCourses = new ArrayList<>();
    private CollegeNavView navView, navViewSecond;
    /**
     * Gate for the two end-state branches of updateHeaderAlpha, which run only while it is false
     * and then set it true; the mid-range branch sets it false and the last two branches flip it.
     */
    private boolean headTransparent = true;
    /**
     * Tracks whether navViewSecond is hidden, so updateHeaderAlpha changes its visibility only
     * when the first nav bar crosses stickyNavY.
     */
    private boolean navHidden = true;
    private TextView noLoginText;
    private LinearLayout userLoginLayout;
    private int[] headLocation = new int[2], itemLocation = new int[2], bannerLocation = new int[2],
            liveLocation = new int[2], vipLocation = new int[2], historyLocation = new int[2];
    private String pageName = "CollegeV2Fragment";
    // data
    private MyMember myMember;
    private LiveCourseBean liveCourse;
    private boolean statusBarDark = false;
    private PowerCourseBean kingCourseBean;
    private RoundImageView activityImage;
    private RoundLinear searchLayout;
    private CircleImageView userAvatar;
    private View interviewView;
    private ImageView interviewImage;
    private LinearLayout courseListLayout;
    private List<PowerCourseBean.ListBean> kingCourses;
    private MemberCarouselsBean.InterviewBean interviewBean;
    private List<MemberCourse> vipCourses;
    private MemberCarouselsBean.InterviewBean activityBean;
    private List<MemberCourse> historyCourses;
    private LinearLayout videoClassLayout, kingClassLayout, liveClassLayout, kingMoreLayout, liveMoreLayout,
            historyMoreLayout, boutiqueMoreLayout, interviewClassLayout, epubClassLayout;
    private CollegeVipCourseAdapter vipCourseAdapter;
    private RecyclerView vipRecycler, historyRecycler, liveRecycler, kingRecycler, boutiqueRecycler;
    private LatelyStudyAdapter latelyAdapter;
    private CourseListAdapter courseListAdapter;
    private PowerCourseAdapter powerAdapter;
    private LiveCourseAdapter liveAdapter;
    private RoundRelative interviewRelative;

    private View historyView, liveView, kingView, vipView, boutiqueView;
    private RelativeLayout historyRelative, liveRelative, kingRelative, vipRelative, boutiqueRelative;
    private RoundText vipMoreText;

    /**
     * Filled in the same order by the build*Tab methods during a render, so index i in both lists
     * is the same section; this is the index the nav bars pass on click and receive in selectTab.
     */
    private List<View> tabViews = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * A non-null entry under a TAB_ key means that section got non-empty data in the current load;
     * each build*Tab method shows its section only then.
     */
    private SparseArray<ApiResponse> responseCache = new SparseArray<>();
    /**
     * One flag per TAB_ index, cleared by resetTabState and set by markSectionLoaded; rendering
     * waits until all five are true, whether each section succeeded, failed or was empty.
     */
    private boolean[] loadedFlags = new boolean[5];
    private int collapseEnd;
    /**
     * Divisor of the mid-range header fade, filled in initData together with collapseStart and
     * collapseEnd.
     */
    private int collapseRange;
    private PosterDialog posterPopup;
    private int collapseStart;
    /**
     * Window Y of the scroll view, captured on the first scrollToOffset while it is still 0 and
     * reused afterwards.
     */
    private int scrollBaseY;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_college_v2;
    }

    @Override
    public void initView() {
        // Starts with the status bar style of the current day/night mode; updateHeaderAlpha later
        // changes it as the header fades.
        statusBarDark = !CSDNApp.isDayMode;

        StatusBarUtils.setStatusBar(getActivity(), 0, statusBarDark);

        topRelative = view.findViewById(R.id.top_rl);
        collegeScroll = view.findViewById(R.id.scroll_college);
        headRelative = view.findViewById(R.id.rl_head);
        emptyView = view.findViewById(R.id.empty_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        noLoginText = view.findViewById(R.id.tv_no_login);
        userLoginLayout = view.findViewById(R.id.ll_user_login);
        searchLayout = view.findViewById(R.id.ll_search);
        liveClassLayout = view.findViewById(R.id.ll_live_class);
        interviewClassLayout = view.findViewById(R.id.ll_interview_class);
        videoClassLayout = view.findViewById(R.id.ll_video_class);
        courseListLayout = view.findViewById(R.id.ll_course_list);
        kingClassLayout = view.findViewById(R.id.ll_king_class);
        epubClassLayout = view.findViewById(R.id.ll_epub_class);

        headView = view.findViewById(R.id.view_head_vp);
        vipImage = view.findViewById(R.id.img_vip);
        headBgView = view.findViewById(R.id.view_head_bg);
        userAvatar = view.findViewById(R.id.civ_user);
        navViewSecond = view.findViewById(R.id.view_navigation_2);
        navView = view.findViewById(R.id.view_navigation);
        activityImage = view.findViewById(R.id.img_activity);

        // Pull-to-refresh is off; the layout is used only for load-more, which pages the boutique
        // list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        // Must follow the findViewById calls above, because it reads and rewrites the layout
        // params of headRelative, activityImage and vipImage.
        setupLayoutHeights();
        powerAdapter = new PowerCourseAdapter(getActivity(), new ArrayList<>());
        liveAdapter = new LiveCourseAdapter(getActivity(), new ArrayList<>());
        latelyAdapter = new LatelyStudyAdapter(getActivity(), new ArrayList<>());
        vipCourseAdapter = new CollegeVipCourseAdapter(getActivity(), new ArrayList<>());
        // Receives the boutiqueCourses list itself, so the first page stored there by
        // loadBoutiqueCourses is what the adapter starts from.
        courseListAdapter = new CourseListAdapter(getActivity(), boutiqueCourses, "首页");

        emptyView.showLoading(false);

        placeholderReset();
        // Clears the section state before the first load; loadPageData clears it again when it
        // runs.
        resetTabState();
        //加载接口
        refreshPage();
    }

    /**
     * Clears the cached responses and all five loaded flags and restarts boutique paging, so a new
     * load renders only after every section has reported again and the first boutique request asks
     * for page 1.
     */
    private void resetTabState() {
        responseCache.clear();
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = false;
        }
        pageIndex = 1;
    }

    /**
     * The interview image is not sized here because its view is inflated later, when the carousel
     * response arrives.
     */
    private void setupLayoutHeights() {
        adjustStatusBarPadding();
        placeholderInit();
        adjustActivityHeight();
        adjustVipHeight();
    }

    /**
     * For example, with a 1080 px screen and dip2px(48.0f) returning 144, the height is (1080 -
     * 144) / 3.588... = 260.85, cast down to 260 px.
     */
    private void adjustInterviewHeight() {
        RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) interviewImage.getLayoutParams();
        // width height Ratio
        imgParam.height = (int) ((ScreenUtils.getScreenWidth(getContext()) - StatusBarHeightUtil.dip2px(48.0f)) / interviewAspectRatio);
        interviewImage.setLayoutParams(imgParam);
    }

    /**
     * For example, with a 1080 px screen and dip2px(48.0f) returning 144, the image height becomes
     * (1080 - 144) / 10 = 93.6, cast down to 93 px.
     */
    private void adjustVipHeight() {
        RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) vipImage.getLayoutParams();
        // width height Ratio
        imgParam.height = (int) ((ScreenUtils.getScreenWidth(getContext()) - StatusBarHeightUtil.dip2px(48.0f)) / vipAspectRatio);
        vipImage.setLayoutParams(imgParam);
    }

    /**
     * Uses the full screen width: a 1080 px screen gives 1080 / 5 = 216 px.
     */
    private void adjustActivityHeight() {
        RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) activityImage.getLayoutParams();
        // width height Ratio
        imgParam.height = (int) (ScreenUtils.getScreenWidth(getContext()) / liveAspectRatio);
        activityImage.setLayoutParams(imgParam);
    }

    /**
     * Grows the header by the status bar height and keeps that value for stickyNavY; each call
     * adds the height again, and initView calls it once through setupLayoutHeights.
     */
    private void adjustStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams headParam = (RelativeLayout.LayoutParams) headRelative.getLayoutParams();
            headParam.height += StatusBarHeightUtil.getStatusBarHeight(getContext());
            headRelative.setLayoutParams(headParam);
            statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getContext());
        }
    }

    /**
     * Runs after initView, so statusBarHeight is already set when stickyNavY is computed.
     */
    @Override
    public void initData() {
        // 滚动渐变总体高度
        collapseStart = StatusBarHeightUtil.dip2px(30.0f);
        // 滚动渐变头高度：透明-》实心
        collapseEnd = StatusBarHeightUtil.dip2px(140.0f);
        // For example, if dip2px gives 90 and 420, the range is 330 px, and a scrollY of 255 fades
        // the header to (255 - 90) / 330 = 0.5.
        collapseRange = collapseEnd - collapseStart;
        //粘性的nav档高度计算
        headRelative.getLocationInWindow(headLocation);
        // Window position of the header plus dip2px(44) plus the status bar height; measured once,
        // so later layout changes to the header do not move it.
        stickyNavY = headLocation[1] + StatusBarHeightUtil.dip2px(44.0f) + statusBarHeight;
    }

    @Override
    public void initListener() {
        // Each scroll step updates the header fade and nav visibility, then queues a sticky tab
        // update.
        collegeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        videoClassLayout.setOnClickListener(this);
        noLoginText.setOnClickListener(this);
        userLoginLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        liveClassLayout.setOnClickListener(this);
        interviewClassLayout.setOnClickListener(this);
        kingClassLayout.setOnClickListener(this);
        epubClassLayout.setOnClickListener(this);
        vipImage.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        // Load-more pages the boutique section only; onLoadMore refuses until the first page has
        // answered.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        navView.setOnItemClickListener((v, position) -> onNavPrimaryClick(v, position));
        navViewSecond.setOnItemClickListener((v, position) -> onNavSecondaryClick(v, position));
    }

    // 滑动事件
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //处理状态栏透明度
        updateHeaderAlpha(scrollY);
        //处理tab是否吸附
        postStickyUpdate();
        // Reports the signed distance of this scroll step, positive when the content moves down
        // the page.
        AnalyticsRouter.onScrollDistance(scrollY - oldScrollY);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is advanced only once a later page has come back with data; load-more waits
        // until the first page has answered.
        if (!loadedFlags[TAB_BOUTIQUE]) {
            // Ends the loading footer without making a request.
            this.refreshLayout.finishLoadMore();
            return;
        }
        loadBoutiqueCourses();
    }

    /**
     * Posted to the scroll view so the scroll starts after the click handling has finished.
     */
    private void onNavPrimaryClick(View v, int position) {
        collegeScroll.post(() -> syncNavTabPrimary(position));
    }

    /**
     * position is the tab-bar index, which lines up with tabViews; tapping the tab that is already
     * current does nothing.
     */
    private void syncNavTabPrimary(int position) {
        String tabName = tabTitles.get(position);
        //获取nav的position
        if (navView.getCurrentPos() == position) {
            return;
        } else {
            scrollToSection(position);
        }
    }

    private void onNavSecondaryClick(View v, int position) {
        collegeScroll.post(() -> syncNavTabSecondary(position));
    }

    private void syncNavTabSecondary(int position) {
        if (navViewSecond.getCurrentPos() == position) {
            return;
        } else {
            scrollToSection(position);
        }
    }

    /**
     * Takes the section's current window Y, subtracts a fixed 310 px, and hands the result to
     * scrollToOffset.
     */
    private void scrollToSection(int position) {
        View tabView = tabViews.get(position);
        int[] location = new int[2];
        tabView.getLocationInWindow(location);
        scrollToOffset(location[1] - 310);
    }

    /**
     * distance is a window Y; the scroll amount is that value minus the scroll view's own window
     * Y. For example, a section at Y 1500 gives 1190 from scrollToSection, and with the scroll
     * view at Y 200 the content scrolls by 990 px.
     */
    public void scrollToOffset(int distance) {
        if (scrollBaseY == 0) {
            int[] locations = new int[2];
            collegeScroll.getLocationInWindow(locations);
            scrollBaseY = locations[1];
        }
        int deltaY = distance - scrollBaseY;
        collegeScroll.fling(deltaY);
        collegeScroll.smoothScrollBy(0, deltaY);
    }

    /**
     * Runs the measurement from navViewSecond's message queue instead of inside the scroll
     * callback.
     */
    private void postStickyUpdate() {
        navViewSecond.post(() -> updateStickyTab());
    }

    //根据位置判断吸附位置，并把二级nav与一级同步
    private void updateStickyTab() {
        tabOffsets.clear();
        if (tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).getLocationInWindow(itemLocation);
                tabOffsets.add(itemLocation[1] - 315);
            }
        }
        if (tabOffsets.size() > 0) {
            for (int i = 0; i < tabOffsets.size() - 1; i++) {
                if (tabOffsets.get(i) <= stickyNavY && tabOffsets.get(i + 1) > stickyNavY) {
                    navViewSecond.selectTab(i);//设置二级
                    break;
                } else if (tabOffsets.get(i + 1) <= stickyNavY) {
                    navViewSecond.selectTab(i + 1);//设置二级
                }
            }
        }
    }

    /**
     * On becoming visible, reapplies the saved status bar style and refreshes the login header and
     * member data; loadUserInfo(true) leaves the section flags alone, and any exception is printed
     * rather than thrown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                StatusBarUtils.setStatusBar(getActivity(), 0, statusBarDark);
                loadUserInfo(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //优质课推荐
    private void loadBoutiqueCourses() {
        // Right after resetTabState the flag is false, so page 1 is requested; once the first
        // answer sets the flag, load-more asks for pageIndex + 1, e.g. page 2, then page 3 after
        // page 2 came back non-empty.
        final int page = loadedFlags[TAB_BOUTIQUE] ? pageIndex + 1 : 1;
        ApiClient.getService().getBoutiqueCourses(page, 20)
                .enqueue(new ApiCallback<ResponseResult<List<MemberCourse>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<MemberCourse>>> call,
                                  ApiResponse<ResponseResult<List<MemberCourse>>> response) {
                        if (response != null && response.body() != null &&
                                response.body().getCode() == 200) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                if (page == 1) {
                                    boutiqueCourses.clear();
                                    boutiqueCourses.addAll(response.body().getData());
                                    // Key 4 equals TAB_BOUTIQUE; an empty or failed first page
                                    // leaves it unset, so the boutique section stays hidden.
                                    responseCache.put(4, response);
                                } else {
                                    // pageIndex moves forward only on a non-empty later page, so
                                    // an empty page is asked for again on the next load-more.
                                    pageIndex = page;
                                    if (courseListAdapter != null)
                                        courseListAdapter.addData(response.body().getData());
                                }
                            } else {
                                // An empty later page only shows a toast; an empty first page
                                // shows nothing.
                                if (page != 1) {
                                    ToastUtils.showToast("没有更多了");
                                }
                            }
                        }

                        //精品课
                        if (page == 1) {
                            markSectionLoaded(TAB_BOUTIQUE);
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<MemberCourse>>> call, Throwable t) {
                        if (page == 1) {
                            markSectionLoaded(TAB_BOUTIQUE);
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //会员兑换的课
    private void loadVipCourses() {
        ApiClient.getService()
                .getVipCourses()
                .enqueue(new ApiCallback<ResponseResult<List<MemberCourse>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<MemberCourse>>> call,
                                  ApiResponse<ResponseResult<List<MemberCourse>>> response) {
                        if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
                            vipCourses = response.body().getData();
                            responseCache.put(TAB_VIP, response);
                        }
                        //会员兑换的课
                        markSectionLoaded(TAB_VIP);
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<MemberCourse>>> call, Throwable t) {
                        //会员兑换的课
                        markSectionLoaded(TAB_VIP);
                    }
                });
    }

    //加载banner复用
    private void loadCarousels() {
        ApiClient.getService()
                .getCarousels()
                .enqueue(new ApiCallback<ResponseResult<MemberCarouselsBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<MemberCarouselsBean>> call,
                                  ApiResponse<ResponseResult<MemberCarouselsBean>> response) {
                        if (response != null && response.body() != null) {
                            ResponseResult<MemberCarouselsBean> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null) {
                                if (result.getData().getActivity() == null) {
                                    activityImage.setVisibility(View.GONE);
                                } else {
                                    activityBean = result.getData().getActivity();
                                    ImageLoader.getInstance().loadUrl(getContext(), activityBean.getPic_file(), activityImage);
                                    activityImage.setVisibility(View.VISIBLE);
                                }
                                if (result.getData().getInterview() != null) {
                                    interviewBean = result.getData().getInterview();
                                    // The view made here is attached at the next render by
                                    // attachInterviewView; if the render already happened, it is
                                    // not placed until a later render.
                                    buildInterviewSection(interviewBean);
                                }
                                if (result.getData().getCarousels() != null && result.getData().getCarousels().size() > 0) {
                                    headView.setCarousels(result.getData().getCarousels());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<MemberCarouselsBean>> call, Throwable t) {

                    }
                });
    }

    //爆款课
    private void loadKingCourses() {
        ApiClient.getService().getPowerCourses()
                .enqueue(new ApiCallback<ResponseResult<PowerCourseBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<PowerCourseBean>> call,
                                  ApiResponse<ResponseResult<PowerCourseBean>> response) {
                        if (response != null && response.body() != null) {
                            ResponseResult<PowerCourseBean> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                                kingCourseBean = result.getData();
                                kingCourses = result.getData().getList();
                                responseCache.put(TAB_KING, response);
                            }
                        }
                        markSectionLoaded(TAB_KING);

                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<PowerCourseBean>> call, Throwable t) {
                        markSectionLoaded(TAB_KING);
                    }
                });
    }

    /**
     * With refreshAll false, as called from loadPageData, this method owns the TAB_HISTORY flag:
     * each path either marks it or calls loadHistoryCourses, which marks it. With refreshAll true
     * it only refreshes the header and member data.
     */
    private void loadUserInfo(boolean refreshAll) {
        if (UserSession.isLogin()) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showToast(getString(R.string.not_net_toast));
                // Without network the header visibility is left as it was and no member request is
                // made.
                if (!refreshAll) markSectionLoaded(TAB_HISTORY);
                return;
            }
            userLoginLayout.setVisibility(View.VISIBLE);
            noLoginText.setVisibility(View.GONE);
            ImageLoader.getInstance().loadAvatar(getActivity(), userAvatar, UserPreference.getAvatarUrl());
            ApiClient.getService()
                    .getMyMember()
                    .enqueue(new ApiCallback<ResponseResult<MyMember>>() {
                        @Override
                        public void onResponse(ApiCall<ResponseResult<MyMember>> call,
                                      ApiResponse<ResponseResult<MyMember>> response) {
                            if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                                myMember = response.body().getData();

                                if (StringUtils.isNotEmpty(myMember.show_pic)) {
                                    ImageLoader.getInstance().loadUrl(getContext(), myMember.show_pic, vipImage);
                                }
                                UserPreference.setBigMember(myMember.isBigMember());
                                UserPreference.setMember(myMember.isMember());
                                // Recent history is loaded only for a member whose is_disable is
                                // not "ok"; every other case marks the history section done with
                                // no data, so it stays hidden.
                                if (response != null && myMember.isMember() && !"ok".equals(myMember.is_disable)) {
                                    AnalysysAgent.profileSet(getActivity(), "viptype", myMember.member_name);
                                    if (!refreshAll) loadHistoryCourses();
                                } else {
                                    if (!refreshAll) markSectionLoaded(TAB_HISTORY);
                                }
                            } else {
                                if (!refreshAll) markSectionLoaded(TAB_HISTORY);
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<ResponseResult<MyMember>> call, Throwable t) {
                            if (!refreshAll) markSectionLoaded(TAB_HISTORY);
                        }
                    });
        } else {
            userAvatar.setImageResource(R.drawable.default_avatar);
            userLoginLayout.setVisibility(View.GONE);
            noLoginText.setVisibility(View.VISIBLE);
            if (!refreshAll) {
                markSectionLoaded(TAB_HISTORY);
            }
        }
    }

    /**
     * Caches only a non-empty list, so buildHistoryTab hides the section on an empty list, an
     * error or a failure; TAB_HISTORY is marked in every case.
     */
    private void loadHistoryCourses() {
        ApiClient.getService().getLatelyStudyCourses()
                .enqueue(new ApiCallback<ResponseResult<List<MemberCourse>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<MemberCourse>>> call,
                                  ApiResponse<ResponseResult<List<MemberCourse>>> response) {
                        if (response != null && response.body() != null) {
                            ResponseResult<List<MemberCourse>> result = response.body();
                            if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                                historyCourses = result.getData();
                                responseCache.put(TAB_HISTORY, response);
                            }
                        }
                        markSectionLoaded(TAB_HISTORY);
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<MemberCourse>>> call, Throwable t) {
                        markSectionLoaded(TAB_HISTORY);
                    }
                });
    }

    //滚动动画：渐变
    private void updateHeaderAlpha(int scrollY) {
        if (scrollY <= collapseStart && !headTransparent) {
            // alpha change to 0.0f
            headTransparent = true;
            scrollAlpha = 0.0f;
            // head view
            headView.setViewAlpha(scrollAlpha);
            // status bar
            statusBarDark = false;
            noLoginText.setTextColor(Color.WHITE);
            StatusBarUtils.setStatusBar(getActivity(), 0, statusBarDark);
        } else if (scrollY >= collapseEnd && !headTransparent) {
            // alpha change to 1.0
            headTransparent = true;
            scrollAlpha = 1.0f;
            headBgView.setAlpha(scrollAlpha);
            headView.setViewAlpha(scrollAlpha);
            // status bar
            statusBarDark = CSDNApp.isDayMode;
            StatusBarUtils.setStatusBar(getActivity(), 0, statusBarDark);
            int colorTitle;//处理字体颜色
            colorTitle = AnalyticsRouter.getAttrColor(getContext(), R.attr.itemTitleColor);
            noLoginText.setTextColor(colorTitle);

        } else if (scrollY > collapseStart && scrollY < collapseEnd) {
            headTransparent = false;
            // For example, with collapseStart 90 and collapseRange 330, scrollY 255 gives 165 /
            // 330 = 0.5.
            float alpha = (float) (scrollY - collapseStart) / (collapseRange * 1.0f);
            scrollAlpha = alpha;
            headView.setViewAlpha(alpha);
            headBgView.setAlpha(0.0f);
            // The title color switches past half fade; it goes back to white only in the fully
            // transparent branch.
            if (scrollAlpha > 0.5) {
                int colorTitle = AnalyticsRouter.getAttrColor(getContext(), R.attr.itemTitleColor);
                noLoginText.setTextColor(colorTitle);
            }
        } else if (headTransparent) {
            headTransparent = false;
        } else {
            headTransparent = true;
        }
        // show/hide navigation
        navView.getLocationInWindow(navLocation);
        if (navLocation[1] <= stickyNavY && navHidden) {
            navViewSecond.setVisibility(View.VISIBLE);
            navHidden = false;
        } else if (!navHidden && navLocation[1] > stickyNavY) {
            navViewSecond.setVisibility(View.GONE);
            navHidden = true;
        }
    }

    /**
     * Every path, including an exception inside the handler, marks TAB_LIVE; only a 200 answer
     * with data is cached.
     */
    private void loadLiveCourses() {
        ApiClient.getService()
                .getLiveCourses()
                .enqueue(new ApiCallback<ResponseResult<LiveCourseBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<LiveCourseBean>> call,
                                  ApiResponse<ResponseResult<LiveCourseBean>> response) {
                        try {
                            if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                                ResponseResult<LiveCourseBean> result = response.body();
                                LiveCourseBean data = result.getData();
                                liveCourse = data;
                                responseCache.put(TAB_LIVE, response);
                                markSectionLoaded(TAB_LIVE);
                            } else {
                                markSectionLoaded(TAB_LIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            markSectionLoaded(TAB_LIVE);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<LiveCourseBean>> call, Throwable t) {
                        markSectionLoaded(TAB_LIVE);
                    }
                });
    }

    /**
     * Returns until buildLiveTab has inflated the live view, since the more link lives there; the
     * link is hidden when the stored more URL is empty, and each listed course with a name is
     * tracked as shown.
     */
    private void bindLiveCourses(LiveCourseBean bean) {
        if (liveMoreLayout == null) return;
        //直播更多
        if (StringUtils.isEmpty(liveCourse.getMore_url())) {
            liveMoreLayout.setVisibility(View.GONE);
        } else {
            liveMoreLayout.setVisibility(View.VISIBLE);
        }
        if (bean.getList() != null && bean.getList().size() > 0) {
            liveAdapter.setData(bean.getList());
            //统计
            for (int i = 0; i < bean.getList().size(); i++) {

                LiveCourseBean.ListBean listBean = bean.getList().get(i);
                if (listBean != null && StringUtils.isNotEmpty(listBean.getCourse_name())) {
                    PageTitleLogger.trackLiveCourseShow(listBean.getCourse_name());
                }
            }
        }
    }

    /**
     * When no config is held yet it is loaded asynchronously and the decision is made in the
     * callback; either way TAB_LIVE is marked, directly or through loadLiveCourses.
     */
    private void checkLiveConfig() {
        if (ConfigManager.getConfig() == null) {
            ConfigLoader.loadConfig(bean -> onLiveConfigLoaded(bean));
        } else {
            toggleLiveSection(ConfigManager.getConfig().isShowLive());
        }
    }

    private void onLiveConfigLoaded(ApolloConfigBean bean) {
        toggleLiveSection(bean.isShowLive());
    }

    /**
     * With the live section switched off, TAB_LIVE is marked without a request and no response is
     * cached, so buildLiveTab hides it.
     */
    private void toggleLiveSection(boolean showLive) {
        if (showLive) {
            loadLiveCourses();
        } else {
            markSectionLoaded(TAB_LIVE);
        }
    }

    /**
     * The render gate: each loader calls it when done, and nothing is drawn until all five flags
     * are true. A render rebuilds the container from scratch each time.
     */
    private void markSectionLoaded(int index) {
        loadedFlags[index] = true;
        for (int i = 0; i < loadedFlags.length; i++) {
            if (!loadedFlags[i]) return;
        }

        // Without a context the render is retried from the view's message queue; retryRender
        // re-enters here with an already-set flag.
        if (getContext() == null) {
            emptyView.post(() -> retryRender());
            return;
        }

        emptyView.setVisibility(View.GONE);
        // Both lists and the container are emptied first so each builder appends its view and
        // title exactly once, keeping the tab indices aligned.
        tabViews.clear();
        tabTitles.clear();
        courseListLayout.removeAllViews();

        // Fixed section order: live, king, the interview banner, member redemption, recent study,
        // then boutique.
        buildLiveTab();
        buildKingTab();

        attachInterviewView();

        buildVipTab();
        buildHistoryTab();
        buildBoutiqueTab();
        navViewSecond.setTabs(tabTitles); //导航条tab名称
        navView.setTabs(tabTitles); //导航条tab名称
    }

    /**
     * TAB_LIVE is already true by the time this is posted, so the call only re-checks the flags
     * and renders if a context is now available.
     */
    private void retryRender() {
        markSectionLoaded(TAB_LIVE);
    }

    /**
     * Shared pattern of the build*Tab methods: with a cached response the section's view is
     * inflated once, wired to its adapter and click handler, added to the container and remembered
     * for reuse; without one the view is removed and dropped so a later render inflates it fresh.
     */
    private void buildBoutiqueTab() {
        if (getContext() == null) return;
        if (responseCache.get(TAB_BOUTIQUE) != null) {
            tabTitles.add("精品推荐");
            //精品推荐
            if (boutiqueView == null) {
                boutiqueView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_college_boutique, null);
                boutiqueRelative = boutiqueView.findViewById(R.id.rl_boutique);
                boutiqueMoreLayout = boutiqueView.findViewById(R.id.ll_boutique_more);

                boutiqueRecycler = boutiqueView.findViewById(R.id.rv_boutique_list);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                manager.setSmoothScrollbarEnabled(true); //开启平滑滚动
                boutiqueRecycler.setLayoutManager(manager);
                boutiqueRecycler.setAdapter(courseListAdapter);
                boutiqueRecycler.setNestedScrollingEnabled(false);
                boutiqueMoreLayout.setOnClickListener(this);

                courseListLayout.addView(boutiqueView);

                // Side margins of dip2px(12) and a bottom margin of dip2px(16), applied only when
                // the view is first inflated.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boutiqueRelative.getLayoutParams();
                int margin1 = StatusBarHeightUtil.dip2px(12.0f);
                int margin2 = StatusBarHeightUtil.dip2px(16.0f);
                params.setMargins(margin1, 0, margin1, margin2);
                boutiqueRelative.setLayoutParams(params);
            } else {
                courseListLayout.addView(boutiqueView);
            }
            tabViews.add(boutiqueView);
            // update data
            if (boutiqueCourses != null && boutiqueCourses.size() > 0) {
                courseListAdapter.setData(boutiqueCourses);
            }
        } else {
            tabTitles.remove("精品推荐");
            if (boutiqueView != null) {
                courseListLayout.removeView(boutiqueView);
                boutiqueView = null;
            }
        }
    }

    /**
     * Lays the redemption courses out in a two-column grid; only the first inflation sets the 16
     * dp bottom margin.
     */
    private void buildVipTab() {
        if (getContext() == null) return;
        if (responseCache.get(TAB_VIP) != null) {
            tabTitles.add("会员兑换");
            if (vipView == null) {
                vipView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_college_vip_course, null);
                vipRelative = vipView.findViewById(R.id.rl_vip_course);
                vipMoreText = vipView.findViewById(R.id.tv_vip_more);

                vipRecycler = vipView.findViewById(R.id.rv_vip_list);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                manager.setSmoothScrollbarEnabled(true); //开启平滑滚动
                vipRecycler.setLayoutManager(manager);
                vipRecycler.setAdapter(vipCourseAdapter);
                vipRecycler.setHasFixedSize(true);
                vipRecycler.setNestedScrollingEnabled(false);

                vipMoreText.setOnClickListener(this);

                courseListLayout.addView(vipView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vipRelative.getLayoutParams();
                int margin2 = StatusBarHeightUtil.dip2px(16.0f);
                params.bottomMargin = margin2;
                vipRelative.setLayoutParams(params);
            } else {
                courseListLayout.addView(vipView);
            }
            tabViews.add(vipView);
            // update data
            if (vipCourses != null && vipCourses.size() > 0) {
                vipCourseAdapter.setData(vipCourses);
            }
        } else {
            tabTitles.remove("会员兑换");
            if (vipView != null) {
                courseListLayout.removeView(vipView);
                vipView = null;
            }
        }
    }

    // 面试现场banner
    private void buildInterviewSection(MemberCarouselsBean.InterviewBean bean) {
        if (getContext() == null) return;

        if (interviewView == null) {
            interviewView = LayoutInflater.from(getContext()).inflate(R.layout.view_college_other, null);
            interviewImage = interviewView.findViewById(R.id.img_interview);
            interviewRelative = interviewView.findViewById(R.id.rel_interview);
            interviewImage.setOnClickListener(this);
            adjustInterviewHeight();
            ImageLoader.getInstance().loadUrl(getContext(), bean.getPic_file(), interviewImage);
        }
    }

    /**
     * Vertical list of the king courses; a later render reuses the inflated view and refreshes its
     * adapter from kingCourses.
     */
    private void buildKingTab() {
        if (getContext() == null) return;

        if (responseCache.get(TAB_KING) != null) {
            tabTitles.add("霸王课");
            if (kingView == null) {
                kingView = LayoutInflater.from(getContext()).inflate(R.layout.view_college_king, null);
                kingRelative = kingView.findViewById(R.id.rl_king);
                kingMoreLayout = kingView.findViewById(R.id.ll_king_more);
                kingRecycler = kingView.findViewById(R.id.rv_king);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                manager.setSmoothScrollbarEnabled(true); //开启平滑滚动
                kingRecycler.setLayoutManager(manager);
                kingRecycler.setAdapter(powerAdapter);
                kingRecycler.setHasFixedSize(true);
                kingRecycler.setNestedScrollingEnabled(false);
                kingMoreLayout.setOnClickListener(this);
                courseListLayout.addView(kingView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) kingRelative.getLayoutParams();
                int margin1 = StatusBarHeightUtil.dip2px(12.0f);
                int margin2 = StatusBarHeightUtil.dip2px(16.0f);
                params.setMargins(margin1, 0, margin1, margin2);
                kingRelative.setLayoutParams(params);
            } else {
                courseListLayout.addView(kingView);
            }

            tabViews.add(kingView);
            // update data
            if (kingCourses != null && kingCourses.size() > 0) {
                powerAdapter.setData(kingCourses);
            }
        } else {
            tabTitles.remove("霸王课");
            if (kingView != null) {
                courseListLayout.removeView(kingView);
                kingView = null;
            }
        }
    }

    /**
     * Adds the banner to the container but not to tabViews or tabTitles, so it has no tab and does
     * not shift the tab indices.
     */
    private void attachInterviewView() {
        if (getContext() == null) return;
        if (interviewView != null) {
            courseListLayout.addView(interviewView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) interviewRelative.getLayoutParams();
            int margin1 = StatusBarHeightUtil.dip2px(24.0f);
            int margin2 = StatusBarHeightUtil.dip2px(16.0f);

            params.setMargins(margin1, 0, margin1, margin2);
            interviewRelative.setLayoutParams(params);
        }
    }

    /**
     * Horizontal strip of recently studied courses, shown only when loadHistoryCourses cached a
     * non-empty list.
     */
    private void buildHistoryTab() {
        if (getContext() == null) return;

        if (responseCache.get(TAB_HISTORY) != null) {
            tabTitles.add("最近学习");
            if (historyView == null) {
                historyView = LayoutInflater.from(getContext()).inflate(R.layout.view_college_history, null);
                historyRelative = historyView.findViewById(R.id.rl_history);
                historyRecycler = historyView.findViewById(R.id.rv_history);
                historyMoreLayout = historyView.findViewById(R.id.ll_history_more);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                manager.setSmoothScrollbarEnabled(true); //开启平滑滚动
                historyRecycler.setLayoutManager(manager);
                historyRecycler.setAdapter(latelyAdapter);
                historyRecycler.setHasFixedSize(true);
                historyRecycler.setNestedScrollingEnabled(false);
                historyMoreLayout.setOnClickListener(this);
                courseListLayout.addView(historyView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyRelative.getLayoutParams();
                int margin2 = StatusBarHeightUtil.dip2px(16.0f);
                params.bottomMargin = margin2;
                historyRelative.setLayoutParams(params);
            } else {
                courseListLayout.addView(historyView);
            }

            tabViews.add(historyView);
            // update data
            if (historyCourses != null) {
                latelyAdapter.setData(historyCourses);
            }
        } else {
            tabTitles.remove("最近学习");
            if (historyView != null) {
                courseListLayout.removeView(historyView);
                historyView = null;
            }
        }
    }


    /**
     * The live view must exist before bindLiveCourses runs, which is why binding happens here
     * after inflation rather than in the request callback.
     */
    private void buildLiveTab() {
        if (getContext() == null) return;

        if (responseCache.get(TAB_LIVE) != null) {
            tabTitles.add("直播");
            if (liveView == null) {
                liveView = LayoutInflater.from(getContext()).inflate(R.layout.view_college_live, null);
                liveRelative = liveView.findViewById(R.id.rl_live);
                liveMoreLayout = liveView.findViewById(R.id.ll_live_more);
                liveRecycler = liveView.findViewById(R.id.recycle_live);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                manager.setSmoothScrollbarEnabled(true); //开启平滑滚动
                liveRecycler.setLayoutManager(manager);
                liveRecycler.setAdapter(liveAdapter);
                liveRecycler.setHasFixedSize(true);
                liveRecycler.setNestedScrollingEnabled(false);
                liveMoreLayout.setOnClickListener(this);
                courseListLayout.addView(liveView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liveRelative.getLayoutParams();
                int margin1 = StatusBarHeightUtil.dip2px(12.0f);
                int margin2 = StatusBarHeightUtil.dip2px(16.0f);
                params.setMargins(margin1, 0, margin1, margin2);
                liveRelative.setLayoutParams(params);
            } else {
                courseListLayout.addView(liveView);
            }

            tabViews.add(liveView);
            // update data
            if (liveCourse != null) {
                bindLiveCourses(liveCourse);
            }
        } else {
            tabTitles.remove("直播");
            if (liveView != null) {
                courseListLayout.removeView(liveView);
                liveView = null;
            }
        }
    }


    /**
     * Reached from both the live section's more link and the live shortcut in the header; does
     * nothing without a live response carrying a more URL.
     */
    @NeedLogin
    private void toMoreLive() {
        if (this.liveCourse != null && !StringUtils.isEmpty(this.liveCourse.getMore_url())) {
            PageTitleLogger.trackMoreLiveClick();
            PageRouter.openUrl(getActivity(), this.liveCourse.getMore_url());
        }
    }

    /**
     * Each case opens a page for one tapped view; ids with nothing to open fall through to the
     * empty default.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_vip: // banner
                toBannerVip();
                break;
            case R.id.img_activity:
                if (activityBean != null) {
                    AnalyticsRouter.jump(getActivity(), activityBean.getLink_url(), null, null);
                }
                break;
            case R.id.img_interview:
                if (interviewBean != null) {
                    PageRouter.openWebPage(getContext(), interviewBean.getLink_url(), interviewBean.getTitle());
                }
                break;
            case R.id.ll_user_login:
                showUserPopup();
                break;
            case R.id.ll_live_more: // more live
            case R.id.ll_live_class:
                toMoreLive();
                break;
            case R.id.ll_king_class:
                //霸王课标签点击
                PageTitleLogger.collegeHomePitayaClick();
                // Opens the king course web page from the loaded data, or the built-in page when
                // no king data arrived.
                if (kingCourseBean != null) {
                    PageRouter.openWebPage(getContext(), kingCourseBean.getJump_url(), "霸王课");
                } else {
                    PageRouter.openPowerCourse(getContext());
                }
                break;
            case R.id.ll_epub_class:
                PageTitleLogger.collegeHomeEBookClick();
                AppRouter.route(getActivity(), "csdnapp://app.torrilor.net/study/ebook/home", null);
                break;
            case R.id.ll_king_more:
                openKingMore();
                break;
            case R.id.ll_history_more:
                PageRouter.openLatelyStudy(getActivity());
                break;
            case R.id.ll_boutique_more:
                openBoutiqueMore();
                break;
            case R.id.tv_vip_more:
                openVipMore();
                break;
            case R.id.ll_interview_class:
                // Unlike most shortcuts, the interview entry checks login inline and sends a
                // logged-out user to the login page.
                if (!UserSession.isLogin()) {
                    LoginNavigator.openLoginPage(getActivity());
                    return;
                }
                PageTitleLogger.collegeHomeInterViewClick();
                PageRouter.openInterview(getContext());
                break;
            case R.id.ll_video_class:
                PageTitleLogger.collegeHomeVideoClick();
                Intent intent = new Intent(getContext(), CourseClassActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_search: // search
                openSearch();
                break;
            case R.id.tv_no_login:
                LoginNavigator.openLoginPage(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Records two click events and opens the member center with the "study" source.
     */
    @NeedNet
    @SingleClick
    private void toBannerVip() {
        PageTitleLogger.collegeHomeVipClick();
        PageTitleLogger.vipEnterClick("学习页banner");
        PageRouter.openVipCenter(getActivity(), "study", false);
    }

    private void openKingMore() {
        if (kingCourseBean != null) {
            PageRouter.openWebPage(getContext(), kingCourseBean.getJump_url(), "霸王课");
        }
    }

    /**
     * The three extras pick the list shown: this combination asks for bought courses only.
     */
    private void openBoutiqueMore() {
        Intent intent = new Intent(getContext(), CourseListActivity.class);
        intent.putExtra("is_big_member", false); //大会员
        intent.putExtra("is_member", false); //会员
        intent.putExtra("is_buy", true); //精品
        startActivity(intent);
    }

    /**
     * This combination asks for courses of the higher member tier.
     */
    private void openVipMore() {
        Intent intent = new Intent(getContext(), CourseListActivity.class);
        intent.putExtra("is_big_member", true); //大会员
        intent.putExtra("is_member", false); //会员
        intent.putExtra("is_buy", false); //精品
        startActivity(intent);
    }

    /**
     * Passes the origin in a Bundle and swaps the default transition for a fade when an activity
     * is attached.
     */
    private void openSearch() {
        Bundle args = new Bundle();
        args.putString("from", "course");

        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(args);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * While the popup is open the header background is forced opaque and the status bar uses the
     * day/night style; dismissing restores the transparent background unless the header was
     * already fully faded in, then reapplies the saved style.
     */
    private void showUserPopup() {
        if (getContext() == null) return;

        new UserPopup(getContext(), myMember, new UserPopup.Listener() {
            @Override
            public void onClickMember(boolean isBig) {
                PageTitleLogger.vipEnterClick("学习页头像");
                PageRouter.openVipCenter(getActivity(), "study_avatar", isBig);
            }

            @Override
            public void onDismiss() {
                if (scrollAlpha < 1.0f) {
                    // dismiss set 0
                    headBgView.setAlpha(0.0f);
                }
                // status bar
                StatusBarUtils.setStatusBar(getActivity(), Color.parseColor("#00000000"), statusBarDark);
            }
        }).showPop(headRelative);
        headBgView.setAlpha(1.0f);
        StatusBarUtils.setStatusBar(getActivity(), Color.parseColor("#00000000"), CSDNApp.isDayMode);
    }

    /**
     * Page start here pairs with the page end in onPause for page-view statistics under pageName.
     */
    @Override
    public void onResume() {
        super.onResume();
        // pv
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Returns quietly if the views are not bound yet; otherwise the full load is queued on the
     * container so it runs after the current call.
     */
    public void refreshPage() {
        try {
            if (courseListLayout == null) return;
            courseListLayout.post(() -> loadPageData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags are cleared before any request starts, so late answers from an earlier load cannot
     * complete the new gate on their own. Carousels and poster are outside the gate; the other
     * five loaders each end by marking their own section.
     */
    private void loadPageData() {
        resetTabState();
        loadPoster();
        StatusBarUtils.setStatusBar(getActivity(), 0, statusBarDark);
        loadCarousels();
        loadUserInfo(false);
        checkLiveConfig();
        loadKingCourses();
        loadVipCourses();
        loadBoutiqueCourses();
    }

    // 加载海报弹窗
    private void loadPoster() {
        ApiClient.getService().getPoster()
                .enqueue(new ApiCallback<ResponseResult<PosterBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<PosterBean>> call, ApiResponse<ResponseResult<PosterBean>> response) {
                        if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                            PosterBean data = response.body().getData();
                            showPoster(data);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<PosterBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Needs a context plus a non-empty link and picture; a poster whose link equals the last
     * stored link is not shown again.
     */
    private void showPoster(PosterBean bean) {
        if (getContext() == null || StringUtils.isEmpty(bean.getLink_url())
                || StringUtils.isEmpty(bean.getPic_file()))
            return;
        try {
            if (StringUtils.isEmpty(PosterUrlCache.getLastLinkUrl()) || !PosterUrlCache.getLastLinkUrl().equals(bean.getLink_url())) {
                // The dialog is built on first use and reused; each call sets its data and stores
                // the link.
                if (posterPopup == null) {
                    posterPopup = new PosterDialog(getContext());
                }
                posterPopup.setData(bean.getLink_url(), bean.getPic_file());
                PosterUrlCache.setLastLinkUrl(bean.getLink_url());
                //学习页额外弹窗曝光埋点
                PageTitleLogger.trackPosterShow(bean.getLink_url());
                posterPopup.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void placeholderReset() {

    }

    private void placeholderInit() {

    }
}
