/*
 * Shows one blink comment with its paged replies, lets the user reply or delete, and works for
 * both public blinks and team (group) blinks. onCreate reads the intent, sets up the views and
 * listeners, and in team mode disables the comment box until the member-status and team-config
 * requests decide whether the user may comment. Every onResume reloads reply page 1.
 * CommentPageCallback then rebinds the header comment, creates the adapter once and fills or
 * extends it. The blink itself comes from the intent or from loadBlinDetail. The fields comment,
 * blin, adapter and teamTransData are shared by all of these callbacks.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamMemberStatus;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.bean.blin.BlinCommentDetail;
import net.torrilor.csdnplus.bean.blin.BlinDetail;
import net.torrilor.csdnplus.bean.blin.event.BlinCommentEvent;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.BottomDialog;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinCommentAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinCommentHolder;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.OnTextLongClickListener;
import unnamed.SameIdInjector;
import unnamed.CommentPopWindow;
import unnamed.ApiClient;
import unnamed.BlinkPublisher;
import unnamed.LoginInterceptor;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LoginHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserManager;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

@RouterUri(path = "/blink/commentdetail", interceptors = LoginInterceptor.class)
public class BlinCommentActivity extends BaseActivity implements BlinCommentHolder.BlinProvider {

    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;

    @InjectSameId(R.class)
    public View commentItemView;

    @InjectSameId(R.class)
    public RecyclerView replyList;

    @InjectSameId(R.class)
    public CommentView commentView;

    @InjectSameId(R.class)
    public ImageView emptyReplyImage;

    @InjectSameId(R.class)
    public View headerView;

    @InjectSameId(R.class)
    public FrameLayout emptyContainer;

    @InjectSameId(R.class)
    public TextView emptyTip;

    @InjectSameId(R.class)
    public BottomDialog bottomDialog;

    /**
     * The comment shown in the header; it starts as the intent extra and is replaced by the server
     * copy on each successful reply-page response.
     */
    BlinComment comment;

    /**
     * Created lazily by the first response that carries commentInfo; it stays null until then, so
     * the load-more listener and the reply branch must not run before that.
     */
    BlinCommentAdapter adapter;

    BlinCommentHolder commentHolder;

    CSDNEmptyView emptyView;

    OnTextLongClickListener textLongClickListener;

    /**
     * Id used for every reply request; 0 means no comment id was supplied, and the no-data view is
     * shown.
     */
    int commentId;

    /**
     * Non-null only when opened from a team, which switches every request to its team endpoint and
     * gates commenting on hasPower or teamConfig.
     */
    TeamTransData teamTransData;

    /**
     * Stays null until loadTeamConfig succeeds; it is fetched only for team members without owner
     * or admin rights.
     */
    TeamConfig teamConfig;

    /**
     * Either passed in the intent or fetched by loadBlinDetail; the adapter needs it for the blink
     * author's nickname.
     */
    Blin blin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blin_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SameIdInjector().inject(this);
        ((TextView) findViewById(R.id.tvtitle)).setText("回复");
        // In team mode commenting starts disabled and is re-enabled only once loadTeamMemberStatus
        // or loadTeamConfig confirms the user may comment.
        if (getIntent().hasExtra("group_trans_data") && getIntent().getSerializableExtra("group_trans_data") != null) {
            teamTransData = (TeamTransData) getIntent().getSerializableExtra("group_trans_data");
            commentView.setClickable(false);
            loadTeamMemberStatus();
        } else {
            commentView.setClickable(true);
        }

        getIntent().getStringExtra("blinkNickname");
        emptyView = new CSDNEmptyView(this);
        emptyView.setRefreshListener(new CSDNEmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils2.show(getString(R.string.not_net_toast));
                    return;
                }
                loadComments(1);
            }
        });
        emptyContainer.addView(emptyView);
        // Shows a loading state while online; the first reply response replaces it through
        // showNoData or hides it.
        if (NetworkUtils.isConnected()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNet();
        }
        // 评论长按
        textLongClickListener = new OnTextLongClickListener() {
            @Override
            public void onLongClick(View v, CharSequence text) {
                // Only views tagged with a BlinComment open the menu; other long-pressed text is
                // ignored.
                if (!(v.getTag() instanceof BlinComment)) {
                    return;
                }
                // Delete is offered only to a logged-in user whose name matches
                // comment.blinkUserName.
                boolean showDel = UserManager.isLoggedIn() && comment != null && UserManager.isCurrentUser(comment.blinkUserName);
                // 弹出popwindow
                CommentPopWindow commentPopWindow = new CommentPopWindow(BlinCommentActivity.this, text, showDel, blin, teamTransData,
                        new CommentPopWindow.OnDeleteListener() {
                            @Override
                            public void onDelete(BlinComment removeComment) {
                                if (removeComment == null || comment == null) {
                                    return;
                                }
                                // Tells other screens how much the blink's comment count dropped:
                                // the comment itself plus its replies, e.g. removing a comment
                                // with 3 replies posts -4, one with none posts -1.
                                EventBusHelper.getDefault().post(new BlinCommentEvent(comment.item_id, removeComment.reply_sum > 0 ? -removeComment.reply_sum - 1 : -1));
                                // Deleting the header comment leaves nothing to show, so the
                                // screen closes; deleting a reply just reloads page 1.
                                if (removeComment.id == comment.id) {
                                    finish();
                                } else {
                                    loadComments(1);
                                }
                            }
                        });
                commentPopWindow.showPop(v);
            }
        };

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response shows that fewer replies are loaded than
        // comment.reply_sum.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadComments(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 每页20条
                loadComments(adapter.getItemCount() / 20 + 1);
            }
        });

        comment = (BlinComment) getIntent().getSerializableExtra("comment");
        if (getIntent().hasExtra("blin")) blin = (Blin) getIntent().getSerializableExtra("blin");
        if (blin == null) loadBlinDetail();
        commentHolder = new BlinCommentHolder(commentItemView, teamTransData);
        commentHolder.setOnTextLongClickListener(textLongClickListener);
        if (comment != null) {
            // Nested replies are cleared before binding so the header shows only the comment;
            // replies are listed through replyList from the paged requests.
            comment.ReplyComments = null;
            commentHolder.bind(comment, this);
            commentId = comment.id;
        } else {
            emptyTip.setVisibility(View.VISIBLE);
        }
        // 传入的评论id优先
        if (getIntent().hasExtra("blinCommentId") && getIntent().getIntExtra("blinCommentId", 0) > 0) {
            commentId = getIntent().getIntExtra("blinCommentId", 0);
        }
        if (commentId == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoData();
        }
        // The reply list never scrolls by itself, and nested scrolling is off, so all replies are
        // laid out inside the outer refresh layout.
        replyList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        replyList.setNestedScrollingEnabled(false);
        replyList.setFocusable(false);

        replyList.setVisibility(View.GONE);
        commentView.setTeamTransData(teamTransData);
        commentView.resetComment();
        // A team member without power stays blocked here even after resetComment; a later
        // team-config response may enable commenting again.
        if (teamTransData != null && !teamTransData.hasPower) {
            commentView.setClickable(false);
        }
        commentView.setOnCommentClickEventListener(new CommentView.CommentClickEventListener() {
            @Override
            public void onCommentClick() {
                if (LoginHelper.checkAccount(BlinCommentActivity.this)) {
                    // The toast only warns; the click event is still uploaded whenever the account
                    // check passes.
                    if (teamConfig != null && teamTransData != null && !teamTransData.hasPower && !teamConfig.user_can_comment) {
                        ToastUtils2.show(getString(R.string.team_cant_comemnt));
                    }
                    // 点击评论事件
                    AnalyticsHelper.uploadEvent(BlinCommentActivity.this, "click_comment_blink");
                }
            }
        });
        commentView.setOnCommentListener(new CommentSubmitListener(this));

        current = new PageTrace("blink.comment");
    }

    private void showCopyDialog(View view, CharSequence text) {
        // Single-item menu: position 0 copies the text, and the dialog is dismissed whatever was
        // tapped.
        bottomDialog.setItems(new String[]{"复制"}, new BottomDialog.OnBottomClickListener() {
            @Override
            public void onBottomClick(int position) {
                if (position == 0) {
                    AnalyticsHelper.uploadEvent(BlinCommentActivity.this, "copy_blink_comment");
                    NetworkUtils.copyText(BlinCommentActivity.this, text);
                }
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial reply load happens here rather than in onCreate, so returning to the screen
        // always refreshes page 1.
        loadComments(1);
    }

    @OnClickSameId(R.class)
    public void slidBack() {
        onBackPressed();
    }

    private void loadTeamMemberStatus() {
        if (teamTransData == null) return;
        ApiClient.getApi().getMemberStatus(teamTransData.groupId).enqueue(new ApiCallback<ResponseResult<TeamMemberStatus>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamMemberStatus>> call, ApiResponse<ResponseResult<TeamMemberStatus>> response) {
                // Response may arrive after the activity is closed; touching its views then is
                // skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().getData() == null) return;
                String identity = response.body().getData().getIdentity();
                // Owners and admins may always comment; anyone else depends on the team's
                // user_can_comment setting. On failure nothing changes, so commenting stays
                // disabled.
                if (!StringUtils2.isEmpty(identity) && (identity.equals("owner") || identity.equals("admin"))) {
                    teamTransData.hasPower = true;
                    commentView.setClickable(true);
                } else {
                    loadTeamConfig();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamMemberStatus>> call, Throwable throwable) {

            }
        });
    }

    private void loadTeamConfig() {
        // Not needed when the user already has power, and not applicable outside a team.
        if (teamTransData == null || teamTransData.hasPower) {
            return;
        }
        ApiClient.getApi().getTeamConfig(teamTransData.groupId).enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamConfig>> call, ApiResponse<ResponseResult<TeamConfig>> response) {
                if (response == null || response.body() == null || response.body().getData() == null) return;
                teamConfig = response.body().getData();
                boolean clickabled = teamTransData.hasPower || teamConfig.user_can_comment;
                commentView.setClickable(clickabled);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamConfig>> call, Throwable throwable) {

            }
        });
    }

    /**
     * Each request gets its own callback carrying its page, so the response knows whether to
     * replace or append.
     */
    final void loadComments(int page) {
        if (teamTransData == null) {
            BlinkPublisher.getCommentReplies(commentId, page, new CommentPageCallback(page));
        } else {
            BlinkPublisher.getTeamCommentReplies(teamTransData.groupId, commentId, page, new CommentPageCallback(page));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the comment footer (only when the keyboard is hidden), then the bottom
        // dialog, and only then leaves the screen.
        if (commentView.isCommentFootShown() && !CSDNApp.isShowKeyboard) {
            commentView.hideCommentFoot();
            return;
        }
        if (bottomDialog != null && bottomDialog.getVisibility() == View.VISIBLE) {
            bottomDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            // 插入选中的@用户
            if (requestCode == 2000 && data != null && data.getStringExtra("resultAt") != null) {
                String replyText = data.getStringExtra("resultAt");
                if (!StringUtils.isEmpty(replyText)) {
                    CSDNEditText replyInput = commentView.getEditText();
                    Editable editable = replyInput.getText();
                    int start = replyInput.getSelectionStart();
                    int end = replyInput.getSelectionEnd();
                    // When the @ mode is on and the character before the cursor is '@', start
                    // moves back one so the returned text replaces it. For example, "hi @" with
                    // the cursor at 4 replaces range 3–4.
                    if (commentView.getIsAt()) {
                        if (start > 0) {
                            if (editable.subSequence(start - 1, start) != null && "@".equals(editable.subSequence(start - 1, start).toString())) {
                                start--;
                            }
                        }
                    }
                    editable.replace(start, end, replyText);
                    commentView.showCommentDelayed();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 2000) {
                // A cancelled request 2000 just reopens the comment input.
                commentView.showCommentDelayed();
            }
        }
    }

    @NBSInstrumented
    class CommentPageCallback implements BlinkPublisher.PkApiCallback {
        private int page;

        public CommentPageCallback(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(boolean isSuccess, String content, JSONObject response) {
            // Replaces the loading state before parsing; it is hidden again below when commentInfo
            // arrives.
            emptyView.showNoData();
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
            // Returns early when the helper reports an error response; refresh and load-more were
            // already finished above, so the spinners never hang.
            if (AnalyticsHelper.handleErrorResponse(BlinCommentActivity.this, content, null)) {
                return;
            }
            try {
                ResponseResult<BlinCommentDetail> result = new Gson().fromJson(content.trim(), new TypeToken<ResponseResult<BlinCommentDetail>>() {
                }.getType());
                if (result != null && result.getData() != null && result.getData().commentInfo != null) {
                    emptyView.setVisibility(View.GONE);
                    comment = result.getData().commentInfo;
                    commentHolder.bind(comment, BlinCommentActivity.this);
                    if (blin == null) loadBlinDetail();
                    // The adapter is built once, with the header comment's username, and reused
                    // for later pages.
                    if (adapter == null) {
                        adapter = new BlinCommentAdapter(BlinCommentActivity.this, comment == null ? "" : comment.username, commentView, BlinCommentActivity.this, teamTransData);
                        adapter.setOnTextLongClickListener(textLongClickListener);
                        replyList.setAdapter(adapter);
                    }
                }
                // Replies are only shown once both the adapter and the comment exist, i.e. after
                // some response carried commentInfo.
                if (result != null && result.getData() != null
                        && result.getData().replyCommentInfo != null
                        && result.getData().replyCommentInfo.size() > 0
                        && BlinCommentActivity.this.adapter != null
                        && BlinCommentActivity.this.comment != null) {
                    emptyReplyImage.setVisibility(View.GONE);
                    replyList.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        BlinCommentActivity.this.adapter.setData(result.getData().replyCommentInfo);
                    } else {
                        BlinCommentActivity.this.adapter.addData(result.getData().replyCommentInfo);
                    }
                    // Load-more stays on while loaded replies are fewer than reply_sum: with 45
                    // replies, 20 loaded keeps it on and 45 turns it off.
                    if (adapter.getItemCount() >= comment.reply_sum) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else if (page == 1) {
                    emptyReplyImage.setVisibility(View.VISIBLE);
                    replyList.setVisibility(View.GONE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // Re-applied on every response because the blink may have arrived before the
                // adapter was created.
                if (blin != null && BlinCommentActivity.this.adapter != null)
                    BlinCommentActivity.this.adapter.setBlinkNickname(blin.userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NBSInstrumented
    class BlinDetailCallback implements BlinkPublisher.PkApiCallback {
        private BlinDetailCallback() {
        }

        @Override
        public void onResponse(boolean isSuccess, String content, JSONObject response) {
            if (AnalyticsHelper.handleErrorResponse(BlinCommentActivity.this, content, null)) return;
            try {
                ResponseResult<BlinDetail> result = new Gson().fromJson(content.trim(), new TypeToken<ResponseResult<BlinDetail>>() {
                }.getType());
                if (result != null && result.getData() != null && result.getData().itemInfo != null && blin == null) {
                    blin = result.getData().itemInfo;
                    // If the adapter does not exist yet, CommentPageCallback applies the nickname
                    // once it is created.
                    if (blin != null && adapter != null) adapter.setBlinkNickname(blin.userName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Blin getBlin() {
        return blin;
    }

    private void loadBlinDetail() {
        if (blin != null) return;
        // Needs the comment's item_id to find the blink, so nothing is requested before a comment
        // is known.
        if (comment == null || comment.item_id <= 0) return;
        if (teamTransData == null) {
            BlinkPublisher.getBlinDetail(comment.item_id, new BlinDetailCallback());
        } else {
            BlinkPublisher.getTeamBlinDetail(teamTransData.groupId, comment.item_id, new BlinDetailCallback());
        }
    }
}
