/*
 * Shows one forum topic and its replies, loaded page by page, with a bottom bar for commenting,
 * collecting and sharing. onCreate binds the views, wires the listeners, reads the topic id from
 * the launching intent and fetches the topic. Only once the topic arrives does it start the reply
 * loader, check the favorite state and hide the loading panel. Replies from every load pass
 * through loadCallback into the shared posts list: page 1 rebuilds it with the topic body as a
 * floor-0 entry, and later pages append only posts not yet present. Commenting, collecting and
 * sharing are gated on login, and replyId and replyHint carry the reply target from a list item's
 * reply click to the comment box.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AppCheckFavorite;
import net.torrilor.csdnplus.bean.GetPosts;
import net.torrilor.csdnplus.bean.GetTopic;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.BbsCommentListView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.http.PageListRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.TopicDetailListener;
import unnamed.OrderDialog;
import unnamed.CollectDialog;
import unnamed.BlinkPublisher;
import unnamed.PostListLoader;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;
import unnamed.LoginHelper;
import unnamed.BbsApi;
import net.torrilor.csdnplus.utils.ShareUtils;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.UserManager;
import net.torrilor.csdnplus.utils.CSDNUtils;

/**
 * Implements TopicDetailListener so the order dialog can call back into this screen; several of
 * that interface's callbacks are left empty here.
 */
@NBSInstrumented
public class BbsContentActivity extends BaseActivity implements TopicDetailListener {

    private static final String TAG = "BbsContentActivity";
    /**
     * Read from the "topicid" extra and left null if the extras are missing, so every API call
     * passes it through emptyIfNull first.
     */
    private String topicId;
    private OrderDialog orderDialog;
    /**
     * "reverse" when reverseOrder is true, otherwise empty; it is re-applied to the loader before
     * each load.
     */
    private String orderType = "";
    /**
     * Id of the post being replied to. An empty value, or null after the delete key, means the
     * comment goes to the topic itself, as updateCommentHint shows.
     */
    private String replyId = "";
    /**
     * Nickname used as the input hint while replyId is set.
     */
    private String replyHint = "";
    //ture 倒序  false代表正序
    public boolean reverseOrder = false;
    private GetTopic topic;
    /**
     * Filled by a successful collect or by checkFavorite. doUnCollect sends it, so un-collecting
     * needs it filled first.
     */
    private String favoriteId = "";
    /**
     * Set when loginThenHandle opens the login screen; onResume uses it to re-check the favorite
     * state once after the user returns logged in.
     */
    private boolean pendingLogin = false;


    /**
     * These four states drive updateLoadState, which shows or hides the shared overlay panel
     * llBbsNoNet.
     */
    private static final int STATE_NO_NET = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;

