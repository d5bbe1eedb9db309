package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.FeedNoLoginView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.AddFocusUserLoader;
import unnamed.AtFriendListLoader;
import unnamed.BaseFeedPresenter;
import unnamed.BbsPostListLoader;
import unnamed.BlinRankLoader;
import unnamed.BlogColumnListLoader;
import unnamed.BlogTypeListLoader;
import unnamed.BookRackLoader;
import unnamed.ColumnArticleListLoader;
import unnamed.CommunityListLoader;
import unnamed.CommentListAdapterHolder;
import unnamed.BlogListLoader;
import unnamed.EpubListLoader;
import unnamed.FeedVideoListPresenter;
import unnamed.FollowFeedLoader;
import unnamed.HotListLoader;
import unnamed.HotRankLoader;
import unnamed.MemberCourseListLoader;
import unnamed.MessageListLoader;
import unnamed.OrderLiveListLoader;
import unnamed.ReplayVideoListLoader;
import unnamed.SearchListLoader;
import unnamed.SearchUserListLoader;
import unnamed.TopicListLoader;
import unnamed.UserBlinkListLoader;
import unnamed.UserLiveListLoader;
import unnamed.ViewHistoryLoader;
import unnamed.BlogRewardListController;
import unnamed.FeedAdapter;
import unnamed.FeedVideoListLoader;
import unnamed.HomeRecommendPresenter;
import unnamed.ListContext;
import unnamed.SearchCourseListPresenter;
import unnamed.SearchResultLoader;
import unnamed.SearchResultLoader2;
import unnamed.SearchResultPager;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * One pull-to-refresh list, chosen by a list type and a category (what the type narrows down: a
 * blink id, a channel, a ranking key, "user:name", ...). The host sets it up with the setters below
 * before adding the fragment; most also work later.
 * <p>
 * The rows come from the presenter that belongs to the type (see createPresenter). The presenter
 * also serves as the data provider and list helper that host screens ask for.
 * <p>
 * Several setters have more than one name, because the host screens call them so.
 */
public class FeedListFragment extends BaseFragment {

    public static final int MY_BBS_POST_LIST = 1007;//我的BBS帖子列表
    public static final int MY_EPUB_LIST = 1039;//我的 购买 电子书列表

    private static final int HIS_BLOG_LIST = 1004;//他的文章
    private static final int HISTORY_LIST = 1012;//我的浏览历史
    private static final int SEARCH_BLOG_LIST = 1013;//搜索文章
    private static final int FOLLOW_LIST = 1017;//关注帖子列表
    private static final int ADD_FOCUS_LIST = 1018;//新增关注（用户推荐）
    private static final int SEARCH_USER_LIST = 1020;//搜索用户列表
    private static final int MSG_FANS_LIST = 1021;//消息-新增粉丝
    private static final int MSG_UP_LIST = 1022;//消息-点赞
    private static final int MSG_COMMENT_LIST = 1023;//消息-评论
    private static final int MSG_ALERT_LIST = 1024;//消息-系统通知
    private static final int BLIN_LIST = 1025;//Blink列表
    private static final int AT_FRIEND_LIST = 1028;//@好友
    private static final int BLIN_USER_RANK = 1029;//blink用户排行榜列表
    private static final int MEMBER_COURSE_LIST = 1031;//课程列表
    private static final int SEARCH_COURSE_LIST = 1032;//搜索课程
    private static final int SEARCH_ASK_LIST = 1033;//问答搜索
    private static final int SEARCH_DOWNLOAD_LIST = 1034;//下载搜索
    private static final int EPUB_LIST = 1038;//精品电子书列表
    private static final int SEARCH_ALL = 1040;//全站搜索
    private static final int BLOG_CLASSISY_COLUMN = 1041;//文章分类
    private static final int EPUB_CATE_LIST = 1043;//电子书分类
    private static final int HOT_LIST = 1045;//博客热榜
    private static final int HOME_RECOMMEND_LIST = 1046;//首页推荐列表
    private static final int SEARCH_EPUB_LIST = 1047;//电子书搜索
    private static final int FEED_VIDEO_LIST = 1049;//视频信息流
    private static final int USER_LIVE_LIST = 1048;//用户直播帖子流
    private static final int FOCUS_LIST = 1051;//关注推荐帖子流
    private static final int TOPIC_LIST = 1052;//话题信息流
    private static final int SELECT_TOPIC_LIST = 1053;//话题信息流-选择话题
    private static final int MY_ORDER_LIVE_LIST = 1054;//我的直播预约
    private static final int HIS_VIDEO_LIST = 1056;//直播回看
    private static final int HOT_RANK_LIST = 1057;//热榜
    private static final int COMMUNITY_LIST = 1058;//社区内容
    private static final int BLINK_COMMENT_LIST = 1059;//Blink评论
    private static final int BLOG_COLUMN_LIST = 1063;//专栏文章
    private static final int BLOG_REWARD_LIST = 1064;//文章打赏
    private static final int EPUB_COLUMN_LIST = 1066;//电子书专栏
    private static final int EPUB_CATEGORY_LIST = 1067;//电子书分类书籍
    private static final int COLUMN_DETAIL_LIST = 1070;//专栏全部文章
    private static final int SEARCH_STORE_LIST = 1071;//商城搜索

