/*
 * Shows one blog comment with its replies and lets the user post a reply to that comment or to one
 * of its replies, adding the new reply to the list without reloading. bindComment stores the
 * comment and article, then renderReplies builds the header and one row per reply, all wired to a
 * shared ReplyCommentListener. Choosing a row goes through onReplyPrepare, which records the reply
 * target and posts a message to ReplyHandler to set the hint and open the input. Sending goes
 * through startComment and CommentSubmitter, then handleReplyResponse parses the server JSON,
 * inserts the row and resets the target. Back presses, app bar state and successful replies are
 * broadcast through EventBusManager, keyed by the article id.
 */
package net.torrilor.csdnplus.fragment.blog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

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
import net.torrilor.csdnplus.bean.event.CommentReplyBack;
import net.torrilor.csdnplus.bean.event.CommentReplySuccess;
import net.torrilor.csdnplus.bean.event.CommentScroll;
import net.torrilor.csdnplus.dataviews.BottomDialog;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder;
import net.torrilor.csdnplus.fragment.BaseFragment;

import unnamed.AnalyticsRouter;
import unnamed.AppBarStateListener;
import unnamed.CommentItemListener;
import unnamed.CommentSubmitter;
import unnamed.CommonUtils;
import unnamed.EventBusManager;
import unnamed.LoginNavigator;
import unnamed.PageTitleLogger;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 博客的回复view
 */
