/*
 * Shows one scrollable feed list whose behaviour is chosen by an integer type and a category
 * string set before the view is built. Data flows through a BaseListRequest: loadData binds it to
 * the RecyclerView with a FeedCallback, first() and next() ask it for the first or following page,
 * and the callback's success, no-data and error results close the pull-to-refresh or load-more
 * spinner and switch the shared empty-view container between loading, no-network, no-data, login
 * and hidden. Loading can be deferred until the view exists and the page is visible, in which case
 * it runs once after a 700 ms delay. setPageKey derives the analytics page key from the type, and
 * upVisibleChange reports page views and time on page with it. A scroll listener and an optional
 * one-second timer thread track when scrolling stopped and whether the list is at its top.
 */
package com.torrilor.bbscomponent.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import net.torrilor.roundview.CircleImageView;
import com.torrilor.bbscomponent.dataviews.FeedNoLoginView;
import com.torrilor.bbscomponent.dataviews.feed.RequestCallback;
import com.torrilor.bbscomponent.dataviews.view.CSDNEmptyView;
import com.torrilor.bbscomponent.http.utils.CSDNUtils;
import com.torrilor.bbscomponent.request.BaseListRequest;
import com.torrilor.bbscomponent.request.BbsListRequest;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.aliLog.AliLogAnalysis;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.StringUtils2;

/**
 * 帖子列表
 */
public class FeedListFragment extends BaseFragment {
    /**
     * Type codes for setTypeAndCategory; mType holds one of them, and it decides the page key in
     * setPageKey, whether loadData requests the first page at once, and which empty or login
     * layout is shown.
     */
    public static final int HOME_LIST = 1000;//首页的帖子列表
    public static final int BBS_LIST = 1001;//BBS帖子列表
    public static final int RELATIONSHIP_FOLLOW_LIST = 1002;//关注列表
    public static final int RELATIONSHIP_FANS_LIST = 1003;//粉丝列表
    public static final int HIS_BLOG_LIST = 1004;//他的文章
    public static final int MY_BBS_POST_LIST = 1007;//我的BBS帖子列表
    public static final int MY_BBS_REPLY_LIST = 1008;//我的BBS回帖列表
    public static final int COLLECT_BLOG_LIST = 1009;//我的收藏
    public static final int COLLECT_BBS_LIST = 1010;//我收藏的BBS
    public static final int PRIVATE_LIST = 1011;//我的半隐私
    public static final int HISTORY_LIST = 1012;//我的浏览历史
    public static final int SEARCH_BLOG_LIST = 1013;//搜索文章
    public static final int SEARCH_BBS_LIST = 1014;//搜索BBS
    public static final int FOLLOW_LIST = 1017;//关注帖子列表
    public static final int ADD_FOCUS_LIST = 1018;//新增关注（用户推荐）
    public static final int PHONE_CONTACTS_LIST = 1019;//通讯录好友列表
    public static final int SEARCH_USER_LIST = 1020;//搜索用户列表
    public static final int MSG_FANS_LIST = 1021;//消息-新增粉丝
    public static final int MSG_UP_LIST = 1022;//消息-点赞
    public static final int MSG_COMMENT_LIST = 1023;//消息-评论
    public static final int MSG_ALERT_LIST = 1024;//消息-·系统通知
    public static final int BLIN_LIST = 1025;//Blink列表
    public static final int COLLECT_BLINK_LIST = 1026;//我收藏的Blink列表
    public static final int AUDIO_LIST = 1027;//音频书籍列表
    public static final int AT_FRIEND_LIST = 1028;//@好友
    public static final int BLIN_USER_RANK = 1029;//blink用户排行榜列表
    public static final int BLOG_COMMENT_LIST = 1030;//博客评论列表
    public static final int MEMBER_COURSE_LIST = 1031;//课程列表
    public static final int SEARCH_COURSE_LIST = 1032;//搜索课程
    public static final int SEARCH_ASK_LIST = 1033;//问答搜索
    public static final int SEARCH_DOWNLOAD_LIST = 1034;//下载搜索
    public static final int COLLECT_ASK_LIST = 1035;//问答收藏列表
    public static final int COLLECT_DOWNLOAD_LIST = 1036;//下载收藏列表
    public static final int FOLLOW_LIST_MIX = 1037;//关注帖子列表混排
    public static final int EPUB_LIST = 1038;//精品电子书列表
    public static final int MY_EPUB_LIST = 1039;//我的 购买 电子书列表
    public static final int SEARCH_ALL = 1040;//全站搜索
    public static final int BLOG_CLASSISY_COLUMN = 1041;//文章分类
    public static final int BLOG_CLASSISY_COLUMN_LIST = 1042;//专栏
    public static final int EPUB_CATE_LIST = 1043;//电子书分类
    public static final int HOT_LIST = 1045;//博客热榜
    public static final int HOME_RECOMMEND_LIST = 1046;//首页推荐列表
    public static final int SEARCH_EPUB_LIST = 1047;//电子书搜索
    public static final int USER_LIVE_LIST = 1048;//用户直播帖子流
    public static final int FEED_VIDEO_LIST = 1049;//视频信息流
    public static final int MORE_ORDER_LIVE_LIST = 1050;//多直播间预约
    public static final int FOCUS_LIST = 1051;//关注推荐帖子流
    public static final int TOPIC_LIST = 1052;//话题信息流
    public static final int SELECT_TOPIC_LIST = 1053;//话题信息流-选择话题
    public static final int MY_ORDER_LIVE_LIST = 1054;//我的直播预约
    public static final int FEED_VIDEO_LIST_MIX = 1055;//视频信息流-混排