    RelativeLayout root;
    public SmartRefreshLayout refreshLayout;
    ExpoRecycleView recyclerView;
    FrameLayout emptyContainer;
    ImageView levitateIv;
    RelativeLayout levitate_rl;
    LinearLayout levitate_close_ll;
    FeedHintView viewFeedHint;
    FeedNoLoginView viewNoLogin;
    LinearLayout c_bottom_view;
    TextView c_bottom_tv;
    String pullBottom;

    private Unbinder unbinder;
    private CSDNEmptyView mEmptyView;
    private BaseFeedPresenter presenter;
    /**
     * Set by every setter that changes which rows the list holds; the next load then builds a new
     * presenter.
     */
    private boolean mListChanged = true;

    private int mType = HOME_RECOMMEND_LIST;
    private String mCategory = "";
    private String mUserName = "";
    private String mKeywords = "";
    private String mSearchUserName = "";
    private String mRankSort = "";
    private String mSubfilter = "";
    private String mTagFilter = "";
    private String mCommentId;
    private String mSortType;
    private String mFrom;
    private String mContentType;
    private CommentView mCommentView;
    /**
     * Request values for the presenter's params, given to it when it is built and by applyFilter.
     */
    private final Map<String, Object> mParams = new HashMap<>();

    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = true;
    private boolean mIsShowingEmpty = true;
    private boolean mShowHeader = true;
    private boolean mHasFooter = true;
    private boolean mEmbedded = false;
    private boolean mHotList = false;
    private boolean mPreviewing = false;
    private boolean mLazyLoad = false;
    private boolean mSearchMode = false;
    private boolean mLazyPending = false;
    /** The keywords of the search this list last loaded. */
    private String mSearchedKeywords;