@NBSInstrumented
public class BlogReplyFragment extends BaseFragment {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.appbar_layout)
    private AppBarLayout appBarLayout;

    @ViewInject(R.id.ll_comment)
    private LinearLayout commentLayout;

    @ViewInject(R.id.tv_reply_title)
    private TextView replyTitle;

    @ViewInject(R.id.ll_container)
    private LinearLayout replyContainer;

    @ViewInject(R.id.comment_view)
    CommentView commentView;

    @ViewInject(R.id.bottom_dialog)
    private BottomDialog bottomDialog;

    // 回复评论对象
    private CommentItem commentItem;

    // 回复评论的时候保存当前评论id
    private String parentCommentId;

    // 回复评论的时候保存当前评论的parentNickName
    private String parentNickName;

    // 回复评论的时候保存当前评论的parentUserName
    private String parentUserName;

    /**
     * Created in initCommentView and bound to the looper of the thread running initView;
     * showReplyHint routes hint and input changes through it.
     */
    private Handler handler;

    /**
     * May be null. A null value makes the bottom comment bar do nothing, while onReplyPrepare
     * returns true without recording a target.
     */
    ArticleInfo articleInfo;
    /**
     * Count shown in the reply title. It is set from the reply list size in renderReplies and
     * raised by one after each accepted post.
     */
    private int replyCount;

    /**
     * One instance is shared by the header holder and every reply row, including rows inserted
     * after a post.
     */
    private ReplyCommentListener replyListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blog_reply;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        initCommentView();
    }

    @Override
    public void initData() {

    }

    /**
     * initView must run before any reply row is tapped, because showReplyHint sends to the handler
     * created here.
     */
    private void initCommentView() {
        commentView.hideCommentLayout();
        commentView.hideUpView();
        commentView.hideCollect();
        commentView.hideShare();
        commentView.hideAtIcon();
        handler = new ReplyHandler(getActivity());
    }

    @Override
    public void initListener() {
        // Does not close the fragment itself. It hides the comment footer and, when a comment is
        // bound, posts CommentReplyBack with its article id.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentView != null) commentView.hideCommentFoot();
                if (commentItem != null && commentItem.info != null) {
                    EventBusManager.getInstance().post(new CommentReplyBack(commentItem.info.ArticleId));
                }
            }
        });
        commentView.setOnCommentListener(new CommentView.CommentListener() {
            @Override
            public void onComment(CSDNEditText editText) {
                startComment(editText);
            }
        });
        // The canReply check and the input only happen when articleInfo is set; with a null
        // article the click is ignored.
        commentView.setOnBottomCommentListener(new CommentView.BottomCommentListener() {
            @Override
            @NeedLogin
            public void onCommentClick(CSDNEditText editText) {
                if (articleInfo != null) {
                    if (!articleInfo.canReply()) {
                        ToastUtils.showWarning("该博文禁止评论");
                        return;
                    }
                    commentView.showCommentInput();

                }
            }
        });
        // Posts on every reported state change: true only for fully EXPANDED, false for any other
        // state. Nothing is posted before a comment with info is bound.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, State state) {
                if (commentItem == null || commentItem.info == null) {
                    return;
                }
                EventBusManager.getInstance().post(new CommentScroll(commentItem.info.ArticleId,
                        state == AppBarStateListener.State.EXPANDED));
            }
        });
    }

    /**
     * A null item is ignored. Any exception, such as a missing info object, is printed and
     * swallowed, so fields assigned before the failure stay set. The reply target is reset to the
     * top comment id.
     */
    public void bindComment(CommentItem commentItem, ArticleInfo articleInfo) {
        if (commentItem == null) {
            return;
        }
        try {
            this.commentItem = commentItem;
            parentCommentId = this.commentItem.info.CommentId;
            this.articleInfo = articleInfo;
            renderReplies();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requires a bound commentItem. The text is captured before the asynchronous submit because a
     * successful post clears the edit text, and the callback reuses the captured text as the
     * inserted row's content. parentCommentId at submit time decides whether the reply goes to the
     * top comment or to a chosen reply.
     */
    @NeedLogin
    private void startComment(final CSDNEditText editText) {
        if (!LoginNavigator.checkNetworkAndToast(getActivity())) {
            return;
        }

        final String originText = editText.getOriginText();
        CommentSubmitter.CommentSubmitCallback callback = new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean isSuccess, String msg, JSONObject originResponse) {
                if (isSuccess) {
                    if (articleInfo != null) {
                        PageTitleLogger.logPageTitle(articleInfo.getTitle(), articleInfo.getChannelName());
                    }
                    ToastUtils.show("评论成功");
                    editText.setText("");
                    commentView.resetComment();
                    handleReplyResponse(msg, originText);
                } else {
                    ToastUtils.show(msg);
                }
            }
        };

        CommentSubmitter.submit(callback, commentItem.info.ArticleId, originText, parentCommentId);
    }

    /**
     * The header holder is built with the reply flag false, and reply rows with true. Old rows are
     * removed first, so binding again does not duplicate them.
     */
    private void renderReplies() {
        replyListener = new ReplyCommentListener();
        new BlogCommentHolder(commentLayout, replyListener, false).bind(commentItem);
        CommentInfo commentInfo = commentItem.info;
        List<CommentSub> list = commentItem.sub;

        replyContainer.removeAllViews();
        // With no replies the container is hidden. The title, replyCount and app bar expansion are
        // left unchanged.
        if (list == null || list.size() <= 0) {
            replyContainer.setVisibility(View.GONE);
            return;
        }
        // The title is only written while attached. For example, three replies format the title
        // with "3".
        if (getActivity() != null) {
            replyCount = list.size();
            replyTitle.setText(getActivity().getString(R.string.all_reply_title, replyCount + ""));
        }
        replyContainer.setVisibility(View.VISIBLE);
        // Rows are added at indices 0, 1, 2 and so on, so they keep the server's list order.
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_blog_comment_layout, replyContainer, false);
            new BlogCommentHolder(view, replyListener, true).bind(list.get(i), commentInfo);
            replyContainer.addView(view, i);
        }
        appBarLayout.setExpanded(true, false);

    }

    /**
     * The commentId parameter receives the raw response JSON string passed as msg from
     * startComment, and content is the posted text.
     */
    private void handleReplyResponse(String commentId, String content) {
       // When the article's comment auth is 1, only the filter notice is shown. No row is
       // inserted, the count is not raised, and the chosen reply target is kept.
       if(getActivity()!=null && articleInfo!=null &&  articleInfo.getCommentAuth() == 1) {
            ToastUtils.show(getActivity().getString(R.string.comment_user_filter) , Toast.LENGTH_LONG);
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ResponseResult<CommentSuccess>>() {
        }.getType();
        // The response is parsed as ResponseResult<CommentSuccess>. Only its data object is used
        // to build the new row.
        ResponseResult<CommentSuccess> result = gson.fromJson(commentId, type);
        final CommentSuccess commentSuccess = result.getData();
        if (commentSuccess != null) {
            // 拼接成一个新的评论放在list中
            CommentSub commentSub = new CommentSub();
            // Parent fields come from the current reply target. A reply to a reply therefore
            // carries that person's nickname and user name, while a reply to the top comment
            // carries null for both.
            commentSub.ParentId = parentCommentId;
            commentSub.PostTime = commentSuccess.getPostTime();
            commentSub.CommentId = commentSuccess.getCommentId();
            commentSub.NickName = commentSuccess.getNickName();
            commentSub.Content = content;
            commentSub.Avatar = commentSuccess.getAvatar();
            commentSub.UserName = UserSession.getUserName();
            commentSub.ParentNickName = parentNickName;
            commentSub.ParentUserName = parentUserName;
            commentSub.user_days = commentSuccess.getUser_days();
            commentSub.user_info = commentSuccess.getUser_info();
            commentSub.vip_img = commentSuccess.getVip_img();
            commentSub.ArticleId = articleInfo.getArticleId();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_blog_comment_layout, replyContainer, false);
            new BlogCommentHolder(view, replyListener, true).bind(commentSub, commentItem.info);
            // Inserted at index 0, so the user's new reply appears above the server-ordered rows.
            replyContainer.addView(view, 0);
            // Tells other views the article id, the top comment id and the new row, so they can
            // add it without a reload.
            EventBusManager.getInstance().post(new CommentReplySuccess(articleInfo.getArticleId(), commentItem.info.CommentId, commentSub));
        }
       // The target goes back to the top comment, so a later send without choosing a row replies
       // to the top comment.
       parentCommentId = commentItem.info.CommentId;
       parentNickName = null;
       parentUserName = null;
        // Raised even when the response had no data and no row was added. For example, a title
        // showing 3 now shows 4.
        if (getActivity() != null) {
            replyCount = replyCount + 1;
            replyTitle.setText(getActivity().getString(R.string.all_reply_title,  replyCount+ ""));
        }
    }

    /**
     * An empty nickname leaves obj null, so the handler keeps the current hint and only opens the
     * input.
     */
    private void showReplyHint(String reply) {
        Message message = new Message();
        message.what = 0;
        if (!reply.isEmpty()) {
            message.obj = reply;

        }
        handler.sendMessage(message);
    }


    /**
     * Holds the activity weakly and drops messages once it is gone or destroyed, so commentView is
     * not touched after the page ends.
     */
    @SuppressLint("HandlerLeak")
    class ReplyHandler extends Handler {

        private WeakReference<Activity> activityRef;

        ReplyHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Code 0 is the only message handled; other codes are ignored.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    String nickname = (String) msg.obj;
                    commentView.setHint("回复" + nickname);
                }
                commentView.showCommentInput();
            }
        }
    }

    /**
     * Receives reply and long-press events from the header and from every reply row.
     */
    class ReplyCommentListener implements CommentItemListener {

        private ReplyCommentListener() {
        }

        @Override
        public boolean onReplyPrepare(String nickname, String parentId, String parentUserName) {
            if (articleInfo == null) return true;
            if (!articleInfo.canReply()) {
                ToastUtils.showWarning("该博文禁止评论");
                return true;
            }
            parentCommentId = parentId;
            parentNickName = nickname;
            BlogReplyFragment.this.parentUserName = parentUserName;
            BlogReplyFragment.this.showReplyHint(nickname);
            return false;
        }

        @Override
        public void onCommentLongClick(String commentId, String text) {
            showCommentMenu(commentId, text);
        }
    }

    /**
     * A logged-out user is sent to the login page and sees no menu.
     */
    private void showCommentMenu(final String commentId, final String content) {
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(getActivity());
            return;
        }
        bottomDialog.setItems(new String[]{"复制", "举报"}, new BottomDialog.OnBottomClickListener() {
            @Override
            public void onBottomClick(int position) {
                // Position 0 copies the text and logs a copy event. Any other position opens
                // ReportActivity with the article id, the blog owner, the comment text and the
                // comment id.
                if (position == 0) {
                    AnalyticsRouter.uploadEvent(getActivity(), "copy_comment");
                    CommonUtils.copyToClipboard(getActivity(), content);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("articleId", articleInfo.getArticleId());
                    bundle.putString("blogUser", articleInfo.getUserName());
                    bundle.putString("reportDescription", content);
                    bundle.putString("commentId", commentId);
                    Intent intent = new Intent(getActivity(), net.torrilor.csdnplus.activity.ReportActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // The dialog is dismissed after either choice.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

}
