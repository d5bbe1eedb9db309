/*
 * Renders a vertical list of forum comments, inflating one row per post with avatar, floor label,
 * HTML body, like counter, reply area and report button. Lists arrive through setComments, which
 * rebuilds every row, or addComments, which appends rows for a new page and continues the position
 * numbering from the rows already shown. Each row wires its own click handlers. Avatar and name
 * open the personal center. The reply area passes a login check and then requests a quote, whose
 * text goes to the activity callback. The like view toggles at once, before the praise request
 * returns, and the report button stores the target post id in reportPostId and opens one shared
 * ReportDialog whose choice returns through onReportSelected.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BbsContentActivity;
import net.torrilor.csdnplus.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.bean.GetPosts;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BbsActionHandler;
import unnamed.ItemActionListener;
import unnamed.TopicDetailListener;
import unnamed.ReportDialog;
import unnamed.BlinkPublisher;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;
import unnamed.DialogUtils;
import unnamed.UserManager;
import net.torrilor.roundview.CircleImageView;

public class BbsCommentListView extends LinearLayout implements BbsActionHandler, ItemActionListener<GetPosts>, TopicDetailListener {
    /**
     * Static, so every instance of this view shares it; keyed by row position, and cacheDiggState
     * writes the string "false" for each row.
     */
    private static Map<Integer, String> diggStateMap = new HashMap<>();//用来记录用户点赞状态
    private static Map<Integer, String> cachedDiggStateMap = new HashMap<>();
    private List<GetPosts> comments = new ArrayList<>();
    private BbsContentActivity.CommentActionListener contentCallback;
    private ReportDialog reportDialog;
    private String bbsKey = null;
    /**
     * Set by the report button just before the dialog opens: empty for the row at position 0,
     * otherwise that post's id as text; onReportSelected sends whatever value the last tap left
     * here.
     */
    private String reportPostId = "";
    private boolean postExpired;
    /**
     * Built in replyToComment as "[quote=" plus the header, then completed with the fetched
     * content and "[/quote]" before it is handed to the activity callback.
     */
    private String quoteText = "";
    private String quoteHeader = "";
    /**
     * Static and keyed by row position like diggStateMap; each entry holds the digg count of the
     * post at that index.
     */
    private static Map<Integer, Integer> diggCountMap = new HashMap<>();
    private static Map<Integer, Integer> diggCountCacheMap = new HashMap<>();
    private Context context;

    public BbsCommentListView(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public BbsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDialog();
    }

    public BbsCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDialog();
    }

    /**
     * One dialog per view, reused by every row; registering this view as listener routes the
     * chosen reason to onReportSelected.
     */
    private void initDialog() {
        reportDialog = new ReportDialog(context, R.style.dialog);
        reportDialog.setListener(this);
    }

    /**
     * Overwrites entries 0 to size-1 only, so keys from a longer earlier list stay unless the maps
     * are cleared first, as renderComments does.
     */
    private void cacheDiggState(List<GetPosts> getPosts) {
        for (int i = 0; i < getPosts.size(); i++) {
            diggStateMap.put(i, "false");
            diggCountMap.put(i, getPosts.get(i).getDigg().intValue());
        }
    }

    //更新评论
    public void setComments(List<GetPosts> getPosts, BbsContentActivity.CommentActionListener commentActionListener, String keyWord, boolean postExpired, String bbsKey) {
        // Keeps the caller's list reference, so a later addComments appends into that same list;
        // keyWord is not stored.
        this.comments = getPosts;
        this.contentCallback = commentActionListener;
        this.bbsKey = bbsKey;
        this.postExpired = postExpired;
        renderComments();
    }

    //尾插动态列表
    public void addComments(List<GetPosts> getPosts, BbsContentActivity.CommentActionListener commentActionListener, String keyWord, boolean postExpired, String bbsKey) {
        // A null or empty page changes nothing, not even the callback, bbsKey or expiry flag.
        if (getPosts != null && getPosts.size() > 0) {
            this.comments.addAll(getPosts);
            this.contentCallback = commentActionListener;
            this.bbsKey = bbsKey;
            this.postExpired = postExpired;
            appendViews(getPosts);
        }
    }

    /**
     * Rebuilds every row from comments; a null or empty list shows the empty layout instead, and
     * the state maps are refilled only after the rows exist.
     */
    public void renderComments() {
        if (comments != null) {
            removeAllViews();
            if (comments.size() > 0) {
                for (int i = 0; i < comments.size(); i++) {
                    addCommentItem(comments.get(i), i);
                }
                diggStateMap.clear();
                cachedDiggStateMap.clear();
                cacheDiggState(comments);
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    private void appendViews(List<GetPosts> getPosts) {
        if (getPosts != null && getPosts.size() > 0) {
            // Relies on addComments having already appended the page: with 20 rows shown and a
            // page of 10, comments holds 30, offset is 20, and the new rows get positions 20 to
            // 29.
            int offset = comments.size() - getPosts.size();
            for (int i = 0; i < getPosts.size(); i++) {
                addCommentItem(getPosts.get(i), offset + i);
            }
            cacheDiggState(comments);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addCommentItem(final GetPosts post, final int position) {
        View itemView = View.inflate(getContext(), R.layout.bbs_comment_item_layout, null);
        CircleImageView headIcon = itemView.findViewById(R.id.civ_user_head);
        TextView username = itemView.findViewById(R.id.tv_user_name);
        TextView landlord = itemView.findViewById(R.id.tv_user_landlord);
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        TextView tvscore = itemView.findViewById(R.id.tvscore);
        TextView upView = itemView.findViewById(R.id.tvup);
        AnimateUpView animateUpView = itemView.findViewById(R.id.up_view);
        BBSWebView bbsWebView = itemView.findViewById(R.id.wvbody);
        LinearLayout llcomment = itemView.findViewById(R.id.llcomment);
        TextView tvreport = itemView.findViewById(R.id.tvreport);
        try {
            username.setText(post.getNickname());
            tv_time.setText(AnalyticsHelper.formatTime(post.getCreated_at()));
            // Floor 0 is labelled "楼主" and is the only row that shows the score; floor 5 reads
            // "5楼" with the score hidden.
            landlord.setText(post.getFloor() == 0 ? "楼主" : post.getFloor() + "楼");
            ImageLoader.getInstance().loadAvatar(context, headIcon, post.getAvatar());
            tvscore.setVisibility(post.getFloor() == 0 ? VISIBLE : GONE);
            tvscore.setText(post.getFloor() == 0 ? post.point + " 分" : "");
            // A zero count shows the placeholder "赞" rather than "0"; the like handler later
            // parses this text back into a number.
            upView.setText("0".equals(String.valueOf(post.getDigg())) ? "赞" : String.valueOf(post.getDigg()));
            animateUpView.setPraised(post.is_digged(), false);
            upView.setSelected(post.is_digged());
            animateUpView.setTag(post.is_digged());
            try {
                bbsWebView.setVisibility(VISIBLE);
                String content = post.body;
                // Legend tags become line breaks, then the whole body is wrapped in a font colour
                // chosen by day or night mode; a failure here only leaves the body unset and the
                // handlers below are still attached.
                String newContent = content.replace("<legend", "<br").replace("</legend>", "</br>").trim();
                LogUtils.d("body===============", newContent);
                String colorS = "<font color=\"" + (CSDNApp.isDayMode ? "#2A2D33" : "#DADFE8") + "\">";
                newContent = colorS + newContent + "</font>";
                bbsWebView.setBackgroundColor(AnalyticsHelper.getThemeColor(context, R.attr.itemBackground));
                bbsWebView.loadHtml(newContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //个人中心
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPersonalCenter(post.getUsername(), post.getNickname(), post.avatar);
                }
            });
            username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPersonalCenter(post.getUsername(), post.getNickname(), post.avatar);
                }
            });
            //回复
            llcomment.setOnClickListener(createLoginGuardListener(8000, post, llcomment, position, upView, animateUpView));
            //举报
            tvreport.setOnClickListener(createReportListener(post, position));
            upView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the tap so the count text and the animated icon share one like
                    // handler.
                    animateUpView.performClick();
                }
            });
            animateUpView.setOnClickListener(new OnClickListener() {//点赞
                @Override
                public void onClick(View v) {
                    // Offline taps return before any state changes, so the icon is never toggled
                    // without a request.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils2.show(context.getString(R.string.not_net_toast));
                        return;
                    }
                    if (!UserManager.isLogin()) {
                        LoginHelper.goToLogin(context);
                    } else {
                        if (post.getFloor() == 0) {
                            AnalyticsHelper.uploadEvent(context, "praise_bbs_floor");
                        } else {
                            AnalyticsHelper.uploadEvent(context, "praise_bbs_floor_reply");
                        }
                        //先改变点赞状态
                        animateUpView.setPraised(!animateUpView.isPraised(), true);
                        //再请求接口
                        animateUpView.setEnabled(false);
                        BlinkPublisher.praisePost(new BlinkPublisher.PkApiCallback() {
                            @Override
                            public void onResponse(boolean success, String result, JSONObject err) {
                                animateUpView.setEnabled(true);
                                // On an API error or an unsuccessful response the toggle is
                                // reversed without animation, and the count text is left as it
                                // was.
                                if (AnalyticsHelper.handleApiError(context, result, err)) {
                                    animateUpView.setPraised(!animateUpView.isPraised(), false);
                                    return;
                                }
                                if (success) {
                                    int count = 0;
                                    // Reads the count from the shown text: "5" becomes 6 when now
                                    // praised and 4 when not, while "1" unpraised drops to 0 and
                                    // shows "赞" again.
                                    if ("赞".equals(upView.getText().toString())) {
                                        count = 0;
                                    } else {
                                        count = Integer.valueOf(upView.getText().toString());
                                    }
                                    if (animateUpView.isPraised()) {
                                        upView.setText(count + 1 != 0 ? String.valueOf(count + 1) : "赞");
                                    } else {
                                        count--;
                                        upView.setText(count > 0 ? String.valueOf(count) : "赞");
                                    }
                                    upView.setSelected(animateUpView.isPraised());
                                } else {
                                    animateUpView.setPraised(!animateUpView.isPraised(), false);
                                    ToastUtils2.show("请求失败");
                                }
                            }
                        }, bbsKey, position == 0 ? "" : (post.getPost_id() + ""));

                    }
                }
            });
        } catch (Exception e) {
            // Any binding failure is only printed, and the partly filled row is still added below.
            e.printStackTrace();
        }
        addView(itemView);
    }

    /**
     * Passes username, nickname and avatar as bundle extras under those keys; a failing start is
     * only printed.
     */
    private void openPersonalCenter(String userName, String nickName, String avatar) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", userName);
            bundle.putString("nickname", nickName);
            bundle.putString("avatar", avatar);
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener createLoginClickListener(final int key, final GetPosts post, final LinearLayout llcomment, final int position, final TextView textView, final AnimateUpView animateUpView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLoginOrNot(key, post, llcomment, position, textView, animateUpView);
            }
        };
    }

    /**
     * Logged-out users go to login; users cannot report their own post, which only shows a toast
     * and leaves reportPostId unchanged.
     */
    private View.OnClickListener createReportListener(final GetPosts post, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.isLogin()) {//没有登录
                    LoginHelper.goToLogin(context);
                } else {
                    if (UserManager.isCurrentUser(post.username)) {
                        ToastUtils2.show(context.getString(R.string.cant_report_yourselt));
                        return;
                    }
                    if (position != 0) {
                        reportPostId = post.getPost_id() + "";
                    } else {
                        reportPostId = "";
                    }
                    reportDialog.setTitle("举报理由");
                    reportDialog.setReportType(R.id.tv_v_t_d_b_d_report);
                    reportDialog.show();
                }
            }
        };
    }

    /**
     * Defers to handleLoginOrNot on each tap, so the login state is checked at click time, not
     * when the row is built.
     */
    private View.OnClickListener createLoginGuardListener(final int key, final GetPosts post, final LinearLayout llcomment, final int position, final TextView textView, final AnimateUpView animateUpView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLoginOrNot(key, post, llcomment, position, textView, animateUpView);
            }
        };
    }

    private void replyToComment(GetPosts post, LinearLayout llcomment) {
        String loaddata = context.getResources().getString(R.string.loaddata);
        // The loading dialog appears before the expiry check, so the expired branch must dismiss
        // it and re-enable the reply area itself.
        DialogUtils.showLoading((Activity) context, loaddata);
        if (postExpired) {
            ToastUtils2.show("帖子已过期,不能再回复");
            llcomment.setEnabled(true);
            DialogUtils.dismissLoading();
            return;
        }
        // The empty-string test comes first and "".equals(null) is false, so a null nickname falls
        // through to the null check and the username is used.
        String name = "".equals(post.nickname) || post.nickname == null ? post.username : post.nickname;
        // For floor 3 and name A the header is "引用 3 楼 A的回复:" and quoteText starts as "[quote=引用 3
        // 楼 A的回复:]".
        quoteHeader = "引用 " + (post.floor == 0 ? "楼主 " : post.floor + " 楼 ") + name + "的回复:";
        quoteText = "[quote=" + quoteHeader + "]";
        if (post.floor == 0) {
            AnalyticsHelper.uploadEvent(context, "comment_bbs");
        } else {
            AnalyticsHelper.uploadEvent(context, "reply_others_bbs_comments");
        }
        BlinkPublisher.requestReplyQuote(new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean success, String result, JSONObject err) {
                DialogUtils.dismissLoading();
                try {
                    // Success needs a non-null err object, which carries the response here; a
                    // missing data.content leaves the quote body empty, while failure shows the
                    // result text and clears quoteText.
                    if (success && err != null) {
                        if (post.floor == 0) {
                            AnalyticsHelper.uploadEvent(context, "send_bbs_comments");
                        } else {
                            AnalyticsHelper.uploadEvent(context, "send_reply_others_bbs_comments");
                        }
                        String content = "";
                        if (err.has("data") && err.getJSONObject("data").has("content")) {
                            content = err.getJSONObject("data").getString("content");
                        }
                        quoteText += content + "[/quote]\n";
                        contentCallback.onReplyClick(quoteText, quoteHeader);
                    } else {
                        ToastUtils2.show(result);
                        quoteText = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, post.post_id);
    }

    /**
     * Clears all rows and shows the single empty-list layout in their place.
     */
    public void showEmptyView() {
        removeAllViews();
        invalidate();
        addView(View.inflate(getContext(), R.layout.empty_comment_list_layout, null));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onFilterChanged(int categoryId, int forumId, int subCategoryId, boolean vote, boolean q_and_a, boolean hot, int minLevel) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onItemClick(int code, GetPosts item, LinearLayout llcomment) {

    }

    @Override
    public void checkLoginAndHandle(int key, GetPosts post, LinearLayout llcomment, int position, TextView textView, AnimateUpView animateUpView) {
        try {
            if (!UserManager.isLogin()) {//没有登录
                LoginHelper.goToLogin(context);
            } else {
                handleEvent(key, post, llcomment);
            }
        } catch (Exception e) {
            LogUtils.e("needToLoginOrNot", e.getMessage());
        }
    }

    @Override
    public void handleEvent(int key, GetPosts post, LinearLayout llcomment, int index, TextView textView, AnimateUpView animateUpView) {
        // Other keys do nothing; exceptions from the reply request are logged, so a failed reply
        // leaves no further trace on screen.
        if (key == 8000) {
            try {
                replyToComment(post, llcomment);
            } catch (Exception e) {
                LogUtils.e("handleEvent", e.getMessage());
            }
        }
    }

    @Override
    public void handleLoginOrNot(int key, GetPosts item, LinearLayout llcomment, int index, TextView textView, AnimateUpView animateUpView) {
        try {
            if (!UserManager.isLogin()) {//没有登录
                checkLoginAndHandle(key, item, llcomment, index, textView, animateUpView);
            } else {
                handleEvent(key, item, llcomment, index, textView, animateUpView);
            }
        } catch (Exception e) {
            LogUtils.e("handleEventLoginOrNot", e.getMessage());
        }
    }

    @Override
    public void onLoginResult(boolean success, String result) {

    }

    @Override
    public void onItemAction(int key, GetPosts item, LinearLayout llcomment) {

    }

    @Override
    public void onShareResult(String link, String title, int postId, String topicKey, boolean isDirect) {

    }

    @Override
    public void handleEvent(int key, GetPosts item, LinearLayout llcomment) {

    }

    @Override
    public void onItemBound(GetPosts item, TextView textView, ImageView ivImage, int type) {

    }

    @Override
    public void onReportSelected(int tagId, int position) {
        if (NetworkUtils2.isConnected(context)) {
            switch (tagId) {
                case R.id.tv_v_t_d_b_d_report:
                    BlinkPublisher.reportPost(new BlinkPublisher.PkApiCallback() {
                        @Override
                        public void onResponse(boolean success, String result, JSONObject err) {
                            // After the shared error check, a data.msg in the response is shown as
                            // a toast and any loading dialog is dismissed; responses without that
                            // field show nothing.
                            if (AnalyticsHelper.handleApiError(context, result, err)) {
                                return;
                            }
                            if (err != null) {
                                try {
                                    if (err.has("data") && err.getJSONObject("data") != null &&
                                            err.getJSONObject("data").has("msg")) {
                                        ToastUtils2.show(err.getJSONObject("data").getString("msg"));
                                        DialogUtils.dismissLoading();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, bbsKey, reportPostId, position);
                    break;
            }
        } else ToastUtils2.show("网络异常，请重试");
    }
}