    public NBSTraceUnit traceUnit;
    /**
     * Views are injected by ButterKnife.bind in onCreate and are null before it runs; rltitle and
     * rltitle2 are the two title bars that updateTitleBar swaps.
     */
    @BindView(R.id.rltitle)
    LinearLayout rltitle;
    @BindView(R.id.rltitle2)
    LinearLayout rltitle2;
    @BindView(R.id.contenttitle)
    TextView contenttitle;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_bbs_no_net)
    LinearLayout llBbsNoNet;

    /**
     * String resources are injected at bind time and used as toast texts and input hints.
     */
    @BindString(R.string.blog_detail_error)
    String blog_detail_error;
    @BindString(R.string.reply_susses)
    String reply_susses;
    @BindString(R.string.error_try_again)
    String error_try_again;
    @BindString(R.string.say2landlord)
    String say2landlord;
    @BindString(R.string.publish_comment)
    String publish_comment;
    @BindString(R.string.pull_bottom)
    String no_more_data;
    @BindString(R.string.bbs_expr_false)
    String bbs_expr_false;
    @BindString(R.string.bbs_limit_count)
    String bbs_limit_count;
    @BindString(R.string.bbs_delete)
    String bbs_delete;

    /**
     * Its top offset is the scroll threshold that updateTitleBar uses to switch title bars.
     */
    @BindView(R.id.reply)
    BbsCommentListView mBbsCommentListView;

    /**
     * Set to this in initView and used as the context for API calls, dialogs and resources.
     */
    private Activity activity;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.comment_view)
    CommentView commentView;

    private CollectDialog collectDialog;

    /**
     * Every post currently shown, with the topic body first after page 1. De-duplication uses
     * contains, so it relies on how GetPosts defines equality.
     */
    private List<GetPosts> posts = new ArrayList<>();
    /**
     * Built on the app's shared request queue; toggleOrder replaces it with a fresh instance.
     */
    private PostListLoader postListLoader = new PostListLoader(CSDNApp.mQueue);

    /**
     * Binding must run before initView and initListeners because both touch bound views, and
     * initTopicId must run before loadContent because loadTopic reads topicId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initListeners();
        initTopicId();
        loadContent();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Filter changes from the dialog have no effect on this screen.
     */
    @Override
    public void onFilterChanged(int sortType, int timeRange, int depth, boolean noBody, boolean noCode, boolean noBook, int index) {

    }

    private void initView() {
        try {
            activity = this;
            // Pull-to-refresh is off and load-more is on, so pulling up at the bottom is the only
            // gesture, and it calls loadMore.
            srlRefresh.setEnableRefresh(false);
            srlRefresh.setEnableLoadMore(true);
            // The bottom bar hides its at, up and share icons here; sharing goes through the
            // title-bar button instead.
            commentView.hideAtIcon();
            commentView.hideUpView();
            commentView.hideShare();
            // The order dialog opens from the bottom, and this activity is registered as both its
            // order listener and its topic detail listener.
            orderDialog = new OrderDialog(BbsContentActivity.this, R.style.topic_detail_ext_dialog, Gravity.BOTTOM, true, true, "order");
            orderDialog.setOrderListener(BbsContentActivity.this);
            orderDialog.setTopicDetailListener(BbsContentActivity.this);
            // The overlay shows a no-network or a loading state before the fetch; loadTopic still
            // runs either way and later switches the overlay to loaded or error.
            if (!NetworkUtils.isConnected()) {
                updateLoadState(STATE_NO_NET);
            } else {
                updateLoadState(STATE_LOADING);
            }
        } catch (Exception e) {
            LogUtils.e("init", e.getMessage());
        }
    }

    private void initListeners() {
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Every scroll change re-evaluates the title bar and closes the comment footer.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleBar(scrollY);
                commentView.hideCommentFoot();
            }
        });
        // When logged out, the collect button opens the login screen and returns without showing
        // the dialog.
        commentView.setOnCollectClickListener(new CommentView.CollectClickListener() {
            @Override
            public void onCollcetClick(View v) {
                if (!UserManager.isLogin()) {
                    LoginHelper.start(BbsContentActivity.this);
                    return;
                }
                showCollectDialog();
            }
        });
        // Sending from the input box checks login first, then hands the editor to sendComment.
        commentView.setOnCommentListener(new CommentView.CommentListener() {
            @Override
            public void onComment(CSDNEditText editText) {
                if (!UserManager.isLogin()) {
                    LoginHelper.start(BbsContentActivity.this);
                    return;
                }
                sendComment(editText);
            }
        });
        // Tapping the bar's comment field, once logged in, opens the input with the hint for the
        // current reply target.
        commentView.setOnBottomCommentListener(new CommentView.BottomCommentListener() {
            @Override
            public void onCommentClick(CSDNEditText editText) {
                if (!UserManager.isLogin()) {
                    LoginHelper.start(BbsContentActivity.this);
                    return;
                }
                updateCommentHint();
            }
        });
    }

    /**
     * The dialog is created once and reused; its collect callback only mirrors the chosen state
     * onto the bottom bar's star. A new request is built on every show so it reflects the topic as
     * loaded now.
     */
    private void showCollectDialog() {
        if (null == collectDialog) {
            collectDialog = new CollectDialog(this);
            collectDialog.setOnCollectClickListener(new CollectDialog.OnCollectClickListener() {
                @Override
                public void onCollectClick(boolean isCollect) {
                    commentView.setCollectSelect(isCollect);
                }

                @Override
                public void onCancelClick(boolean isExist) {
                }
            });
        }
        // The request is null when the topic is not loaded or the id cannot be parsed, and it is
        // passed on as is.
        AddCollectRequest request = buildCollectRequest();
        collectDialog.show(request, "bbs");
    }

    /**
     * Returns null when no topic is loaded or any step throws. A null or non-numeric topicId makes
     * parseInt throw, while "12345" becomes sourceId 12345; description is always empty.
     */
    private AddCollectRequest buildCollectRequest() {
        AddCollectRequest request = null;
        if (topic != null) {
            try {
                request = new AddCollectRequest();
                request.sourceId = Integer.parseInt(topicId);
                request.url = topic.getUrl();
                request.title = topic.getTitle();
                request.author = topic.getUsername();
                request.description = "";
            } catch (Exception e) {
                e.printStackTrace();
                request = null;
            }
        }
        return request;
    }

    /**
     * Example: if the reply list's top is at 800, scrollY 799 keeps the first bar and 800 shows
     * the second. scrollY 0 always keeps the first bar, even when the list's top is 0.
     */
    private void updateTitleBar(int scrollY) {
        try {
            int top = mBbsCommentListView.getTop();
            if (scrollY > 0 && scrollY >= top) {
                rltitle.setVisibility(View.GONE);
                rltitle2.setVisibility(View.VISIBLE);
            } else {
                rltitle.setVisibility(View.VISIBLE);
                rltitle2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e("setTitleStyle", e.getMessage());
        }
    }

    /**
     * If the intent has no extras, getExtras returns null, the exception is caught and logged, and
     * topicId stays null; the page trace is still created with whatever value it holds.
     */
    private void initTopicId() {
        try {
            topicId = getIntent().getExtras().getString("topicid");
        } catch (Exception e) {
            LogUtils.e("getInfo", e.getMessage());
        }
        // The page trace records this detail page with the topic id appended as a query parameter.
        current = new PageTrace("bbs.detail", "app.forum.example/bbs/detail?topicid="+topicId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadContent() {
        loadTopic();
    }

    /**
     * The same title fills both title bars. is_fav 1 selects the star; any other value leaves the
     * star as it is rather than clearing it.
     */
    private void setTopicInfo(GetTopic topic) {
        try {
            contenttitle.setText(topic.getTitle());
            title.setText(topic.getTitle());
            if (topic.is_fav == 1) {
                commentView.setCollectSelect(true);
            }
        } catch (Exception e) {
            LogUtils.e("setUserInfo", e.getMessage());
        }
    }

    /**
     * Event 4003 goes through checkNetAndLogin, which needs network and a login and then maps 4003
     * to shareTopic in handleEvent.
     */
    @OnClick(R.id.ibtn_share)
    public void ShareOnClick(View v) {
        checkNetAndLogin(4003);
    }

    /**
     * Each title bar has its own back button; both hide the keyboard before finishing.
     */
    @OnClick(R.id.iv_back)
    public void BackOnClick(View v) {
        commentView.hideKeyboard();
        finish();
    }

    @OnClick(R.id.iv_back2)
    public void Back2OnClick(View v) {
        commentView.hideKeyboard();
        finish();
    }

    /**
     * Smooth-scrolls the content to the very top.
     */
    @OnClick(R.id.tv_focus_up)
    public void FocusupOnClick(View v) {
        svContent.smoothScrollTo(0, 0);
    }

    /**
     * Offline, a toast replaces the order dialog.
     */
    @OnClick(R.id.ibtn_order)
    public void OrderOnClick(View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(getString(R.string.not_net_toast2));
            return;
        }
        orderDialog.show();
    }

    /**
     * Does nothing until the topic is loaded. It logs a share analytics event, then opens the
     * share dialog with the topic id, title, introduction and url and the type "bbs"; the share
     * result is ignored.
     */
    private void shareTopic() {
        if (topic != null) {
            AnalyticsHelper.uploadEvent(BbsContentActivity.this, "share_bbs");

            ShareUtils.showArticleShareDialog(activity,
                    null,
                    Long.toString(topic.getId()),
                    null,
                    topic.getTitle(),
                    topic.getIntroduction(),
                    topic.getUrl(),
                    "bbs",
                    "username",
                    "",
                    null,
                    new ShareUtils.ShareCallback() {
                        @Override
                        public void onShareResult(boolean success) {

                        }
                    });
        }
    }

    /**
     * Toggles on is_fav: 0 collects, any other value un-collects, and a missing topic only shows
     * an error toast.
     */
    private void collect(View v) {
        if (topic == null) {
            ToastUtils2.show(blog_detail_error);
        } else {
            if (topic.is_fav == 0) {
                doCollect(v);
            } else {
                doUnCollect(v);
            }
        }
    }

    /**
     * The button stays disabled until the callback runs and is re-enabled whatever the code.
     * favoriteId is cleared first, so a failed response leaves it empty; code 1 stores the
     * returned id as a string, so 987 becomes "987".
     */
    private void doCollect(final View v) {
        try {
            v.setEnabled(false);
            BbsApi.collect(activity, new BbsApi.CollectCallback() {
                @Override
                public void onResponse(String message, int code, int id) {
                    BbsContentActivity.this.favoriteId = "";
                    if (code == 1) {
                        BbsContentActivity.this.favoriteId = "" + id;
                        topic.is_fav = 1;
                        commentView.setCollectSelect(true);
                        ToastUtils2.show(getString(R.string.collected));
                    }
                    v.setEnabled(true);
                }
            }, topic.getUrl(), topic.getTitle());
        } catch (Exception e) {
            LogUtils.e("CollectOnClick", e.getMessage());
            v.setEnabled(true);
        }
    }

    /**
     * Sends the stored favoriteId. Only code 1 clears it and resets is_fav and the star; other
     * codes leave the state unchanged.
     */
    private void doUnCollect(final View v) {
        try {
            v.setEnabled(false);
            BbsApi.uncollect(activity, new BbsApi.CollectCallback() {
                @Override
                public void onResponse(String message, int code, int id) {
                    if (code == 1) {
                        BbsContentActivity.this.favoriteId = "";
                        topic.is_fav = 0;
                        commentView.setCollectSelect(false);
                        ToastUtils2.show(getString(R.string.cancel_collected));
                    }
                    v.setEnabled(true);
                }
            }, favoriteId);
        } catch (Exception e) {
            LogUtils.e("CollectOnClick", e.getMessage());
            v.setEnabled(true);
        }
    }

    /**
     * Wraps the topic body as a floor-0 post so the list renders it as the first entry, copying
     * author, avatar, score as points, digg count and vote flags from the topic.
     */
    private GetPosts createTopicPost() {
        GetPosts topicPost = new GetPosts();
        topicPost.setPoint((long) topic.getScore());
        topicPost.setNickname(topic.getNickname());
        topicPost.setCreated_at(topic.getCreated_at());
        topicPost.setFloor(0);
        topicPost.setAvatar(topic.getAvatar());
        topicPost.setPoint((long) topic.getScore());
        topicPost.setDigg(topic.getDigg_count());
        topicPost.setBody(topic.getText_body());
        topicPost.setUsername(topic.getUsername());
        topicPost.setUser_id(topic.getId());
        topicPost.setPost_id(topic.getPost_id());
        topicPost.setIs_digged(topic.is_digged());
        topicPost.setIs_buryed(topic.is_buryed());
        return topicPost;
    }

    /**
     * Replies are requested only after the topic arrives, because loadCallback reads the topic's
     * author and expiry and createTopicPost copies from it. A null topic switches the overlay to
     * the error state, which shows the bbs_delete text.
     */
    private void loadTopic() {
        BbsApi.fetchTopic(activity, new BbsApi.TopicCallback() {
            @Override
            public void onTopicLoaded(GetTopic topic) {
                if (topic != null) {
                    BbsContentActivity.this.topic = topic;
                    setTopicInfo(BbsContentActivity.this.topic);
                    // 加载评论
                    postListLoader.setOrderType(orderType);
                    postListLoader.setTopicId(emptyIfNull(topicId));
                    postListLoader.setCallback(loadCallback);
                    postListLoader.load(loadCallback);
                    checkCollected();
                    updateLoadState(STATE_LOADED);
                } else {
                    updateLoadState(STATE_ERROR);
                }
            }
        }, emptyIfNull(topicId));
    }

    /**
     * An expired topic blocks sending. Trimmed text shorter than 6 characters is rejected: "
     * hello " trims to 5 and is refused, while "hello!" passes. The reply goes out with the
     * current replyId, the topic id and the editor.
     */
    private void sendComment(CSDNEditText editText) {
        try {
            // If the topic has not loaded, this call throws and the outer catch only logs it.
            if (topic.is_expired()) {
                ToastUtils2.show(bbs_expr_false);
            } else {
                String content = editText.getText().toString().trim();
                if (content.length() < 6) {
                    ToastUtils2.show(bbs_limit_count);
                } else {
                    DialogUtils.showLoading(activity, publish_comment);
                    BlinkPublisher.publish(new BlinkPublisher.PkApiCallback() {
                        @Override
                        public void onResponse(boolean success, String str, JSONObject object) {
                            // Dismissing at once means no return path below leaves the loading
                            // dialog on screen.
                            DialogUtils.dismiss();
                            LogUtils.d(TAG, str);
                            // A true result means the error was already handled for this response,
                            // so nothing else runs.
                            if (AnalyticsHelper.handleError(activity, str, object)) {
                                return;
                            }

                            try {
                                // An error object under data shows data.msg and stops here, even
                                // when success is true.
                                if (object != null && object.has("data") && object.getJSONObject("data").has("error")) {
                                    ToastUtils2.show(object.getJSONObject("data").getString("msg"));
                                    return;
                                }
                                if (success) {
                                    commentView.hideCommentFoot();
                                    ToastUtils2.show(reply_susses);
                                    editText.setText("");
                                    editText.setHint(say2landlord);
                                    // parsePost also appends the new post to posts, so later pages
                                    // de-duplicate against it; only this one post is added to the
                                    // list view instead of reloading everything.
                                    final GetPosts post = parsePost(object);
                                    List<GetPosts> posts = new ArrayList<>();
                                    posts.add(post);
                                    // A reply click stores the target post and nickname and
                                    // reopens the input with that nickname as hint.
                                    mBbsCommentListView.addComments(posts, new CommentActionListener() {
                                        @Override
                                        public boolean onReplyClick(String replyId, String replyNickName) {
                                            BbsContentActivity.this.replyId = replyId;
                                            BbsContentActivity.this.replyHint = replyNickName;
                                            updateCommentHint();
                                            return false;
                                        }

                                        @Override
                                        public boolean onCommentLongClick(String str, String str2) {
                                            return false;
                                        }
                                    }, topic.getUsername(), topic.is_expired(), emptyIfNull(topicId));
                                } else if (object != null) {
                                    ToastUtils2.show(object.getString("msg"));
                                } else {
                                    ToastUtils2.show("评论失败");
                                }
                            } catch (JSONException e) {
                                ToastUtils2.show(error_try_again);
                                e.printStackTrace();
                            }
                            DialogUtils.dismiss();
                        }
                    }, replyId, emptyIfNull(topicId), editText);
                }
            }
        } catch (Exception e2) {
            LogUtils.e("comment", e2.getMessage());
        }
    }

    /**
     * Reads the new post from the data object; any missing key throws JSONException, which
     * sendComment catches. Besides returning the post, it appends it to posts.
     */
    private GetPosts parsePost(JSONObject object) throws JSONException {
        JSONObject data = object.getJSONObject("data");
        GetPosts getPost = new GetPosts();
        getPost.setUser_id(data.getLong("user_id"));
        getPost.setUsername(data.getString("username"));
        getPost.setNickname(data.getString("nickname"));
        getPost.setBody(data.getString("body"));
        getPost.setPost_id(data.getLong("post_id"));
        getPost.setCreated_at(data.getString("created_at"));
        getPost.setDigg(data.getLong("digg"));
        getPost.setBury(data.getLong("bury"));
        getPost.setIs_digged(data.getBoolean("is_digged"));
        getPost.setIs_buryed(data.getBoolean("is_buryed"));
        getPost.setPoint(data.getLong("point"));
        getPost.setFloor(data.getInt("floor"));
        getPost.setAvatar(data.getString("avatar"));
        posts.add(getPost);
        return getPost;
    }

    /**
     * Offline, it only toasts. Otherwise it re-applies the order and topic id and asks the loader
     * for its next page; the page number comes back in loadCallback.
     */
    private void loadMore() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(getString(R.string.not_net_toast2));
            return;
        }
        postListLoader.setOrderType(orderType);
        postListLoader.setTopicId(emptyIfNull(topicId));
        postListLoader.load(loadCallback);
    }

    /**
     * Skipped when logged out or no topic is loaded. The topic url is the lookup key, and only a
     * positive answer changes state, so a negative answer never clears a star that is already set.
     */
    private void checkCollected() {
        if (!UserManager.isLogin() || topic == null) {
            return;
        }
        BbsApi.checkFavorite(new BbsApi.FavoriteCallback() {
            @Override
            public void onResponse(AppCheckFavorite bool) {
                try {
                    if (bool.isExist) {
                        favoriteId = bool.favoriteId;
                        topic.is_fav = 1;
                        commentView.setCollectSelect(true);
                    }
                } catch (Exception e) {
                    LogUtils.e("getAppCheckFavorite", e.getMessage());
                }
            }
        }, topic.url);
    }

    /**
     * Shared by the first load, load-more and order toggles. The spinner is stopped first so it
     * ends even on failure, and a failed result returns without any message.
     */
    private PageListRequest.Callback<List<GetPosts>> loadCallback = new PageListRequest.Callback<List<GetPosts>>() {
        @Override
        public void onResult(boolean z, int page, List<GetPosts> getPostList, String str) {
            srlRefresh.finishLoadMore();
            if (!z) return;
            if (z && getPostList != null) {
                // Page 1 replaces everything: for 20 replies, posts ends with 21 entries, the
                // topic at floor 0 followed by the replies, minus any duplicates.
                if (page == 1) {
                    posts.clear();
                    // Putting the topic body at index 0 of the received list makes it the first
                    // entry kept by the de-dup pass below.
                    getPostList.add(0, createTopicPost());
                    for (int i = 0; i < getPostList.size(); i++) {
                        if (!posts.contains(getPostList.get(i))) {
                            posts.add(getPostList.get(i));
                        }
                    }
                    mBbsCommentListView.setComments(posts, new CommentActionListener() {
                        @Override
                        public boolean onReplyClick(String replyId, String replyNickName) {
                            BbsContentActivity.this.replyId = replyId;
                            BbsContentActivity.this.replyHint = replyNickName;
                            updateCommentHint();
                            return false;
                        }

                        @Override
                        public boolean onCommentLongClick(String str, String str2) {
                            return false;
                        }
                    }, topic.getUsername(), topic.is_expired(), emptyIfNull(topicId));
                } else {
                    // Later pages append only posts not yet shown: if 20 arrive and 2 are already
                    // in posts, 18 are added to posts and passed to the list view.
                    if (getPostList.size() > 0) {
                        List<GetPosts> loads = new ArrayList<>();
                        for (int i = 0; i < getPostList.size(); i++) {
                            if (!posts.contains(getPostList.get(i))) {
                                posts.add(getPostList.get(i));
                                loads.add(getPostList.get(i));
                            }
                        }
                        mBbsCommentListView.addComments(loads, new CommentActionListener() {
                            @Override
                            public boolean onReplyClick(String replyId, String replyNickName) {
                                BbsContentActivity.this.replyId = replyId;
                                BbsContentActivity.this.replyHint = replyNickName;
                                updateCommentHint();
                                return false;
                            }

                            @Override
                            public boolean onCommentLongClick(String str, String str2) {
                                return false;
                            }
                        }, topic.getUsername(), topic.is_expired(), emptyIfNull(topicId));
                    } else {
                        // An empty later page means there are no more replies.
                        ToastUtils2.show(no_more_data);
                    }
                }
            } else {
                ToastUtils2.show(no_more_data);
            }
            // The empty view appears only when posts has nothing in it after this result.
            if (posts.size() == 0) {
                mBbsCommentListView.showEmptyView();
            }
        }
    };

    /**
     * The delete key clears the reply target and restores the topic hint, so the next comment goes
     * to the topic. Back hides the keyboard; if the comment footer is open it closes it and
     * consumes the event, so the screen stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                replyId = null;
                commentView.setHint(say2landlord);
                break;
            case KeyEvent.KEYCODE_BACK:
                commentView.hideKeyboard();
                if (commentView.isCommentFootShown()) {
                    commentView.hideCommentFoot();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Interface callbacks with no effect on this screen.
     */
    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onLoginResult(boolean success, String result) {
    }

    /**
     * 切换排序
     */
    @Override
    public void toggleOrder() {
        // This rebuilds the loader with the new order and, once the topic is loaded, reloads from
        // page 1, which replaces the shown comments.
        reverseOrder = !reverseOrder;
        // The first toggle turns false into true and gives "reverse"; the second gives "" again.
        orderType = reverseOrder ? "reverse" : "";
        postListLoader = new PostListLoader(CSDNApp.mQueue);
        postListLoader.setOrderType(orderType);
        postListLoader.setTopicId(emptyIfNull(topicId));
        postListLoader.setCallback(loadCallback);
        // Without a topic the new loader is only prepared; loadTopic sets the order and starts
        // loading itself once the topic arrives.
        if (topic != null) {
            postListLoader.load(loadCallback);
        }
    }

    /**
     * When logged out it marks pendingLogin and opens login; the event is not run then, and
     * onResume only re-checks the favorite state.
     */
    public void loginThenHandle(int event) {
        try {
            if (!UserManager.isLogin()) {
                pendingLogin = true;
                LoginHelper.start(this);
            } else {
                handleEvent(event);
            }
        } catch (Exception e) {
            LogUtils.e("needToLoginOrNot", e.getMessage());
        }
    }

    /**
     * Only event 4003 does anything, opening the share dialog; exceptions from sharing are logged
     * and not rethrown.
     */
    public void handleEvent(int event) {
        switch (event) {
            case 4003:
                try {
                    shareTopic();
                } catch (Exception e) {
                    LogUtils.e("handleEvent", e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the comment list so it can report reply clicks and long presses back to this
     * screen.
     */
    public interface CommentActionListener {
        boolean onReplyClick(String id, String nickName);

        boolean onCommentLongClick(String id, String nickName);
    }

    @Override
    public void onShareResult(String id, String shareMsg, int event_type, String method, boolean success) {
    }

    /**
     * Sets the hint for the current reply target, opens the comment input and then schedules the
     * comment box to show.
     */
    protected void updateCommentHint() {
        String commentHint;
        // A null or empty replyId, the initial value, falls back to the landlord hint.
        if (!StringUtils.isEmpty(replyId)) {
            commentHint = replyHint;
        } else {
            commentHint = say2landlord;
        }
        commentView.setHint(commentHint);
        commentView.showCommentInput();
        commentView.showCommentDelayed();
    }

    /**
     * Network is checked before login, so an offline tap only shows a toast; a logged-in user goes
     * straight to handleEvent.
     */
    public void checkNetAndLogin(int event) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(getString(R.string.not_net_toast2));
            return;
        }
        try {
            if (!UserManager.isLogin()) {
                loginThenHandle(event);
            } else {
                handleEvent(event);
            }
        } catch (Exception e) {
            LogUtils.e("handleEventLoginOrNot", e.getMessage());
        }
    }

    /**
     * Supplies this screen's layout resource.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.bbs_content_layout;
    }

    /**
     * The instrumentation calls bracket the superclass lifecycle call so its duration can be
     * traced.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The flag is cleared before checkCollected runs, so the re-check happens once per login trip.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (pendingLogin && UserManager.isLogin()) {
            pendingLogin = false;
            checkCollected();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The null check covers a view that was never bound. The share API is released after
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (commentView != null) {
            commentView.hideKeyboard();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * tvError is made visible first, and only the loading state hides it again. The no-network and
     * error states share the theme icon and differ only in their text; loaded just hides the
     * panel, and any other value only makes the text visible.
     */
    private void updateLoadState(int state) {
        tvError.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_NO_NET:
                ivError.setBackgroundDrawable(null);
                ivError.setImageResource(CSDNUtils.getThemeResourceId(activity, R.attr.noNetDrawable));
                tvError.setText(getString(R.string.not_net_toast2));
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                // The loading animation is chosen by the day or night flag and started only if it
                // is not already running.
                AnimationDrawable loadingAnimator = (AnimationDrawable) activity.getResources().getDrawable(
                        CSDNApp.isDayMode
                                ? R.drawable.drawable_empty_loading_anim
                                : R.drawable.drawable_empty_loading_night_anim);
                ivError.setBackgroundDrawable(loadingAnimator);
                ivError.setImageResource(R.color.transparent);
                if (loadingAnimator != null && !loadingAnimator.isRunning()) {
                    loadingAnimator.start();
                }
                tvError.setText(getString(R.string.loaddata));
                tvError.setVisibility(View.GONE);
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADED:
                llBbsNoNet.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                ivError.setBackgroundDrawable(null);
                ivError.setImageResource(CSDNUtils.getThemeResourceId(activity, R.attr.noNetDrawable));
                tvError.setText(bbs_delete);
                llBbsNoNet.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both null and "" give "", and any other text is returned unchanged.
     */
    private String emptyIfNull(String text) {
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Forwards activity results to the share SDK so that share flows started from this screen can
     * finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