    private String mRemind = "";
    private boolean mCanShowRemind = false;
    private boolean mShowRemindOnlyFirst = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_list;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, view);
        // The only loading, empty and error page of the list. Its retry reloads the first page.
        mEmptyView = new CSDNEmptyView(getActivity());
        mEmptyView.setRefreshListener(this::first);
        emptyContainer.addView(mEmptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(!mEmbedded);
        c_bottom_tv.setText(pullBottom);

        // Flags set before the view existed take effect here.
        refreshLayout.setEnableRefresh(mCanRefresh);
        refreshLayout.setEnableLoadMore(mCanLoadMore);
        refreshLayout.setEnableAutoLoadMore(mCanLoadMore);
    }

    @Override
    public void initData() {
        showLoadingLayout();
        // A lazy list waits until it is first shown.
        if (mLazyLoad && !getUserVisibleHint()) {
            mLazyPending = true;
        } else {
            loadList();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(layout -> first());
        refreshLayout.setOnLoadMoreListener(layout -> next());
        levitate_close_ll.setOnClickListener(v -> levitate_rl.setVisibility(View.GONE));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mLazyPending && view != null) {
            mLazyPending = false;
            loadList();
        } else if (isVisibleToUser && view != null && isSearch() && !TextUtils.equals(mKeywords, mSearchedKeywords)) {
            // a search page handed keywords while another page was shown searches them once it is shown
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the home lists ask a logged-out reader to log in.
        if (viewNoLogin != null) {
            viewNoLogin.setPageKey(pageKey);
            if (mType == HOME_RECOMMEND_LIST || mType == FOCUS_LIST) {
                viewNoLogin.refreshVisibility();
            } else {
                viewNoLogin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        mEmptyView = null;
        // The presenter shows its rows in the destroyed list, so the next view gets a new one.
        mListChanged = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    // ------------------------------------------------------------------ what the list shows

    public void setTypeAndCategory(int type, String category) {
        mType = type;
        mCategory = category == null ? "" : category;
        mListChanged = true;
    }

    public void setFeedType(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setListType(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setFeedMode(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setFeedInfo(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setFeedSource(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setChannelType(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setSearchType(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setFeedParams(int type, String category) {
        setTypeAndCategory(type, category);
    }

    public void setUserName(String userName) {
        mUserName = userName;
        mListChanged = true;
    }

    public void setUsername(String userName) {
        setUserName(userName);
    }

    /**
     * The article whose rewards the reward list shows.
     */
    public void setTagFilter(String articleId) {
        mTagFilter = articleId;
        mListChanged = true;
    }

    /**
     * The comment the blink comment list starts from.
     */
    public void setCommentId(String commentId) {
        mCommentId = commentId;
        mListChanged = true;
    }

    /**
     * Called by the blink detail screen where the other one calls setCommentId.
     */
    public void setSearchQuery(String commentId) {
        setCommentId(commentId);
    }

    /**
     * "hot" lists blink comments hot first; anything else newest first.
     */
    public void setSortType(String sortType) {
        mSortType = sortType;
        mListChanged = true;
    }

    public void setSourceId(String sortType) {
        setSortType(sortType);
    }

    /**
     * The page the list is opened from; blink comment rows report it.
     */
    public void setFrom(String from) {
        mFrom = from;
        mListChanged = true;
    }

    public void setSecondaryCategory(String from) {
        setFrom(from);
    }

    /**
     * The blink's content type, shown by the comment rows.
     */
    public void setTypeName(String contentType) {
        mContentType = contentType;
        mListChanged = true;
    }

    public void setContentType(String contentType) {
        setTypeName(contentType);
    }

    /**
     * The input box that the comment rows reply through.
     */
    public void setCommentView(CommentView commentView) {
        mCommentView = commentView;
        mListChanged = true;
    }

    // ------------------------------------------------------------------ request values

    public void setRecommendInfo(String productId, String resourceId, String recommendType) {
        mParams.put("productId", productId);
        mParams.put("resourceId", resourceId);
        mParams.put("recommendType", recommendType);
    }

    public void setUtmParams(Map<String, Object> utmParams) {
        if (utmParams != null) {
            mParams.putAll(utmParams);
        }
    }

    public void setUserAndTopicFilter(String name, String avatarUrl) {
        mParams.put("name", name);
        mParams.put("avatarUrl", avatarUrl);
    }

    public void setChannelUrl(String columnId) {
        mParams.put("columnId", columnId);
    }

    public void setCourseFilter(boolean bigMember, boolean member, boolean buy, int typeId) {
        mParams.put("bigMember", bigMember);
        mParams.put("member", member);
        mParams.put("buy", buy);
        mParams.put("typeId", typeId);
        applyFilter();
        refresh();
    }

    public void setDayRange(int dayRange) {
        mParams.put("dayRange", dayRange);
    }

    public void setSubCategory(String subCategory) {
        mParams.put("subCategory", subCategory);
    }

    /**
     * Hands the request values to the current presenter; they are sent with the next page.
     */
    public void applyFilter() {
        if (presenter != null) {
            presenter.params.putAll(mParams);
        }
    }

    /**
     * Sends the class with the request values and reloads the list.
     */
    public void filterByCategory(String classId) {
        mParams.put("classId", classId);
        applyFilter();
        refresh();
    }

    // ------------------------------------------------------------------ searching

    public void setKeyword(String keywords) {
        mKeywords = keywords;
        applySearch();
    }

    public void setSearchKeywords(String searchUserName, String keywords) {
        mSearchUserName = searchUserName;
        setKeyword(keywords);
    }

    /**
     * An empty searchUserName searches everywhere; a name keeps to that user's content.
     */
    public void search(String searchUserName, String keywords) {
        setSearchKeywords(searchUserName, keywords);
        refresh();
    }

    public void refreshSearch(String searchUserName, String keywords) {
        search(searchUserName, keywords);
    }

    public void searchWithParams(String searchUserName, String keywords) {
        search(searchUserName, keywords);
    }

    /**
     * The order, time scope and filter of the callers' search bars are numbers no search list here
     * sends; the search runs with the keywords.
     */
    public void search(String searchUserName, String keywords, int order, int timeScope, String filter) {
        search(searchUserName, keywords);
    }

    public void startSearch(String searchUserName, String keywords, int order, int timeScope, String filter) {
        search(searchUserName, keywords, order, timeScope, filter);
    }

    public void updateSearch(String searchUserName, String keywords, int order, int timeScope, String filter) {
        search(searchUserName, keywords, order, timeScope, filter);
    }

    public void M0(String searchUserName, String keywords, int order, int timeScope, String filter) {
        search(searchUserName, keywords, order, timeScope, filter);
    }

    public void Z0(String searchUserName, String keywords, int order, int timeScope, String filter) {
        search(searchUserName, keywords, order, timeScope, filter);
    }

    /**
     * Runs the current search again, as its order or time scope changed.
     */
    public void refreshSearch(int order, int timeScope, String filter) {
        refresh();
    }

    /**
     * rankSort orders the results ("" by relevance); subfilter narrows them ("" for none).
     */
    public void updateSearchParams(String rankSort, String subfilter) {
        mRankSort = rankSort;
        mSubfilter = subfilter;
        applySearch();
        refresh();
    }

    public void setSearchParams(String subfilter, String rankSort) {
        updateSearchParams(rankSort, subfilter);
    }

    /**
     * A list in search mode loads nothing before it has keywords, like the search types do.
     */
    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
    }

    private boolean isSearch() {
        return mSearchMode || mType == SEARCH_BLOG_LIST || mType == SEARCH_USER_LIST || mType == SEARCH_COURSE_LIST
                || mType == SEARCH_ASK_LIST || mType == SEARCH_DOWNLOAD_LIST || mType == SEARCH_ALL
                || mType == SEARCH_EPUB_LIST || mType == SEARCH_STORE_LIST || mType == AT_FRIEND_LIST;
    }

    /**
     * Gives the search values to the search presenter; they are sent with the next page.
     */
    private void applySearch() {
        if (presenter instanceof SearchResultPager) {
            ((SearchResultPager) presenter).setUserNameAndKeywords(mSearchUserName, mKeywords);
            ((SearchResultPager) presenter).setSortAndSubfilter(mRankSort, mSubfilter);
        } else if (presenter instanceof SearchResultLoader2) {
            ((SearchResultLoader2) presenter).setSearchParams(mSearchUserName, mKeywords);
            ((SearchResultLoader2) presenter).setSortFilter(mRankSort, mSubfilter);
        } else if (presenter instanceof SearchCourseListPresenter) {
            ((SearchCourseListPresenter) presenter).setKeyword(mKeywords);
            ((SearchCourseListPresenter) presenter).setFilters(mRankSort, mSubfilter);
        } else if (presenter instanceof SearchResultLoader) {
            ((SearchResultLoader) presenter).setSearchParams(mSearchUserName, mKeywords);
            ((SearchResultLoader) presenter).setSortParams(mRankSort, mSubfilter);
        } else if (presenter instanceof SearchListLoader) {
            ((SearchListLoader) presenter).setSearchParams(mSearchUserName, mKeywords);
            ((SearchListLoader) presenter).setSortParams(mRankSort, mSubfilter);
        } else if (presenter instanceof SearchUserListLoader) {
            ((SearchUserListLoader) presenter).keywords = mKeywords;
        } else if (presenter instanceof AtFriendListLoader) {
            ((AtFriendListLoader) presenter).keywords = mKeywords;
        }
    }

    // ------------------------------------------------------------------ how the list behaves

    /**
     * Applies at once when the view exists, else when it is built.
     */
    public void setRefreshEnabled(boolean canRefresh) {
        mCanRefresh = canRefresh;
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(canRefresh);
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        setRefreshEnabled(canRefresh);
    }

    public void setRefreshEnable(boolean canRefresh) {
        setRefreshEnabled(canRefresh);
    }

    public void setEnableRefresh(boolean canRefresh) {
        setRefreshEnabled(canRefresh);
    }

    public void setRefreshable(boolean canRefresh) {
        setRefreshEnabled(canRefresh);
    }

    public void setLoadMoreEnabled(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(canLoadMore);
            refreshLayout.setEnableAutoLoadMore(canLoadMore);
        }
    }

    public void setLoadMoreAllowed(boolean canLoadMore) {
        setLoadMoreEnabled(canLoadMore);
    }

    public void setEnableLoadMore(boolean canLoadMore) {
        setLoadMoreEnabled(canLoadMore);
    }

    public void setRefreshAndLoadMore(boolean canRefresh, boolean canLoadMore) {
        setRefreshEnabled(canRefresh);
        setLoadMoreEnabled(canLoadMore);
    }

    /**
     * Whether a list without rows shows the empty page; without it the list just stays empty.
     */
    public void setIsShowingEmpty(boolean isShowingEmpty) {
        mIsShowingEmpty = isShowingEmpty;
    }

    /**
     * The header is the hint above the list that tells a refresh brought new rows.
     */
    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    public void setHeaderEnabled(boolean showHeader) {
        setShowHeader(showHeader);
    }

    public void setSkipHeader(boolean skipHeader) {
        setShowHeader(!skipHeader);
    }

    /**
     * The footer is the bar under the list that says there is nothing more; without it a toast
     * says so.
     */
    public void setHasFooter(boolean hasFooter) {
        mHasFooter = hasFooter;
    }

    public void setFooterEnabled(boolean hasFooter) {
        setHasFooter(hasFooter);
    }

    /**
     * An embedded list sits inside another scrolling view and leaves nested scrolling to it.
     */
    public void setEmbedded(boolean embedded) {
        mEmbedded = embedded;
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(!embedded);
        }
    }

    /**
     * Kept for the list's owner; no list here draws a hot list differently.
     */
    public void setHotList(boolean hotList) {
        mHotList = hotList;
    }

    public void setHotListMode(boolean hotList) {
        setHotList(hotList);
    }

    /**
     * Whether the list is shown in the home screen's preview. No list here previews videos, so
     * this is only kept.
     */
    public void setPreviewState(boolean previewing) {
        mPreviewing = previewing;
    }

    /**
     * A lazy list loads when it is first shown, not when its view is built.
     */
    public void setLazyLoad(boolean lazyLoad) {
        mLazyLoad = lazyLoad;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    // ------------------------------------------------------------------ refresh hint

    /**
     * showRemind: a successful refresh shows the hint text; onlyFirst: only the first one does.
     */
    public void setLoadOptions(boolean showRemind, boolean onlyFirst) {
        mCanShowRemind = showRemind;
        mShowRemindOnlyFirst = onlyFirst;
    }

    public void setRefreshConfig(boolean showRemind, boolean onlyFirst) {
        setLoadOptions(showRemind, onlyFirst);
    }

    public void setRefreshOptions(boolean showRemind, boolean onlyFirst) {
        setLoadOptions(showRemind, onlyFirst);
    }

    public void setShowRefreshTip(boolean showRemind) {
        mCanShowRemind = showRemind;
    }

    public void setRefreshTip(String remind) {
        mRemind = remind;
    }

    public void setRefreshHint(String remind) {
        setRefreshTip(remind);
    }

    private void showRemind() {
        if (!mCanShowRemind || !mShowHeader || StringUtils2.isEmpty(mRemind) || viewFeedHint == null) {
            return;
        }
        viewFeedHint.setRemindContent(mRemind);
        CSDNUtils.showRemindAnimation(viewFeedHint);
        if (mShowRemindOnlyFirst) {
            mRemind = "";
        }
    }

    // ------------------------------------------------------------------ loading

    /**
     * The presenter of each type whose rows the app loads.
     */
    private BaseFeedPresenter createPresenter() {
        switch (mType) {
            case HIS_BLOG_LIST:
                return new BlogListLoader(mUserName);
            case MY_BBS_POST_LIST:
                return new BbsPostListLoader(mUserName);
            case FOLLOW_LIST:
            case FOCUS_LIST:
                return new FollowFeedLoader();
            case MSG_FANS_LIST:
            case MSG_UP_LIST:
            case MSG_COMMENT_LIST:
            case MSG_ALERT_LIST:
                return new MessageListLoader(mType);
            case MEMBER_COURSE_LIST:
                return new MemberCourseListLoader();
            case EPUB_LIST:
            case EPUB_CATE_LIST:
            case EPUB_COLUMN_LIST:
            case EPUB_CATEGORY_LIST:
                return new EpubListLoader(mType, mCategory);
            case MY_EPUB_LIST:
                return new BookRackLoader(mCategory);
            case SEARCH_BLOG_LIST:
            case SEARCH_STORE_LIST:
            case SEARCH_EPUB_LIST:
                return new SearchListLoader(mType, mKeywords);
            case SEARCH_USER_LIST:
                return new SearchUserListLoader(mKeywords);
            case BLIN_LIST:
                return mCategory.startsWith("user:") ? new UserBlinkListLoader(mCategory.substring(5)) : new FeedVideoListPresenter();
            case BLOG_CLASSISY_COLUMN:
                return new BlogTypeListLoader(mUserName);
            case BLOG_COLUMN_LIST:
                return new BlogColumnListLoader(mCategory);
            case COLUMN_DETAIL_LIST:
                return new ColumnArticleListLoader();
            case HOT_RANK_LIST:
                return new HotRankLoader(mFrom);
            case MY_ORDER_LIVE_LIST:
                return new OrderLiveListLoader(mCategory.substring(mCategory.indexOf(':') + 1), getArguments() == null ? 0 : getArguments().getInt("type"));
            case HIS_VIDEO_LIST:
                return new ReplayVideoListLoader(mUserName);
            case HISTORY_LIST:
                return new ViewHistoryLoader();
            case ADD_FOCUS_LIST:
                return new AddFocusUserLoader();
            case AT_FRIEND_LIST:
                return new AtFriendListLoader();
            case BLIN_USER_RANK:
                return new BlinRankLoader();
            case HOT_LIST:
                return new HotListLoader(mCategory);
            case USER_LIVE_LIST:
                return new UserLiveListLoader(mUserName);
            case TOPIC_LIST:
            case SELECT_TOPIC_LIST:
                return new TopicListLoader(mCategory, mType);
            case COMMUNITY_LIST:
                return new CommunityListLoader(mCategory);
            case HOME_RECOMMEND_LIST:
                return new HomeRecommendPresenter(mCategory);
            case FEED_VIDEO_LIST:
                return new FeedVideoListLoader(mCategory);
            case BLOG_REWARD_LIST:
                return new BlogRewardListController(mTagFilter);
            case BLINK_COMMENT_LIST:
                return new CommentListAdapterHolder(mCategory, mCommentId, "hot".equals(mSortType), mCommentView, mFrom, mContentType);
            case SEARCH_ASK_LIST:
                return new SearchResultPager(mKeywords);
            case SEARCH_DOWNLOAD_LIST:
                return new SearchResultLoader2(mKeywords);
            case SEARCH_COURSE_LIST:
                return new SearchCourseListPresenter(mKeywords);
            case SEARCH_ALL:
                return new SearchResultLoader(mKeywords, null);
            default:
                return null;
        }
    }

    /**
     * Builds the presenter for the current settings, replacing an earlier one.
     */
    private void setupPresenter() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = createPresenter();
        mListChanged = false;
        recyclerView.setAdapter(null);
        if (presenter == null) {
            return;
        }
        presenter.params.putAll(mParams);
        applySearch();
        // Each presenter makes its adapter under one of these names; the others do nothing.
        Activity activity = getActivity();
        ListContext callback = new FeedCallback();
        presenter.init(activity, callback, recyclerView);
        presenter.setupList(activity, callback, recyclerView);
        presenter.setupAdapter(activity, callback, recyclerView);
        presenter.attachAdapter(activity, callback, recyclerView);
        presenter.initAdapter(activity, callback, recyclerView);
    }

    private void loadList() {
        if (getActivity() == null) {
            return;
        }
        setupPresenter();
        first();
    }

    /**
     * Loads the first page again; a list whose settings changed is built anew first. Does nothing
     * before the view exists, which loads the list itself.
     */
    public void refresh() {
        if (refreshLayout == null || mLazyPending) {
            return;
        }
        if (mListChanged) {
            setupPresenter();
        }
        scrollTop();
        first();
    }

    public void refreshData() {
        refresh();
    }

    public void refreshFeed() {
        refresh();
    }

    public void refreshList() {
        refresh();
    }

    public void reload() {
        refresh();
    }

    /**
     * Offline, an empty list shows the no-network page and a filled one stays. A search waits for
     * its keywords.
     */
    private void first() {
        if (!NetworkUtil.isConnected()) {
            if (isListEmpty()) {
                showNoNetLayout();
            }
            stopRefresh(false, true);
            return;
        }
        if (presenter == null) {
            stopRefresh(true, true);
            showNoDataLayout();
            return;
        }
        if (isSearch() && StringUtils2.isEmpty(mKeywords)) {
            stopRefresh(true, true);
            dismissEmptyLayout();
            return;
        }
        c_bottom_view.setVisibility(View.GONE);
        mSearchedKeywords = mKeywords;
        presenter.refresh();
    }

    private void next() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(getString(R.string.not_net_toast));
            stopRefresh(false, false);
            return;
        }
        if (presenter == null) {
            stopRefresh(false, false);
            return;
        }
        presenter.loadMore();
    }

    /**
     * refresh is true for the first page, false for a following one.
     */
    private class FeedCallback implements ListContext {
        @Override
        public void onLoadSuccess(boolean refresh, boolean more) {
            stopRefresh(true, refresh);
            dismissEmptyLayout();
            if (refresh) {
                showRemind();
            }
        }

        @Override
        public void onLoadEmpty(boolean refresh) {
            stopRefresh(true, refresh);
            if (refresh && isListEmpty()) {
                showNoDataLayout();
            } else if (!refresh) {
                showListEnd();
            }
        }

        @Override
        public void onLoadFailed(boolean refresh) {
            stopRefresh(false, refresh);
            if (refresh && isListEmpty()) {
                showNoNetLayout();
            } else {
                ToastUtils.show(pullBottom);
            }
        }
    }

    private boolean isListEmpty() {
        return presenter == null || presenter.getDataList() == null || presenter.getDataList().isEmpty();
    }

    private void stopRefresh(boolean success, boolean refresh) {
        if (refreshLayout == null) {
            return;
        }
        if (refresh) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    private void showListEnd() {
        if (mHasFooter && c_bottom_view != null) {
            c_bottom_view.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(pullBottom);
        }
    }

    private void showLoadingLayout() {
        if (mEmptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            mEmptyView.showLoading(true);
        }
    }

    private void showNoNetLayout() {
        if (mEmptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            mEmptyView.showNoNet();
        }
    }

    private void showNoDataLayout() {
        if (mEmptyView == null) {
            return;
        }
        if (mIsShowingEmpty) {
            emptyContainer.setVisibility(View.VISIBLE);
            mEmptyView.showNoData();
        } else {
            dismissEmptyLayout();
        }
    }

    private void dismissEmptyLayout() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.stopLoadingAnimation();
        emptyContainer.setVisibility(View.GONE);
    }

    public void dismissEmptyView() {
        dismissEmptyLayout();
    }

    /**
     * A comment is about to be added, so the empty page gives way to the list.
     */
    public void onNewComment() {
        dismissEmptyLayout();
    }

    /**
     * Empties the list, e.g. after its rows were deleted on the server.
     */
    public void clearList() {
        if (presenter == null) {
            return;
        }
        presenter.dataList.clear();
        if (presenter.adapter != null) {
            presenter.adapter.setDatas(presenter.dataList);
        } else if (presenter.itemAdapter != null) {
            presenter.itemAdapter.setItems(presenter.dataList);
        }
        showNoDataLayout();
    }

    private void scrollTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * True while the first row is at the top, or when there is no list yet.
     */
    public boolean isAtTop() {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    // ------------------------------------------------------------------ what hosts read back

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    /**
     * The list's adapter when it is one its host may configure, else null.
     */
    public FeedAdapter getFeedAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter instanceof FeedAdapter ? (FeedAdapter) adapter : null;
    }

    /**
     * The presenter that loads the rows; null for a type without one or before the list is built.
     */
    public BaseFeedPresenter getDataProvider() {
        return presenter;
    }

    public BaseFeedPresenter getListHelper() {
        return presenter;
    }
}
