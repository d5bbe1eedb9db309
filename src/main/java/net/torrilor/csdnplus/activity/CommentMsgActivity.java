/*
 * Shows one blog comment with its replies, fetched by the article and comment ids passed in the
 * launching intent, and lets the user post a reply to it. onCreate binds the views, registers for
 * event-bus events and reads the intent; initViews then starts loadComment, whose callback renders
 * the top comment into viewComment and each reply into llContainer. Rendered comments report reply
 * clicks to CommentEventListener, which records the reply target in the parent* fields and posts a
 * message to ReplyHintHandler to open the input with a hint. comment submits the typed text
 * against parentCommentId, and on success appendSubComment inserts the new reply at the top and
 * points the reply target back at the top-level comment. onCommentLongClick opens a copy/report
 * menu through showCommentMenu.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ArticleInfo;
import net.torrilor.csdnplus.bean.CommentInfo;
import net.torrilor.csdnplus.bean.CommentItem;
import net.torrilor.csdnplus.bean.CommentSub;
import net.torrilor.csdnplus.bean.CommentSuccess;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.CommentMsgClickBlog;
import net.torrilor.csdnplus.dataviews.BottomDialog;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.AnalyticsRouter;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CommentItemListener;
import unnamed.CommentSubmitter;
import unnamed.CommonUtils;
import unnamed.EventBusManager;
import unnamed.LoginNavigator;
import unnamed.PageEventTracker;
import unnamed.PageTitleLogger;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Every lifecycle override below calls its super method between tracing begin and end hooks; the
 * plain fields are state shared between the load callback, the reply listener and the submit path.
 */