    /**
     * These two share the int range of the list types and appear as cases in setPageKey, where
     * they leave the page key unset.
     */
    public static final int BLOG_JAVA_TOP = 900;//java 列表流 静态cell cellType
    public static final int BLOG_JAVA_BOTTOM = 901;//java 列表流 静态cell cellType

    private NestedScrollView nestedScrollView;
    private RelativeLayout root;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    /**
     * Created in initView and added to emptyContainer; every loading, no-network, no-data and
     * login state goes through this one view, and emptyContainer's visibility decides whether it
     * covers the list.
     */
    private CSDNEmptyView mEmptyView;//显示加载过程中的页面状态
    private RelativeLayout rlRemind;
    private TextView tvRemind;
    private RoundLinearLayout rlMsgContent;
    private CircleImageView imgMsgAvatar;
    private TextView tvHomeMsg;
    /**
     * Toast text for a load-more that returns no data or fails; it is protected, so subclasses can
     * replace it.
     */
    protected String pullBottom = "没有更多数据了";
    /**
     * onActivityCreated treats this default as not set and then takes the saved type instead.
     */
    private int mType = FeedListFragment.HOME_RECOMMEND_LIST;
    private String mCategory = "";//分类
    private String mUserName = "";//用户名
    private String mKeywords = ""; //关键字搜索，如：搜索文章、BBS列表
    private String mRemind = "";//提醒内容
    private String productId = "";//产品id，针对blink
    private String resourceId = "";//推荐内容的资源ID，针对blink
    private String recommendType = "";//推荐类型，针对blink

    /**
     * When true, initData only shows the loading layout and the real load waits in lazyLoad until
     * both isViewCreated and isUIVisible are true.
     */
    private boolean isLazyLoad = false;
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    private boolean isShowOnlyFirst = false;
    /**
     * Rewritten on every onScrolled as whether the list can no longer scroll up; read through
     * isOnTop().
     */
    private boolean isOnTop = true;
    private boolean isCacheOnTop = true;
    private boolean mCanRefresh = true;//能否刷新
    private boolean mCanLoadMore = true;//能否加载更多
    private boolean mCanShowRemind = false;//能否显示提醒
    /**
     * Set true by a successful load and false by no-data or error; showRemindView() without
     * arguments only replays the reminder while it is true.
     */
    private boolean mCanShowRemindByStatus = false;

    /**
     * Example: setTypeAndCategory(1001, "java") gives "FeedListFragment_1001_java", and an empty
     * category gives "FeedListFragment_1001".
     */
    private String mTag = "FeedListFragment";
    /**
     * Within this class it is assigned only in loadData, and only for BBS_LIST; while it is null,
     * setKeywords does nothing and first() and next() only do their network and spinner handling.
     */
    private BaseListRequest mRequest;

    private View viewLine;
    private boolean mIsJavaUpFlag = false;//java程序员标签的相关上传flag
    private String mFrom;//浏览来源
    private int mDays = 3;//java弹窗几天以内
    private Map<String, Object> mUtmParams;
    private String mSource;
    private Set<String> mAudioAliUp = new HashSet<>();
    private Set<String> mEpubAliUp = new HashSet<>();

    private FeedNoLoginView viewNoLogin;//未登录状态提示view
    /**
     * When true before initData, the timer thread is started there; setting it false later ends
     * the thread's loop after its next tick.
     */
    private boolean mIsOpenTimerThread = false;//是否开启定时器

    /**
     * Reset to now on becoming visible, on every scroll stop and after each refresh; the timer
     * handler measures whole seconds from here, and 0 means no stop was recorded yet.
     */
    private long mLastScrollStopTime = 0;//最后一次停止滑动的时间 ms
    private boolean mIsOnScroll = false;//当前是否在滚动状态
    private boolean isSearchHotList = false;//是否是搜索的热门
    /**
     * Set true by a pull-down refresh so that only such a refresh, not the initial load, goes
     * through upDownLoadEvent, which clears it again.
     */
    private boolean isRefresh = false;//是否刷新，用于判断上传刷新

    public void setSearchHotList(boolean searchHotList) {
        isSearchHotList = searchHotList;
    }

    /**
     * The framework recreates the fragment through this no-argument constructor, so values given
     * through setters are lost then and come back only through onSaveInstanceState.
     */
    public FeedListFragment() {
    }

    /**
     * The page key is derived here from the new type and category, but setPageKey keeps any key
     * already set, so only the first call on an instance decides it.
     */
    public void setTypeAndCategory(int type, String category) {
        mType = type;
        mCategory = category;
        mTag = "FeedListFragment_" + mType + (!StringUtils2.isEmpty(mCategory) ? "_" + mCategory : "");
        setPageKey();
    }

