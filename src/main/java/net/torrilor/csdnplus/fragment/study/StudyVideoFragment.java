/*
 * Builds the video study page: a banner, a four-column category grid, a vertical list of course
 * groups, a horizontal recent-study list and a live-course list, each hidden or shown as its data
 * arrives. initData fetches the home course data and the banner picture, and the empty view covers
 * the page until the home data returns; its refresh button reruns initData. Each time the fragment
 * becomes visible, setUserVisibleHint rechecks the banner and history views and loads the
 * live-course flag, which then decides whether live courses are fetched. bannerPicUrl and
 * liveCourseBean are shared between the request callbacks and the visibility and click methods.
 * updateMemberInfo stores the membership flags from outside and is the only path that loads the
 * recent-study list.
 */
package net.torrilor.csdnplus.fragment.study;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.CourseRecommendAdapter;
import net.torrilor.csdnplus.adapter.CourseTypeAdapter;
import net.torrilor.csdnplus.adapter.LatelyStudyAdapter;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.LiveCourseBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.MemberHomeCourseBuy;
import net.torrilor.csdnplus.bean.MemberHomeCourseRecommend;
import net.torrilor.csdnplus.bean.MemberHomeCourseType;
import net.torrilor.csdnplus.bean.MemberHomeData;
import net.torrilor.csdnplus.bean.MyMember;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.RoundCornerImageView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveCourseAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.CommentSubmitter;
import unnamed.PageRouter;
import unnamed.ConfigLoader;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.PageTitleLogger;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.MemberApi;
import unnamed.ToastUtils;
import unnamed.ConfigManager;
import unnamed.PosterUrlCache;
import unnamed.UserSession;
import unnamed.UserPreference;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * 视频学习
 */
public class StudyVideoFragment extends BaseFragment {
    private static final String TAG = "StudyVideoFragment";
    @ViewInject(net.torrilor.csdnplus.R.id.ll_banner)
    private LinearLayout bannerLayout;
    @ViewInject(net.torrilor.csdnplus.R.id.rciv_banner)
    private RoundCornerImageView bannerImage;
    /**
     * Set only by the banner response when its "pic" value is non-empty; updateBannerVisibility
     * shows the banner only after this holds a value.
     */
    private String bannerPicUrl;
    @ViewInject(net.torrilor.csdnplus.R.id.ll_history)
    private LinearLayout historyLayout;
    @ViewInject(net.torrilor.csdnplus.R.id.rv_history)
    private RecyclerView historyRecycler;
    @ViewInject(net.torrilor.csdnplus.R.id.ll_classify)
    private LinearLayout classifyLayout;
    @ViewInject(net.torrilor.csdnplus.R.id.ll_live)
    private LinearLayout liveLayout;
    @ViewInject(net.torrilor.csdnplus.R.id.rv_live)
    private RecyclerView liveRecycler;
    @ViewInject(net.torrilor.csdnplus.R.id.tv_live_more)
    private TextView moreLiveText;
    @ViewInject(net.torrilor.csdnplus.R.id.rv_classify)
    private RecyclerView classifyRecycler;
    @ViewInject(net.torrilor.csdnplus.R.id.rv_course)
    private RecyclerView courseRecycler;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    /**
     * The adapters start with empty lists in initView; the data callbacks check them for null
     * before handing over data.
     */
    private LatelyStudyAdapter latelyStudyAdapter;
    private CourseTypeAdapter courseTypeAdapter;
    private CourseRecommendAdapter courseRecommendAdapter;
    private LiveCourseAdapter liveCourseAdapter;
    /**
     * Last live-course payload with a 200 code and non-null data; bindLiveCourses reads its
     * more-url and goMoreLive needs it before it will route anywhere.
     */
    private LiveCourseBean liveCourseBean;