@NBSInstrumented
public class CommentMsgActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.view_comment)
    ViewGroup viewComment;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Optional intent extra, so it may be null; used as the article URL for analytics after a
     * reply is posted and as the target when a blog click event arrives.
     */
    String url;

    @BindView(R.id.comment_view)
    CommentView commentView;

    @BindView(R.id.bottom_dialog)
    BottomDialog bottomDialog;

    /**
     * Comment that the next submitted reply is attached to: the top-level id after loading and
     * after each successful post, or the id of whichever comment's reply action was clicked last.
     */
    private String parentCommentId;
    /**
     * Set only by onReplyClick and copied into the locally appended reply; it stays null if the
     * user never clicks a reply action.
     */
    private String parentNickName;
    private String parentUserName;
    private CommentItemListener commentListener;
    /**
     * Null until loadComment succeeds; comment() sends nothing while it or its info is null.
     */
    CommentItem commentItem;

    @BindView(R.id.empty_view)
    CSDNEmptyView emptyView;

    private String articleId;
    private String commentId;

    /**
     * Created in initViews before loadComment, so holders wired to commentListener can post reply
     * hints to it.
     */
    private Handler messageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blog_comment_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses emptyView and commentView right away.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the registration is what delivers
        // CommentMsgClickBlog events to onMsgBlogClick.
        EventBusManager.getDefault().register(this);
        parseIntent();
        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    private void parseIntent() {
        // Both ids are required: a missing extra here, or an empty value below, closes the screen.
        if (getIntent() == null || !getIntent().hasExtra("articleId") || !getIntent().hasExtra("commentId")) {
            finish();
        }
        articleId = getIntent().getStringExtra("articleId");
        commentId = getIntent().getStringExtra("commentId");
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(articleId) || TextUtils.isEmpty(commentId)) {
            finish();
        }
    }


    private void initViews() {
        // Only the initial state differs; loadComment runs either way, and its failure callback
        // switches to the error state.
        if (CommonUtils.isNetworkAvailable()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
        commentView.hideCommentLayout();
        commentView.hideUpView();
        commentView.hideCollect();
        commentView.hideShare();
        commentView.hideAtIcon();
        // Handler() takes the looper of the thread it is built on, which is the UI thread here, so
        // handleMessage can update views.
        messageHandler = new ReplyHintHandler(this);
        commentListener = new CommentEventListener();
        loadComment();
    }


    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The keyboard is hidden before the screen closes.
                if (commentView != null) {
                    commentView.hideKeyboard();
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        commentView.setOnCommentListener(new CommentView.CommentListener() {
            @Override
            public void onComment(CSDNEditText editText) {
                // The edit text is passed through so comment() can read its text and clear it
                // after a successful post.
                comment(editText);
            }
        });
        commentView.setOnBottomCommentListener(new CommentView.BottomCommentListener() {
            @Override
            @NeedLogin
            public void onCommentClick(CSDNEditText editText) {
                commentView.showCommentInput();
            }
        });
    }


    private void loadComment() {
        // Requests the top comment together with its replies; both callbacks update views
        // directly.
        ApiClient.getService().getCommentDetail(articleId, commentId).enqueue(new ApiCallback<ResponseResult<CommentItem>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<CommentItem>> call, ApiResponse<ResponseResult<CommentItem>> response) {
                // Any missing layer in the response (response, body, data or info) shows the error
                // state and renders nothing.
                if (response == null || response.body() == null || response.body().getData() == null
                        || response.body().getData().info == null) {
                    emptyView.showError();
                    return;
                }
                emptyView.setVisibility(View.GONE);
                commentItem = response.body().getData();
                // Replies go to the top-level comment until a reply action picks another one.
                parentCommentId = commentItem.info.CommentId;
                BlogCommentHolder holder = new BlogCommentHolder(viewComment, commentListener, false, true);
                holder.bindComment(commentItem);
                CommentInfo info = commentItem.info;
                List<CommentSub> children = commentItem.sub;
                // Clears any previously rendered replies before the list is rebuilt.
                llContainer.removeAllViews();
                if (children != null && children.size() > 0) {
                    llContainer.setVisibility(View.VISIBLE);
                    // Replies are inserted in response order at index i, and each is bound with
                    // the top comment's info as its parent context.
                    for (int i = 0; i < children.size(); i++) {
                        View view = LayoutInflater.from(CommentMsgActivity.this).inflate(R.layout.item_blog_comment_layout, llContainer, false);
                        BlogCommentHolder subHolder = new BlogCommentHolder(view, commentListener, true);
                        subHolder.bindSubComment(children.get(i), info);
                        llContainer.addView(view, i);
                    }
                } else {
                    llContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<CommentItem>> call, Throwable e) {
                emptyView.showError();
            }
        });
    }


    @NeedLogin
    private void comment(CSDNEditText editText) {
        // Stops here when LoginNavigator.canComment returns false.
        if (!LoginNavigator.canComment(this)) {
            return;
        }
        if (commentItem == null || commentItem.info == null) {
            return;
        }
        // Read once before the asynchronous call so that the callback appends exactly the text
        // that was sent.
        final String comment = editText.getOriginText();
        // parentCommentId is read at call time, so a reply target chosen afterwards does not
        // affect this request.
        CommentSubmitter.submitComment(new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean success, String message, JSONObject json) {
                if (success) {
                    // Analytics are sent only when the loaded comment is still available; the
                    // toast, input reset and append happen on every success.
                    if (commentItem != null && commentItem.info != null) {
                        ArticleInfo articleInfo = new ArticleInfo();
                        articleInfo.setArticleUrl(url);
                        articleInfo.setUserName(commentItem.info.blogUserName);
                        PageEventTracker.uploadPageKeyEvent(articleInfo, "comment", null, "comment.transfer");
                        PageTitleLogger.logTitle(commentItem.info.blogTitle, "评论中转页");
                    }
                    ToastUtils.show("\u8bc4\u8bba\u6210\u529f");
                    editText.setText("");
                    commentView.hideCommentFoot();
                    // On success the message string holds the JSON response that appendSubComment
                    // parses.
                    appendSubComment(message, comment);
                } else {
                    // On failure the same string is shown to the user as is.
                    ToastUtils.show(message);
                }
            }
        }, commentItem.info.ArticleId, comment, parentCommentId);
    }

    /**
     * Main-thread handler for reply hints; the only message code it acts on is 0.
     */
    @SuppressLint("HandlerLeak")
    class ReplyHintHandler extends Handler {

        /**
         * Lets handleMessage do nothing once the activity has been collected or destroyed.
         */
        private WeakReference<Activity> activityRef;

        ReplyHintHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (msg.what == 0) {
                // A message without a nickname still opens the input, but leaves the current hint
                // unchanged.
                if (msg.obj != null) {
                    String nickName = (String) msg.obj;
                    commentView.setHint("\u56de\u590d" + nickName);
                }
                commentView.showCommentInput();
            }
        }
    }


    /**
     * For example, an empty nickname sends a message with no obj, so the input opens without a new
     * hint.
     */
    private void showReplyHint(String nickName) {
        Message msg = new Message();
        msg.what = 0;
        if (!nickName.isEmpty()) {
            msg.obj = nickName;
        }
        messageHandler.sendMessage(msg);
    }

    private void showCommentMenu(final String commentId, final String content) {
        // Logged-out users are sent to the login page instead of seeing the menu.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(CommentMsgActivity.this);
            return;
        }
        bottomDialog.setItems(new String[]{"\u590d\u5236", "\u4e3e\u62a5"}, new BottomDialog.OnBottomClickListener() {
            @Override
            public void onBottomClick(int position) {
                // Position 0 copies the text; every other position opens the report screen.
                if (position == 0) {
                    AnalyticsRouter.uploadEvent(CommentMsgActivity.this, "copy_comment");
                    CommonUtils.copyToClipboard(CommentMsgActivity.this, content);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleId", articleId);
                    // blogUser is added only after the comment has loaded; the other keys are
                    // always set.
                    if (commentItem != null && commentItem.info != null) {
                        bundle.putString("blogUser", commentItem.info.BlogId);
                    }
                    bundle.putString("reportDescription", content);
                    bundle.putString("commentId", commentId);
                    Intent intent = new Intent(CommentMsgActivity.this, ReportActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // The menu closes after either action.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Builds the new reply from the server's JSON and the locally typed text and shows it without
     * reloading, then resets the reply target.
     */
    final void appendSubComment(String json, String comment) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson can deserialize the
        // nested CommentSuccess data.
        Type type = new TypeToken<ResponseResult<CommentSuccess>>() {
        }.getType();
        ResponseResult<CommentSuccess> result = gson.fromJson(json, type);
        CommentSuccess success = result.getData();
        if (success != null) {
            CommentSub subItem = new CommentSub();
            subItem.ParentId = parentCommentId;
            subItem.PostTime = success.getPostTime();
            subItem.CommentId = success.getCommentId();
            subItem.NickName = success.getNickName();
            // The content comes from the local text rather than the response, and the user name
            // comes from the current session.
            subItem.Content = comment;
            subItem.Avatar = success.getAvatar();
            subItem.UserName = UserSession.getUserName();
            subItem.ParentNickName = parentNickName;
            subItem.ParentUserName = parentUserName;
            subItem.user_days = success.getUser_days();
            subItem.user_info = success.getUser_info();
            subItem.vip_img = success.getVip_img();
            subItem.ArticleId = articleId;
            View view = LayoutInflater.from(this).inflate(R.layout.item_blog_comment_layout, llContainer, false);
            BlogCommentHolder subHolder = new BlogCommentHolder(view, commentListener, true);
            subHolder.bindSubComment(subItem, commentItem.info);
            // Index 0 puts the new reply above the loaded ones, which loadComment adds in response
            // order.
            llContainer.addView(view, 0);
        }
        // Replies go back to the top-level comment by default
        parentCommentId = commentItem.info.CommentId;
    }


    @Subscribe
    public void onMsgBlogClick(CommentMsgClickBlog blog) {
        // A blog click event opens the article URL from the intent.
        AnalyticsRouter.route(this, url, null, null);
    }

    class CommentEventListener implements CommentItemListener {

        @Override
        public boolean onReplyClick(String nickName, String commentId, String userName) {
            // The three fields are recorded before the hint message is posted, so the next submit
            // goes to this comment.
            parentCommentId = commentId;
            parentNickName = nickName;
            parentUserName = userName;
            showReplyHint(nickName);
            return false;
        }

        @Override
        public void onCommentLongClick(final String commentId, final String content) {
            // Receives the id and text of the pressed comment for copying or reporting.
            showCommentMenu(commentId, content);
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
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
}