    public void setUserName(String name) {
        mUserName = name;
    }

    public void setBlinkIdRecommendType(String blinkId, String resourceId, String recommendType) {
        productId = blinkId;
        this.resourceId = resourceId;
        this.recommendType = recommendType;
    }

    /**
     * Shown after the next successful refresh by FeedCallback.onSuccess.
     */
    public void setRemind(String remind) {
        mRemind = remind;
    }

    /**
     * Scrolls to the top and reloads from the first page with the new keywords, but only once a
     * request exists; before that the keywords are only stored. The search types skip the
     * automatic first() in loadData, so this call is what starts their loading.
     */
    public void setKeywords(String keywords, int durationType, int userType) {
        mKeywords = keywords;
        if (null != mRequest) {
            recyclerView.scrollToPosition(0);
            first();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_fragment_list;
    }

    @Override
    protected void initView() {
        nestedScrollView = view.findViewById(R.id.nestedscrollview);
        root = view.findViewById(R.id.root);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyContainer = view.findViewById(R.id.empty_container);
        rlRemind = view.findViewById(R.id.rl_remind);
        tvRemind = view.findViewById(R.id.tv_remind);
        tvHomeMsg = view.findViewById(R.id.tv_home_msg);
        rlMsgContent = view.findViewById(R.id.rl_msg_content);
        imgMsgAvatar = view.findViewById(R.id.img_msg_avatar);
        viewNoLogin = view.findViewById(R.id.view_no_login);
        viewLine = view.findViewById(R.id.view_line);

        // The empty view's retry goes back through first(), so it gets the same network and login
        // checks as a pull-down refresh.
        mEmptyView = new CSDNEmptyView(getActivity());//空布局统一由这一个页面显示
        mEmptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                first();
            }
        });
        emptyContainer.addView(mEmptyView);

        // An IndexOutOfBoundsException thrown during a layout pass is printed and that pass is
        // dropped instead of propagating out of layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        // Tapping the message bubble only hides it; the remaining calls are click instrumentation
        // around that.
        rlMsgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                rlMsgContent.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        //禁用item动画
        recyclerView.setItemAnimator(null);

        // Applies the flags as they stand when the view is built; canRefresh and canLoadMore
        // change only the flags, so they must be called before this point to take effect, while
        // setCanRefresh and setCanLoadMore also update the layout and need it to exist.
        refreshLayout.setEnableRefresh(mCanRefresh);
        refreshLayout.setEnableLoadMore(mCanLoadMore);
        refreshLayout.setEnableAutoLoadMore(mCanLoadMore);

    }

    /**
     * Only the home recommend list and the follow-recommend feed show the not-logged-in prompt;
     * other types ignore the login state in the visibility and resume handlers.
     */
    private boolean isCheckLogin() {
        if (mType == HOME_RECOMMEND_LIST ||
                mType == FOCUS_LIST) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void initData() {
        // The loading layout appears in both modes, with isLazyLoad passed to the empty view; a
        // non-lazy fragment loads at once, a lazy one waits for lazyLoad.
        showLoadingLayout();
        if (!isLazyLoad) {
            loadData();
        }
        // handler is the main-thread Handler that lazyLoad and the scroll listener post delayed
        // work on, and mScrollHandler receives the timer thread's ticks; the thread object is
        // always created but started only when mIsOpenTimerThread was set beforehand.
        handler = new Handler();
        //定时计时器
        mScrollHandler = new TimerHandler();
        //定时计时线程
        mTimeThread = new TimerThread();
        if (mIsOpenTimerThread) {
            mTimeThread.start();
        }
    }


    @Override
    protected void initListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh as pulled down by the user so FeedCallback.onSuccess can tell
                // it from the initial load.
                isRefresh = true;
                first();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                next();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state change cancels the pending idle report, so a report fires only if the
                // list stays idle for 500 ms; for example a fling restarted 300 ms after stopping
                // removes the first runnable before it runs.
                if (runnable != null) {
                    try {
                        handler.removeCallbacks(runnable);
                        runnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The runnable captures newState, so the delayed calls receive SCROLL_STATE_IDLE
                // with stateChange true, while onScrolled passes 0 and false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastScrollStopTime = System.currentTimeMillis();
                    mIsOnScroll = false;
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            uploadConData(FeedListFragment.this.recyclerView, newState, true);
                            previewShortVideo(FeedListFragment.this.recyclerView, newState, true);
                            runnable = null;
                        }
                    };
                    handler.postDelayed(runnable, 500);
                } else {
                    mIsOnScroll = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only when there is no more content above, so
                // isOnTop is true exactly at the top of the list.
                boolean isRecyclerViewTop = !recyclerView.canScrollVertically(-1);
                isOnTop = isRecyclerViewTop;
                uploadConData(recyclerView, 0, false);
                previewShortVideo(recyclerView, 0, false);
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });

    }

    private TimerHandler mScrollHandler;//定时器
    private TimerThread mTimeThread;//线程
    private Handler handler;
    private Runnable runnable;

    /**
     * Sends a TIMER_MSG to mScrollHandler once a second from a background thread. It ends when
     * interrupted, because sleep then throws and the loop breaks, or after the next tick once
     * mIsOpenTimerThread is false.
     */
    class TimerThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000); //设置暂停的时间 1秒钟
                    Message msg = new Message();
                    msg.what = TIMER_MSG;//消息ID
                    mScrollHandler.sendMessage(msg);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                if (!mIsOpenTimerThread) {
                    break;
                }
            }

        }
    }

    private static final int TIMER_MSG = 100;

    @SuppressLint("HandlerLeak")
    class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_MSG:
                    if (mIsOnScroll) {
                        return;
                    }

                    if (mLastScrollStopTime == 0) {
                        return;
                    }

                    if (!isUIVisible) {
                        return;
                    }

                    Long endTime = System.currentTimeMillis();
                    // Whole seconds since the last stop, truncated; only the tick where this is
                    // exactly 5 goes on. Example: a stop at 10,000 ms and a tick at 15,400 ms give
                    // 5400 / 1000 = 5, while the ticks one second before and after give 4 and 6.
                    Long costTime = (endTime - mLastScrollStopTime) / 1000;
                    if (costTime != 5) {
                        return;
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int childCount = linearLayoutManager.getChildCount();
                    // A single visible child leaves no next item to measure.
                    if (childCount == 1) {
                        return;
                    }

                    float firstUpY = 0f;
                    // Top of the item below the first visible one, relative to the RecyclerView;
                    // it stays 0 when that view is not laid out.
                    View nextView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                    if (nextView != null) {
                        firstUpY = nextView.getY();
                    }

                    // The integer division happens before the cast: a height of 1000 gives 333, so
                    // 333.0; a next item whose top lies below that line, or exactly on it, ends
                    // the tick.
                    float recyclerViewHalf = (float) (recyclerView.getHeight() / 3);
                    if (firstUpY > recyclerViewHalf) {
                        return;
                    }

                    if (firstUpY == recyclerViewHalf) {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isViewCreated is one of the two conditions lazyLoad waits for; the visible hint may
        // arrive before or after this, so both places call lazyLoad.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for lazyLoad and the timer; lazyLoad sets it back to false when it fires, so it
        // reads false until the next visibility change.
        isUIVisible = isVisibleToUser;
        lazyLoad();
        if (isVisibleToUser) {
            if (LoginSP.isLogin()) {
                if (viewNoLogin != null) {
                    viewNoLogin.setVisibility(View.GONE);
                }
            } else {
                if (viewNoLogin != null && isCheckLogin()) {
                    viewNoLogin.checkLoginState();
                }
            }
            // Restarts the five-second idle count from the moment the page becomes visible.
            mLastScrollStopTime = System.currentTimeMillis();
        }
        previewShortVideo(recyclerView, 0, false);//首页视频预览
    }

    //控制fragment的ali页面上传
    @Override
    public void upVisibleChange(boolean isVisible) {
        super.upVisibleChange(isVisible);

        // Nothing is reported while pageKey is empty, which setPageKey leaves it for types such as
        // PHONE_CONTACTS_LIST.
        if (StringUtils2.isNotEmpty(pageKey)) {
            if (isVisible) {
                // elapsedRealtime keeps the duration independent of wall-clock changes; the trace
                // includes path when setPageKey set one.
                view_start_time = SystemClock.elapsedRealtime();
                referer = AnalysisConstants.getReferer();
                if (StringUtils2.isEmpty(path)) {
                    current = new PageTrace(pageKey);
                } else {
                    current = new PageTrace(pageKey, path);
                }

                AnalysisConstants.setTrace(current, referer);

                //ali相关事件
                AliLogAnalysis.upPageView(null, current, referer);

            } else if (view_start_time != -1) {
                long view_end_time = SystemClock.elapsedRealtime();
                long page_time = (view_end_time - view_start_time) / 1000;
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", page_time);
                AliLogAnalysis.upEvent("page_view_time", "", params, current, referer);
                view_start_time = -1;
            }


        }
    }

    private void setPageKey() {
        //用于界面切换的调用生命周期不进的情况
        if (!TextUtils.isEmpty(pageKey)) {
            return;
        }

        // isSelf is true when mUserName equals the logged-in user name; it picks the "me." or
        // "other." keys for the profile lists.
        boolean isSelf = false;
        if (null != mUserName) {
            isSelf = mUserName.equals(LoginSP.getUserName());
        }
        switch (mType) {
            case FeedListFragment.HOME_LIST:
                pageKey = "blog." + mCategory;
                break;
            case FeedListFragment.BBS_LIST:
                pageKey = "bbs." + mCategory;
                break;
            case FeedListFragment.RELATIONSHIP_FOLLOW_LIST:
                pageKey = isSelf ? "me.follow" : "other.follow";
                break;
            case FeedListFragment.RELATIONSHIP_FANS_LIST:
                pageKey = isSelf ? "me.fans" : "other.fans";
                break;
            case FeedListFragment.HIS_BLOG_LIST:
                pageKey = isSelf ? "me.blog" : "other.blog";
                break;
            case FeedListFragment.MY_BBS_POST_LIST:
                pageKey = isSelf ? "me.bbsposting" : "other.bbsposting";
                break;
            case FeedListFragment.MY_BBS_REPLY_LIST:
                pageKey = isSelf ? "me.bbsreply" : "other.bbsreply";
                break;
            case FeedListFragment.ADD_FOCUS_LIST:
                pageKey = "me.recommenduser";
                break;
            case FeedListFragment.PHONE_CONTACTS_LIST:
                break;
            case FeedListFragment.SEARCH_USER_LIST:
                pageKey = "search.user";
                break;
            case FeedListFragment.MSG_FANS_LIST:
                pageKey = "message.fans";
                break;
            case FeedListFragment.MSG_UP_LIST:
                pageKey = "message.praise";
                break;
            case FeedListFragment.MSG_COMMENT_LIST:
                pageKey = "message.comment";
                break;
            case FeedListFragment.MSG_ALERT_LIST:
                pageKey = "message.system";
                break;
            case FeedListFragment.BLOG_JAVA_TOP:
                break;
            case FeedListFragment.BLOG_JAVA_BOTTOM:
                break;
            case FeedListFragment.COLLECT_BLOG_LIST:
                pageKey = "me.favblog";
                break;
            case FeedListFragment.COLLECT_BBS_LIST:
                pageKey = "me.favbbs";
                break;
            case FeedListFragment.PRIVATE_LIST:
                pageKey = "me.privatearticles";
                break;
            case FeedListFragment.HISTORY_LIST:
                pageKey = "me.footprint";
                break;
            case FeedListFragment.SEARCH_BLOG_LIST:
                pageKey = "search.blog";
                break;
            case FeedListFragment.SEARCH_BBS_LIST:
                pageKey = "search.bbs";
                break;
            // FOLLOW_LIST has no break and runs on into FOLLOW_LIST_MIX, so both end with the same
            // key.
            case FeedListFragment.FOLLOW_LIST:
                pageKey = "blog.dynamic";
            case FeedListFragment.FOLLOW_LIST_MIX:
                pageKey = "blog.dynamic";
                break;
            case FeedListFragment.BLIN_LIST:
                // A category made of "user:" and a name selects a user's blink list; the key is
                // "me.blink" only when that name is the logged-in user's.
                if (mCategory.startsWith("user:")) {
                    if (mCategory.equals("user:" + LoginSP.getUserName())) {
                        pageKey = "me.blink";
                    } else {
                        pageKey = "other.blink";
                    }
                } else if ("blin_activity_list_recommend".equals(mCategory)) {
                    pageKey = "blink.recomment";
                } else {
                    pageKey = "blink." + mCategory;
                }
                break;
            case FeedListFragment.COLLECT_BLINK_LIST:
                pageKey = "me.favblink";
                break;
            case FeedListFragment.AUDIO_LIST:
                pageKey = "audio.list";
                break;
            case FeedListFragment.BLIN_USER_RANK:
                pageKey = "blink.rank";
                break;
            case FeedListFragment.MEMBER_COURSE_LIST:
                pageKey = "study.course.list";
                break;
            case FeedListFragment.SEARCH_COURSE_LIST:
                pageKey = "search.course";
                break;
            case FeedListFragment.SEARCH_ASK_LIST:
                pageKey = "search.ask";
                break;
            case FeedListFragment.SEARCH_DOWNLOAD_LIST:
                pageKey = "search.download";
                break;
            case FeedListFragment.EPUB_LIST:
                pageKey = "ebook.list";

                // Categories "4" and "3" also set a path, which upVisibleChange passes to
                // PageTrace; any other category leaves path unchanged.
                if ("4".equals(mCategory)) {
                    path = "app.example/study/ebook/list?type=vip";
                } else if ("3".equals(mCategory)) {
                    path = "app.example/study/ebook/list?type=new";
                }
                break;
            case FeedListFragment.MY_EPUB_LIST:
                pageKey = "me." + mCategory;
                break;
            case FeedListFragment.SEARCH_ALL:
                pageKey = "search.all";
                break;
            case FeedListFragment.BLOG_CLASSISY_COLUMN:
                pageKey = isSelf ? "me.blogcategory" : "other.blogcategory";
                break;
            case FeedListFragment.BLOG_CLASSISY_COLUMN_LIST:
                pageKey = isSelf ? "me.blogColumn" : "other.blogColumn";
                break;
            case FeedListFragment.EPUB_CATE_LIST:
                pageKey = "ebook.categorylist";
                break;
            case FeedListFragment.HOME_RECOMMEND_LIST:
                pageKey = "blog." + mCategory;
                break;
            case FeedListFragment.HOT_LIST:
                pageKey = "bloghot." + mCategory;
                break;
            case FeedListFragment.SEARCH_EPUB_LIST:
                pageKey = "search.epub";
                break;
            case FeedListFragment.FEED_VIDEO_LIST:
                // An empty channel id falls back to the key ending in "default".
                if (StringUtils2.isNotEmpty(mCategory)) {//频道Id不为空
                    pageKey = "liveVideo." + mCategory;
                } else {
                    pageKey = "liveVideo." + "default";
                }

                break;
            case FeedListFragment.FEED_VIDEO_LIST_MIX:
                if (StringUtils2.isNotEmpty(mCategory)) {//频道Id不为空
                    pageKey = "columnList." + mCategory;
                    path = "app.example/live/columnList/" + mCategory;
                } else {
                    pageKey = "columnList." + "default";
                    path = "app.example/live/columnList/default";
                }
                break;
            case FeedListFragment.FOCUS_LIST:
                pageKey = "blog.followfeed";
                break;
            case FeedListFragment.TOPIC_LIST:
                if ("topic_all".equals(mCategory)) {
                    pageKey = "topic.all";
                } else {
                    pageKey = "topic.follow";
                }
                break;
            case FeedListFragment.SELECT_TOPIC_LIST:
                break;
            case FeedListFragment.MY_ORDER_LIVE_LIST:
                break;
            default:
                break;

        }

    }

    public void setIsLazyLoad(boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }

    private void lazyLoad() {
        // All three must hold; both flags are cleared before posting, so a later visibility change
        // or view creation does not start a second load.
        if (isLazyLoad && isViewCreated && isUIVisible) {//懒加载和组件可见的时候才去真正的加载网络数据
            if (mEmptyView != null) {
                mEmptyView.startAnim();
            }

            isUIVisible = false;
            isViewCreated = false;
            // If the fragment was detached during the 700 ms delay, getActivity() is null and
            // nothing loads.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    loadData();
                }
            }, 700);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginSP.isLogin()) {
            if (viewNoLogin != null) {
                viewNoLogin.setVisibility(View.GONE);
            }
        } else {
            // A logged-out user gets the prompt only for the two types in isCheckLogin.
            if (isCheckLogin()) {
                viewNoLogin.checkLoginState();
            }
        }

        viewNoLogin.setPageKey(pageKey);

        //resume后触发视频预览
        previewShortVideo(recyclerView, 0, false);

        // The follow list and the followed-topics list re-check on every resume: no network shows
        // the no-network layout, logged out shows the login layout with its own text for topics,
        // and otherwise a list still covered by the empty container is loaded again.
        if (mType == FOLLOW_LIST
                || (mType == TOPIC_LIST && "topic_follow".equals(mCategory))) {
            if (!AppUtil.isNetworkAvailable()) {
                if (mEmptyView != null) {
                    showNoNetLayout();
                }
                return;
            }
            if (!LoginSP.isLogin()) {
                if (mType == TOPIC_LIST && "topic_follow".equals(mCategory)) {
                    showMustLoginLayout("登录后查看关注话题的精彩内容");
                } else {
                    showMustLoginLayout();
                }
                return;
            }

            if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
                first();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Interrupting wakes the timer thread from sleep so its loop ends, and clearing the
        // handler drops ticks already queued.
        if (mTimeThread != null) {
            mTimeThread.interrupt();
        }
        if (mScrollHandler != null) {
            mScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment can restore its setup in onActivityCreated.
        outState.putInt("mType", mType);
        outState.putString("mCategory", mCategory);
        outState.putString("mUserName", mUserName);
        outState.putString("mKeywords", mKeywords);
        outState.putBoolean("mCanRefresh", mCanRefresh);
        outState.putBoolean("mCanLoadMore", mCanLoadMore);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A value is restored only if the field still holds its default: the type only if it
            // is still HOME_RECOMMEND_LIST, strings only if empty. Flags combine with AND, so a
            // flag stays true only if both the current and the saved value are true.
            mType = mType == HOME_RECOMMEND_LIST ? savedInstanceState.getInt("mType", HOME_RECOMMEND_LIST) : mType;
            mCategory = StringUtils2.isEmpty(mCategory) ? savedInstanceState.getString("mCategory", "") : mCategory;
            mUserName = StringUtils2.isEmpty(mUserName) ? savedInstanceState.getString("mUserName", "") : mUserName;
            mKeywords = StringUtils2.isEmpty(mKeywords) ? savedInstanceState.getString("mKeywords", "") : mKeywords;
            mCanRefresh = mCanRefresh && savedInstanceState.getBoolean("mCanRefresh", true);
            mCanLoadMore = mCanLoadMore && savedInstanceState.getBoolean("mCanLoadMore", true);
        }
    }

    private void loadData() {
        // BBS_LIST builds its request here from the category; for any other type mRequest keeps
        // its current value, and a null request ends loading here with the loading layout still
        // shown.
        if (mType == BBS_LIST) {
            mRequest = new BbsListRequest(mCategory);
        }
        if (null == mRequest) {
            return;
        }
        // init gives the request the activity, the callback that receives page results, and the
        // RecyclerView it fills.
        mRequest.init(getActivity(), new FeedCallback(), recyclerView);

        // Search and course types wait for setKeywords to call first(); all others request the
        // first page immediately.
        if (mType != SEARCH_BBS_LIST
                && mType != SEARCH_BLOG_LIST
                && mType != SEARCH_USER_LIST
                && mType != SEARCH_ALL
                && mType != MEMBER_COURSE_LIST
                && mType != SEARCH_COURSE_LIST
                && mType != SEARCH_ASK_LIST
                && mType != SEARCH_DOWNLOAD_LIST
                && mType != SEARCH_EPUB_LIST) {
            first();
        }
    }

    public void first() {
        // Every path that does not reach mRequest.first() finishes a pending refresh with failure
        // so the pull-down header does not stay open.
        if (!AppUtil.isNetworkAvailable()) {
            if (null != mEmptyView) {
                showNoNetLayout();
            }
            finishPendingRefresh();
            return;
        }
        // The follow list needs a login; without one the login layout is shown and no request is
        // made.
        if (mType == FOLLOW_LIST && !LoginSP.isLogin()) {
            showMustLoginLayout();
            finishPendingRefresh();
        } else {
            if (null != mRequest) {
                mRequest.first();
            } else {
                finishPendingRefresh();
            }
        }


    }

    public void next() {
        // Without network, load-more ends with a toast and finishLoadMore(false) and no request is
        // made.
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtils.showTextToast(getResources().getString(R.string.bbs_not_net_toast));
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        if (null != mRequest) {
            mRequest.next();
        }


    }


    /**
     * Receives page results from mRequest; refresh is true for a first page and false for a
     * following one, and each method closes the matching spinner through stopRefresh before
     * changing layouts.
     */
    private class FeedCallback implements RequestCallback {
        @Override
        public void onSuccess(boolean refresh) {
            if (null != mRequest.getDatas() && checkBlink()) {
                // A refresh is reported only when it came from pull-down, and upDownLoadEvent
                // clears isRefresh so the next programmatic load is not counted.
                if (refresh) {//下拉刷新
                    if (isRefresh) {
                        upDownLoadEvent();
                    }
                } else {//加载更多
                    upPullLoadEvent();
                }
            }

            // The scroll view is hidden first, so the next test depends only on the type: for
            // FOCUS_LIST and FOLLOW_LIST_MIX load-more is switched on again after each success.
            nestedScrollView.setVisibility(View.GONE);
            if (nestedScrollView.getVisibility() == View.GONE &&
                    (FOCUS_LIST == mType
                            || FOLLOW_LIST_MIX == mType)) {
                refreshLayout.setEnableLoadMore(true);
                mCanLoadMore = true;
            }
            // Set before stopRefresh so the reminder replay inside stopRefresh can run on this
            // success.
            mCanShowRemindByStatus = true;
            stopRefresh(true, refresh);
            dismissEmptyLayout();
            // A reminder set through setRemind is shown after each successful refresh; with
            // isShowOnlyFirst it is cleared, so only the first refresh shows it.
            if (refresh && !StringUtils2.isEmpty(mRemind)) {
                showRemindView(mRemind);
                if (isShowOnlyFirst) {
                    mRemind = "";
                }
            }

            // A refreshed list restarts the five-second idle count used by the timer.
            if (refresh) {
                mLastScrollStopTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onNoData(boolean refresh) {
            // Cleared before stopRefresh so no reminder replays on an empty result; an empty first
            // page shows the no-data layout, an empty following page only a toast.
            mCanShowRemindByStatus = false;
            stopRefresh(false, refresh);
            if (refresh) {
                showNoDataLayout();
            } else {
                ToastUtils.showTextToast(pullBottom);
            }
        }

        @Override
        public void onError(boolean refresh) {
            // A failed first page is shown as the no-network layout; a failed following page gets
            // the same toast as the end of data.
            mCanShowRemindByStatus = false;
            stopRefresh(false, refresh);
            if (refresh) {
                showNoNetLayout();
            } else {
                ToastUtils.showTextToast(pullBottom);
            }

        }
    }

    private boolean checkBlink() {
        return false;
    }

    /**
     * Closes the pull-down header with failure on paths where no request will answer, since
     * otherwise only stopRefresh from FeedCallback finishes it.
     */
    private void finishPendingRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * The cache fields below hold a scroll state that arrived while the page was hidden from the
     * user.
     */
    long visibleStart = -1;
    private int cacheNewState = -1;
    private boolean cacheStateChange = false;
    private RecyclerView cacheRecyclerView = null;
    private int cacheNewStateOfShortVideo = -1;
    private boolean cacheStateChangeOfShortVideo = false;
    private RecyclerView cacheRecyclerViewOfShortVideo = null;

    void uploadConData(RecyclerView recyclerView, int newState, boolean stateChange) {
        // Work is skipped when the fragment is not resumed; while it is resumed but not visible to
        // the user, the latest scroll state is cached instead, and a visible call clears that
        // cache.
        if (!isResumed()) {//当前页面不可见
            return;
        }

        if (!getUserVisibleHint()) {//对用户不可见时先缓存滚动状态
            cacheNewState = newState;
            cacheStateChange = stateChange;
            cacheRecyclerView = recyclerView;
            return;
        }

        cacheNewState = -1;
        cacheRecyclerView = null;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
    }

    /**
     * Clears the Java upload flag and empties the request's current data list in place; with no
     * request only the flag changes.
     */
    public void initJavaUpStatus() {
        //初始化java标记
        mIsJavaUpFlag = false;
        if (mRequest != null) {
            mRequest.getDatas().clear();
        }
    }

    public void updateJavaStatus() {
        //手动设置上传java弹窗上传过
        mIsJavaUpFlag = true;
    }

    public void setDays(int days) {
        mDays = days;
    }

    public void setUtmParams(Map<String, Object> utmParams) {
        mUtmParams = utmParams;
    }


    /**
     * Writes to refreshLayout directly, so initView must have run; canLoadMore only stores the
     * flag.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        refreshLayout.setEnableLoadMore(canLoadMore);
    }

    /**
     * Same as setCanLoadMore: needs the built view, while canRefresh only stores the flag.
     */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
        refreshLayout.setEnableRefresh(canRefresh);
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setSource(String source) {
        mSource = source;
    }

    private void upDownLoadEvent() {
        isRefresh = false;
    }


    private boolean checkHome() {
        return mType == HOME_RECOMMEND_LIST || mType == FOCUS_LIST;
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Jumps to the top first so the refresh header is in view; the layout's autoRefresh then
        // triggers the pull-down listener, which sets isRefresh and calls first(). Without a
        // RecyclerView nothing happens.
        if (null == refreshLayout) {
            return;
        }
        if (null != recyclerView) {
            try {
                recyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * isRefresh here is the parameter, not the field: true finishes the pull-down header, false
     * the load-more footer. After a finished refresh the current reminder text is replayed when
     * mCanShowRemind is set.
     */
    private void stopRefresh(boolean success, boolean isRefresh) {
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh) {
            refreshLayout.finishRefresh(success);
            if (mCanShowRemind) {
                showRemindView();
            }
        } else {
            refreshLayout.finishLoadMore(success);
        }


    }

    /**
     * The container is shown before the view's state is switched; with no empty view nothing
     * changes.
     */
    private void showNoNetLayout() {
        if (null != mEmptyView) {
            emptyContainer.setVisibility(View.VISIBLE);
            mEmptyView.showNoNetLayout();
        }

    }

    private void showLoadingLayout() {
        if (null != mEmptyView) {
            emptyContainer.setVisibility(View.VISIBLE);
            mEmptyView.showLoadingLayout(isLazyLoad);
        }
    }

    private void showNoDataLayout() {
        emptyContainer.setVisibility(View.VISIBLE);
        // Follow feeds show the follow page; a blink list whose category does not start with
        // "user" only makes the container visible and leaves the empty view in its previous state;
        // all other types show the no-data layout.
        if (mType == FOLLOW_LIST || mType == FOCUS_LIST || FOLLOW_LIST_MIX == mType) {
            mEmptyView.showFollowPage();
        } else if (mType == BLIN_LIST && !mCategory.startsWith("user")) {

        } else {
            mEmptyView.showNoDataLayout();
        }
    }

    private void showMustLoginLayout() {
        emptyContainer.setVisibility(View.VISIBLE);
        mEmptyView.showLoginLayout();
    }

    private void showMustLoginLayout(String message) {
        emptyContainer.setVisibility(View.VISIBLE);
        mEmptyView.showLoginLayout(message);
    }

    /**
     * Stops the loading animation and hides the container, uncovering the list.
     */
    public void dismissEmptyLayout() {
        if (null == mEmptyView) {
            return;
        }
        mEmptyView.stopAnim();
        emptyContainer.setVisibility(View.GONE);

    }

    /**
     * Sets the text and animates the reminder bar; empty text does nothing, and the text stays in
     * tvRemind for later replays.
     */
    private void showRemindView(String remind) {
        if (!StringUtils2.isEmpty(remind) && null != tvRemind) {
            tvRemind.setText(remind);
            CSDNUtils.showRemindAnimation(rlRemind);
        }
    }

    /**
     * Replays the bar with the text it last had, only after a successful load and only if that
     * text is not empty.
     */
    private void showRemindView() {
        if (mCanShowRemindByStatus && null != tvRemind && null != tvRemind.getText()
                && !StringUtils2.isEmpty(tvRemind.getText().toString())) {
            CSDNUtils.showRemindAnimation(rlRemind);
        }
    }

    /**
     * Only stores the flag; it reaches the layout when initView runs, so call it before the view
     * is built.
     */
    public void canRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void canLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * isShowOnlyFirst makes FeedCallback clear mRemind after its first display.
     */
    public void canShowRemind(boolean canShowRemind, boolean isShowOnlyFirst) {
        mCanShowRemind = canShowRemind;
        this.isShowOnlyFirst = isShowOnlyFirst;
    }

    public int getType() {
        return mType;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getPageKey() {
        return pageKey;
    }

    public BaseListRequest getRequest() {
        return mRequest;
    }

    public boolean isOnTop() {
        return isOnTop;
    }


    /**
     * Exceptions from scrolling are printed and swallowed; without a RecyclerView nothing happens.
     */
    public void scrollTop(boolean isSmooth) {
        try {
            if (null != recyclerView) {
                if (isSmooth) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the thread only if set before initData; turning it off later stops a running thread
     * after its next tick.
     */
    public void setTimerThreadOpen(boolean isTimerThreadOpen) {
        mIsOpenTimerThread = isTimerThreadOpen;
    }


    @Override
    public void realVisibleChange(boolean isVisibleChange) {
    }


    private void previewShortVideo(RecyclerView recyclerView, int newState, boolean stateChange) {
    }

    private void startPhoneContactsActivity() {

    }

    private void upPullLoadEvent() {

    }

}