    @Override
    public void initView() {
        //设置banner的大小
        int bannerWidth = DisplayUtils.a((Context) getActivity()) - DisplayUtils.a(32.0F);
        // Integer division keeps a 3:1 ratio, so a width of 300 gives 100 and a width of 301 also
        // gives 100.
        int bannerHeight = bannerWidth / 3;
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        layoutParams.width = bannerWidth;
        layoutParams.height = bannerHeight;
        bannerImage.setLayoutParams(layoutParams);
        bannerImage.setCornerRadius(DisplayUtils.a(5.0F));

        courseRecommendAdapter = new CourseRecommendAdapter(getActivity(), new ArrayList<>());
        courseTypeAdapter = new CourseTypeAdapter(getActivity(), new ArrayList<>());
        latelyStudyAdapter = new LatelyStudyAdapter(getActivity(), new ArrayList<>());
        liveCourseAdapter = new LiveCourseAdapter(getActivity(), new ArrayList<>());
        //课程分类
        GridLayoutManager classifyLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        classifyLayoutManager.setSmoothScrollbarEnabled(true);
        classifyRecycler.setLayoutManager(classifyLayoutManager);
        classifyRecycler.setAdapter(courseTypeAdapter);
        classifyRecycler.setNestedScrollingEnabled(false); //嵌套滑动，禁止掉recycler的滑动
        classifyRecycler.setFocusable(false); //recycler布局焦点

        //推荐课程
        LinearLayoutManager courseRecommendLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        courseRecommendLayoutManager.setSmoothScrollbarEnabled(true);
        courseRecycler.setLayoutManager(courseRecommendLayoutManager);
        courseRecycler.setAdapter(courseRecommendAdapter);
        courseRecycler.setNestedScrollingEnabled(false); //嵌套滑动，禁止掉recycler的滑动
        courseRecycler.setFocusable(false); //recycler布局焦点

        //历史记录
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        historyLayoutManager.setSmoothScrollbarEnabled(true);
        historyRecycler.setLayoutManager(historyLayoutManager);
        historyRecycler.setAdapter(latelyStudyAdapter);
        // Tells RecyclerView that item changes do not resize the list itself, so it can skip a
        // full layout pass.
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setNestedScrollingEnabled(false); //嵌套滑动，禁止掉recycler的滑动

        //直播课列表
        LinearLayoutManager liveLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        liveLayoutManager.setSmoothScrollbarEnabled(true);
        liveRecycler.setLayoutManager(liveLayoutManager);
        liveRecycler.setAdapter(liveCourseAdapter);
        liveRecycler.setHasFixedSize(true);
        liveRecycler.setNestedScrollingEnabled(false); //嵌套滑动，禁止掉recycler的滑动
        // Sets the starting state of the empty view; it stays over the page until the home data
        // callback either hides it or switches it to the no-network state.
        if (!CommonUtils.isNetworkAvailable()) {
            emptyView.showNoNet();
        } else {
            emptyView.showLoading(false);
        }
    }

    @Override
    public void initListener() {
        // A refresh with no network only shows a toast and leaves the empty view as it is;
        // otherwise all of initData runs again, banner request included.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (!CommonUtils.isNetworkAvailable()) {
                    ToastUtils.show(getString(R.string.not_net_toast));
                    return;
                }
                initData();
            }
        });
    }

    @Override
    public void initData() {
        MemberApi.c(getActivity(), new MemberApi.e<MemberHomeData>() {

            @Override
            public void a(MemberHomeData checkData) {
                // A null payload switches the page to the no-network state and leaves every list
                // as it was.
                if (checkData == null) {
                    emptyView.showNoNet();
                    return;
                }
                List<MemberHomeCourseType> courseType = checkData.courseType;
                List<MemberHomeCourseRecommend> member_course = checkData.member_course;
                //兑换课程
                List<MemberCourse> big_member_course = checkData.big_member_course;
                //购买的课程
                List<MemberHomeCourseBuy> course_list = checkData.course_list;
                //课程分类
                if (null != courseType && courseType.size() > 0) {
                    // The category section is shown only for a non-empty list; otherwise its
                    // visibility is left as the layout set it.
                    if (null != courseTypeAdapter) {
                        courseTypeAdapter.a(courseType);
                        classifyLayout.setVisibility(View.VISIBLE);
                    }
                }
                //推荐课程
                if (member_course == null) {
                    // A null recommend list is replaced so the exchange and purchased groups below
                    // still have a list to join.
                    member_course = new ArrayList<>();
                }
                //将兑换课程合并成一个List循环
                if (null != big_member_course && big_member_course.size() > 0) {
                    // All exchange courses become one group with tag id -1, inserted at index 0 so
                    // it comes before the recommend groups.
                    MemberHomeCourseRecommend recommendCourse = new MemberHomeCourseRecommend();
                    recommendCourse.course_list = big_member_course;
                    recommendCourse.type_tag_name = getString(R.string.exchange_course);
                    recommendCourse.type_tag_id = -1;

                    member_course.add(0, recommendCourse);
                }

                if (null != course_list && course_list.size() > 0) {
                    //将课程合并成一个List循环
                    for (MemberHomeCourseBuy homeCourseBuy : course_list) {
                        // Each purchased group is appended with tag id -2 and its own tag name,
                        // keeping server order. Example: recommend [A, B], a non-empty exchange
                        // list and purchases [P1, P2] give [Exchange, A, B, P1, P2].
                        MemberHomeCourseRecommend buyCourseRecommend = new MemberHomeCourseRecommend();
                        buyCourseRecommend.course_list = homeCourseBuy.buy_course_list;
                        buyCourseRecommend.type_tag_name = homeCourseBuy.type_tag_name;
                        buyCourseRecommend.type_tag_id = -2;
                        member_course.add(buyCourseRecommend);
                    }
                }
                // The list is hidden when no group remains; when groups exist but the adapter is
                // null, the visibility is not changed.
                if (member_course.size() <= 0) {
                    courseRecycler.setVisibility(View.GONE);
                }
                if (member_course.size() > 0) {
                    if (null != courseRecommendAdapter) {
                        courseRecommendAdapter.a(member_course);
                        courseRecycler.setVisibility(View.VISIBLE);
                    }
                }
                // Any non-null payload hides the empty view, even when every list ended up empty.
                emptyView.setVisibility(View.GONE);

            }
        });
        //获取banner广告位
        CommentSubmitter.x(new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean success, String message, JSONObject response) {
                // A failed request, or one with a null body, shows the returned message as a
                // toast; a body without "data", a "data" without "pic" or an empty "pic" returns
                // quietly and leaves the banner unchanged.
                if (success && response != null) {
                    try {
                        if (response.has("data")) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            if (jsonObject == null || !jsonObject.has("pic")){
                                return;
                            }
                            if (!TextUtils.isEmpty(jsonObject.getString("pic"))) {
                                // Stored before updateBannerVisibility runs, because that method
                                // only shows the banner once this URL is set.
                                bannerPicUrl = jsonObject.getString("pic");
                                //加载图片
                                ImageLoader.getInstance().loadUrl(getActivity(), bannerPicUrl, bannerImage);
                                //请求接口成功后，判断对应的图片显示
                                updateBannerVisibility();
                            }
                        }
                    } catch (JSONException e) {
                        // A value of the wrong type throws here; it is only printed and the banner
                        // keeps its current state.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_member;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("StudyVideoFragment");
    }

    private void loadLiveConfig() {
        // Called from setUserVisibleHint, so the injected views may not exist yet; in that case
        // nothing is loaded.
        if (liveLayout == null) {
            return;
        }

        // When ConfigManager.getConfig() gives null, the flag arrives later through the ConfigLoader
        // callback. Otherwise it is read at once.
        if (ConfigManager.getConfig() == null) {
            ConfigLoader.load(config -> handleLiveConfig(config));
        } else {
            setLiveVisible(ConfigManager.getConfig().isShowLive());
        }
    }

    private void handleLiveConfig(ApolloConfigBean config) {
        setLiveVisible(config.isShowLive());
    }

    private void setLiveVisible(boolean visible) {
        // The flag is handed to PosterUrlCache.a before anything else; true starts the live
        // request and leaves the section's visibility until the response arrives, false hides it
        // at once.
        PosterUrlCache.a(visible);
        if (visible) {
            loadLiveCourses();
        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    private void loadLiveCourses() {
        // Every failure path hides the live section: null response or body, a code other than 200,
        // null data, an exception while binding, and a network failure.
        ApiClient.b().n().enqueue(new ApiCallback<ResponseResult<LiveCourseBean>>() {

            @Override
            public void onResponse(ApiCall<ResponseResult<LiveCourseBean>> call, ApiResponse<ResponseResult<LiveCourseBean>> response) {
                try {
                    if (response == null || response.body() == null) {
                        liveLayout.setVisibility(View.GONE);
                        return;
                    }
                    ResponseResult<LiveCourseBean> responseResult = response.body();
                    if (responseResult.getCode() != 200) {//数据请求异常
                        liveLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (responseResult.getData() == null) {//没有直播课数据
                        liveLayout.setVisibility(View.GONE);
                        return;
                    }
                    // Stored before binding so bindLiveCourses, which reads the more-url from this
                    // field, and goMoreLive both see the same payload.
                    liveCourseBean = responseResult.getData();
                    bindLiveCourses(liveCourseBean);
                } catch (Exception e) {
                    // This also catches errors thrown inside bindLiveCourses, so a bad item hides
                    // the whole section.
                    e.printStackTrace();
                    liveLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<LiveCourseBean>> call, Throwable throwable) {
                liveLayout.setVisibility(View.GONE);
            }
        });
    }

    private void bindLiveCourses(LiveCourseBean liveCourseBean) {
        // Returns before touching any view if the more-link is not injected; the more-url comes
        // from the field and the list from the argument, which are the same object when called
        // from loadLiveCourses.
        if (moreLiveText == null) {
            return;
        }

        if (StringUtils.isEmpty(this.liveCourseBean.getMore_url())) {
            moreLiveText.setVisibility(View.GONE);
        } else {
            moreLiveText.setVisibility(View.VISIBLE);
        }
        // A non-empty list shows the section, passes the list to the adapter and logs one event
        // per course name.
        if (liveCourseBean.getList() != null && liveCourseBean.getList().size() > 0) {
            liveLayout.setVisibility(View.VISIBLE);
            liveCourseAdapter.a(liveCourseBean.getList());
            for (int i = 0; i < liveCourseBean.getList().size(); i++) {
                LiveCourseBean.ListBean item = liveCourseBean.getList().get(i);
                // Null items and null or empty names are skipped, so names "Java", a null item and
                // "" give one event, for "Java"; a name of only spaces is not empty and is logged.
                if (item == null || !StringUtils.isNotEmpty(item.getCourse_name())) {
                    continue;
                }
                PageTitleLogger.courseClick(item.getCourse_name());//统计埋点
            }
        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume.
        MobclickAgent.onPageEnd("StudyVideoFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the fragment becomes visible; errors from loading the live config are
        // printed so a visibility change cannot crash the page.
        if (isVisibleToUser) {
            refreshVipViews();
            try {
                loadLiveConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(net.torrilor.csdnplus.R.id.tv_history)
    public void goMoreHistory(View v) {
        PageRouter.b(getActivity());
    }

    @NeedLogin
    @OnClick(net.torrilor.csdnplus.R.id.tv_live_more)
    public void goMoreLive(View v) {
        // Does nothing until a live payload with a non-empty more-url has arrived; only then is
        // the event logged and the url opened.
        if (liveCourseBean == null || StringUtils.isEmpty(liveCourseBean.getMore_url())) {
            return;
        }
        PageTitleLogger.studyPageShow();//统计埋点
        PageRouter.a(getActivity(), liveCourseBean.getMore_url());
    }

    @OnClick(net.torrilor.csdnplus.R.id.rciv_banner)
    public void goBuyVip(View v) {
        //未登录立马去登陆
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.a(getActivity());
            return;
        }
        // A logged-in user is logged and routed with the "study" tag and false; a logged-out one
        // only goes to login.
        PageTitleLogger.bannerClick("学习页banner");
        PageRouter.a(getActivity(), "study", false);
    }

    private void refreshVipViews() {
        updateBannerVisibility();
        // Only hides history when logged out; showing it is left to loadHistory after member info
        // arrives.
        if (!UserSession.isLoggedIn() && historyLayout != null) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void loadHistory() {
        MemberApi.d(getActivity(), new MemberApi.e<List<MemberCourse>>() {
            @Override
            public void a(List<MemberCourse> memberCourseList) {
                // A null or empty list returns without hiding the section, so its earlier
                // visibility stays.
                if (memberCourseList == null ||
                        memberCourseList.size() <= 0) {
                    return;
                }

                if (latelyStudyAdapter != null) {
                    // No null check on historyLayout here; the one caller returns earlier when it
                    // is null.
                    historyLayout.setVisibility(View.VISIBLE);
                    latelyStudyAdapter.a(memberCourseList);
                }
            }
        });
    }

    private void updateBannerVisibility() {
        if (bannerLayout == null) {
            return;
        }
        //如果是会员或超级会员，直接隐藏banner
        if (UserSession.s() && (UserPreference.p() || UserPreference.o())) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(bannerPicUrl)) {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateMemberInfo(MyMember myMember) {
        if (myMember != null) {
            // The flags are saved before the view check, so they are stored even when the views
            // are not injected yet.
            UserPreference.b(myMember.isBigMember());
            UserPreference.c(myMember.isMember());
        }
        if (historyLayout == null) {
            return;
        }
        // History is loaded only for a member whose is_disable is not "ok"; a null member, a
        // non-member or an is_disable of "ok" hides it.
        if (myMember != null && myMember.isMember() && !"ok".equals(myMember.is_disable)) {
            // Records member_name as the "viptype" profile property with the Analysys agent.
            AnalysysAgent.profileSet(getActivity(), "viptype", myMember.member_name);
            loadHistory();
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        // Rechecked last so the banner reflects the membership flags just saved.
        updateBannerVisibility();
    }
}
