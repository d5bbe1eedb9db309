/*
 * Renders the comments of one forum topic as a vertical stack of inflated row views, one per
 * GetPosts item, and wires each row's avatar, name, like, quote and report controls.
 * setCommentItems replaces the whole list and rebuilds every row, while addCommentItems appends
 * and inflates only the new rows, so positions keep counting across pages with 0 as the main post.
 * Like and report requests go straight to HTTP endpoints, while a quote reply fetches the quoted
 * text and hands a [quote=...] block to the BbsdetailListener. The topicId, expiry flag, pending
 * report postId and quote text are fields shared by all rows, and the four static maps are shared
 * by every instance.
 */
package com.torrilor.bbscomponent.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.Interface.IDeleteOrReportReason;
import com.torrilor.bbscomponent.Interface.LoginDetailCommentInterface;
import com.torrilor.bbscomponent.Interface.TopicDetailUpStatusInterface;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.activity.BbsContentActivity;
import com.torrilor.bbscomponent.bean.BbsReplyBean;
import com.torrilor.bbscomponent.bean.GetPosts;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.bean.SimpleBean;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.utils.CSDNUtils;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.GlideUtils;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RouteManager;
import net.torrilor.roundview.CircleImageView;

/***
 *
 * 评论列表
 */
public class BbsCommentListView extends LinearLayout implements IDeleteOrReportReason, LoginDetailCommentInterface<GetPosts>, TopicDetailUpStatusInterface {
    private Context mContext;
    private DeleteOrReportDialog mDeleteOrReportDialog;
    /**
     * Backing list for the rows. setCommentItems replaces the reference and addCommentItems
     * appends into it, so row positions are indices into this list.
     */
    private List<GetPosts> commentItems = new ArrayList<>();
    /**
     * Receives the finished quote text from quote(). It holds whichever listener was passed most
     * recently to setCommentItems or addCommentItems.
     */
    private BbsContentActivity.BbsdetailListener bbsdetailListener;
    /**
     * Sent with every like and report request, and overwritten by each setCommentItems or
     * addCommentItems call that changes the list.
     */
    private String topicId = null;
    /**
     * Post id of the row whose report dialog was opened last. The report listener fills it before
     * the dialog shows and getDeleteOrReportReason reads it later; it stays empty for position 0,
     * the main post.
     */
    private String postId = "";
    /**
     * Quote block under construction. quote() sets the opening [quote=tag], and the success
     * callback appends the fetched content and the closing tag.
     */
    private String mQuote = "";
    private String quoteTag = "";
    /**
     * These maps are static, so every instance shares them, and they are keyed by row index rather
     * than by post. refreshViews clears the flag maps and initDing refills the up values.
     */
    private static Map<Integer, String> upFlag = new HashMap<>();
    private static Map<Integer, String> downFlag = new HashMap<>();
    private static Map<Integer, Integer> upCount = new HashMap<>();
    private static Map<Integer, Integer> downCount = new HashMap<>();
    /**
     * When true, quote() refuses to start a reply.
     */
    private boolean is_expired;

    /**
     * All three constructors store the context and build the report dialog, so the view works
     * whether it is inflated from XML or created in code.
     */
    public BbsCommentListView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BbsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BbsCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Creates the single report dialog that every row reuses and registers this view as its reason
     * callback; this is how getDeleteOrReportReason gets called.
     */
    private void init() {
        int bbsTopicDetailExtDialog = R.style.bbs_topic_detail_ext_dialog;
        mDeleteOrReportDialog = new DeleteOrReportDialog(mContext, R.style.bbs_dialog);
        mDeleteOrReportDialog.setIDeleteOrReportReason(this);
    }

    /**
     * Marks every index as not liked and records its digg count. Integer.valueOf throws
     * NumberFormatException if a digg string is not a plain integer.
     */
    private void initDing(List<GetPosts> listCommentItems) {
        for (int i = 0; i < listCommentItems.size(); i++) {
            upFlag.put(i, "false");
            upCount.put(i, Integer.valueOf(listCommentItems.get(i).getDigg()));
        }
    }

    /***
     * 给类中的成员commentItems赋值。
     * @param isExpired         帖子是否过期
     */
    public void setCommentItems(List<GetPosts> commentItems, BbsContentActivity.BbsdetailListener bbsdetailListener, String titleIsAlivie, boolean isExpired, String topicId) {
        // The list is kept by reference, not copied, so later appends from addCommentItems go into
        // this same list.
        this.commentItems = commentItems;
        this.bbsdetailListener = bbsdetailListener;
        this.topicId = topicId;
        this.is_expired = isExpired;//帖子是否过期
        refreshViews();
    }

    /***
     * 追加评论到列表，在ui线程调用此方法
     * @param addItems 追加的评论
     */
    public void addCommentItems(List<GetPosts> addItems, BbsContentActivity.BbsdetailListener bbsdetailListener, String titleIsAlivie, boolean isExpired, String topicId) {
        // A null or empty page leaves every field untouched, including the listener, topicId and
        // expiry flag.
        if (addItems != null && addItems.size() > 0) {
            // The append must happen before addViews, because addViews derives the starting
            // position from the list size after the append.
            commentItems.addAll(addItems);
            this.bbsdetailListener = bbsdetailListener;
            this.topicId = topicId;
            this.is_expired = isExpired;
            addViews(addItems);
        }
    }

    /**
     * 重新生成评论列表，没有评论时显示空视图。
     */
    public void refreshViews() {
        // A null list shows the empty placeholder; setEmptyView clears the old rows itself.
        if (commentItems == null) {
            setEmptyView();
        } else {
            // Every row is inflated again, so the listeners capture fresh positions from 0 to
            // size-1.
            removeAllViews();
            if (commentItems.size() > 0) {
                for (int i = 0; i < commentItems.size(); i++) {
                    addCommentItemView(commentItems.get(i), i);
                }
                // The maps are cleared before initDing so that flags left over from a longer
                // previous list do not survive, because the keys are row indices.
                upFlag.clear();
                downFlag.clear();
                initDing(commentItems);
            } else {
                setEmptyView();
            }
        }
    }

    /**
     * 评论增量加载
     *
     * @param listData 增量数据
     */
    private void addViews(List<GetPosts> listData) {
        if (listData != null && listData.size() > 0) {
            // 位置按整个列表计算，0 表示主帖
            int offset = commentItems.size() - listData.size();
            for (int i = 0; i < listData.size(); i++) {
                addCommentItemView(listData.get(i), offset + i);
            }
            initDing(listData);
        }
    }


    /***
     * 初始化单条评论视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addCommentItemView(GetPosts commentItem, int position) {

        // Inflated without a parent. The row is attached by addView at the end of this method,
        // after all binding.
        View view = View.inflate(getContext(), R.layout.bbs_bbs_comment_item_layout, null);


        CircleImageView civHead = view.findViewById(R.id.civ_user_head);
        TextView userName = view.findViewById(R.id.tv_user_name);
        TextView userLandlord = view.findViewById(R.id.tv_user_landlord);
        TextView date = view.findViewById(R.id.tv_time);
        TextView tvPoint = view.findViewById(R.id.tvscore);
        // 评论的点赞
        final TextView tvup = view.findViewById(R.id.tvup);
        final AnimateUpView ivup = view.findViewById(R.id.up_view);
        BBSWebView bodyWeb = view.findViewById(R.id.wvbody);
        LinearLayout quoteLayout = view.findViewById(R.id.llcomment);//评论
        TextView reportView = view.findViewById(R.id.tvreport);

        // Any exception while binding is printed and swallowed. The row is still added below, even
        // if it is only partly bound.
        try {


            userName.setText(commentItem.getNickname());
            String time = CSDNUtils.getDateFormat(commentItem.getCreated_at());
            date.setText(time);
            // Floor 0 is labelled 楼主 and any other floor as N楼; for example, floor 3 shows "3楼".
            String m = commentItem.getFloor() == 0 ? "楼主" : (commentItem.getFloor() + "楼");
            userLandlord.setText(m);

            //头像
            GlideUtils.newInstance().showAvatar(mContext, civHead, commentItem.getAvatar());

            //只有楼主显示分数
            int userVisible = commentItem.getFloor() == 0 ? View.VISIBLE : View.GONE;
            // Only floor 0 shows its point score; for example, point 20 gives "20 分". Other floors
            // hide the view and get empty text.
            String point = commentItem.getFloor() == 0 ? (commentItem.point + " 分") : "";
            tvPoint.setVisibility(userVisible);
            tvPoint.setText(point);


            //点赞数
            String digg = commentItem.getDigg();
            // A digg of "0" shows the word 赞 instead of a number. The like handler below parses
            // this text back and treats 赞 as 0.
            tvup.setText("0".equals(digg) ? "赞" : commentItem.getDigg());
            ivup.setChecked(commentItem.is_digged(), false);
            tvup.setSelected(commentItem.is_digged());
            ivup.setTag(commentItem.is_digged());
            // The body has its own try, so a failure here, such as a null body throwing in
            // replace, still lets the click listeners below be set.
            try {
                bodyWeb.setVisibility(View.VISIBLE);
                String bgColor = "<font color=\"#2A2D33\">";
                String html = commentItem.body;
                // Opening legend tags become br tags that keep their attributes, and closing
                // legend tags become </br>. The whole body is then wrapped in a font tag that
                // fixes its text colour.
                String td = html.replace("<legend", "<br");
                String tend = td.replace("</legend>", "</br>").trim();
                String webData = bgColor + tend + "</font>";
                bodyWeb.setBackgroundColor(mContext.getResources().getColor(R.color.bbs_white));
                bodyWeb.loadDataWithWrap(webData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the avatar or the name opens the author's profile.
            civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    startHisProfile(commentItem.getUsername(), commentItem.getNickname(), commentItem.avatar);
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startHisProfile(commentItem.getUsername(), commentItem.getNickname(), commentItem.avatar);
                }
            });

            // 8000 is the event code that handleEvent routes to quote(); handleEvent ignores any
            // other code.
            quoteLayout.setOnClickListener(quotePost(8000, commentItem, quoteLayout, position, tvup, ivup));
            //举报
            reportView.setOnClickListener(report(commentItem, position));

            // Tapping the count text reuses the icon's listener, so both share one request path.
            tvup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivup.performClick();
                }
            });

            ivup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network and login checks come before the toggle, so a blocked tap leaves
                    // the icon unchanged.
                    if (!AppUtil.isNetworkAvailable()) {
                        ToastUtils.showTextToast(mContext.getString(R.string.bbs_not_net_toast));
                        return;
                    }

                    if (!LoginSP.isLogin()) {
                        //login
                        RouteManager.getInstance().getRouter().jump((Activity) mContext, "csdnapp://app.torrilor.net/login/quick", null);
                        return;
                    }
                    // The icon flips first and stays disabled until the request returns, so
                    // repeated taps cannot send overlapping requests. The request carries no
                    // desired state, and the callbacks read isChecked() to know which way the
                    // toggle went.
                    ivup.setChecked(!ivup.isChecked(), true);
                    ivup.setEnabled(false);
                    // Position 0 is the main post and sends an empty postId; every other row sends
                    // its own post id.
                    Http.postGW("cms-app/v1/bbs/login/create_digg")
                            .addParam("topicId", topicId)
                            .addParam("postId", position != 0 ? commentItem.getPost_id() + "" : "")
                            .execute(new HttpResponseCallback<ResponseResult>() {
                                @Override
                                public void onHttpSuccess(ResponseResult result) {

                                    // The new count comes from the shown text rather than from the
                                    // model. For example, "5" with the icon now checked becomes 6,
                                    // and "赞" with the icon now unchecked becomes -1, which is
                                    // clamped to 0 and shown as 赞.
                                    String ts = tvup.getText().toString();
                                    int count = "赞".equals(ts) ? 0 : Integer.valueOf(tvup.getText().toString());
                                    if (ivup.isChecked()) {
                                        count += 1;
                                    } else if (--count < 0) {
                                        count = 0;
                                    }
                                    tvup.setText(count != 0 ? String.valueOf(count) : ("赞"));
                                    tvup.setSelected(ivup.isChecked());
                                    ivup.setEnabled(true);
                                }

                                @Override
                                public void onHttpFailed(String errMsg) {
                                    // On failure the icon returns to its previous state and the
                                    // count text is left as it was.
                                    ivup.setChecked(!ivup.isChecked(), false);
                                    ivup.setEnabled(true);
                                    ToastUtils.showTextToast("请求失败");
                                }
                            });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        this.addView(view);
    }


    /**
     * Only the username goes into the route. The cast throws ClassCastException if the context is
     * not an Activity, and the catch prints it.
     */
    private void startHisProfile(String userName, String userAlias, String userIcon) {
        try {
            String path = "csdnapp://app.torrilor.net/me?username=" + userName;
            RouteManager.getInstance().getRouter().jump((Activity) mContext, path, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a listener that routes through handleEventLoginOrNot with the given arguments, the
     * same path that quotePost's listener takes.
     */
    private View.OnClickListener ding(final int loginFrom, final GetPosts mGetPosts, final LinearLayout llquote, final int position, final TextView tvup, final AnimateUpView ivup) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEventLoginOrNot(loginFrom, mGetPosts, llquote, position, tvup, ivup);
            }
        };
    }

    /**
     * 举报事件
     */
    private View.OnClickListener report(final GetPosts mGetPosts, final int position) {
        // The report click checks login first, then blocks users from reporting their own post.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginSP.isLogin()) {
                    RouteManager.getInstance().getRouter().jump((Activity) mContext, "csdnapp://app.torrilor.net/login/quick", null);
                } else {
                    //举报框
                    if (!LoginSP.isYourSelf(mGetPosts.username)) {
                        // Kept in a shared field because the reason arrives later through
                        // getDeleteOrReportReason. Opening another row's dialog before choosing a
                        // reason overwrites it.
                        postId = position != 0 ? mGetPosts.getPost_id() + "" : "";
                        mDeleteOrReportDialog.setTitle("举报理由");
                        // getDeleteOrReportReason checks this view id before sending a report.
                        mDeleteOrReportDialog.setViewId(R.id.tv_v_t_d_b_d_report);
                        mDeleteOrReportDialog.show();
                    } else {
                        ToastUtils.showTextToast(mContext.getString(R.string.bbs_cant_report_yourselt));
                    }
                }
            }
        };
    }

    /**
     * 引用回复事件
     */
    private View.OnClickListener quotePost(final int loginFrom, final GetPosts mGetPosts, final LinearLayout llquote, final int position, final TextView tvup, final AnimateUpView ivup) {
        // Login is checked at click time rather than at bind time, so logging in later takes
        // effect for rows already shown.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEventLoginOrNot(loginFrom, mGetPosts, llquote, position, tvup, ivup);
            }
        };
    }


    /**
     * 引用回复
     *
     * @param mGetPosts 被引用的评论
     * @param llquote   评论按钮所在布局
     */
    private void quote(final GetPosts mGetPosts, final LinearLayout llquote) {
        // The loading dialog is shown before the expiry check, so the expired branch dismisses it
        // before returning.
        final String loaddata = mContext.getResources().getString(R.string.bbs_loaddata);
        ViewShowUtils.showDialog((Activity) mContext, loaddata);
        if (is_expired) {//帖子过期
            ToastUtils.showTextToast("帖子已过期,不能再回复");
            llquote.setEnabled(true);
            ViewShowUtils.dismissDialog();
            return;
        }

        // A null or empty nickname falls back to the username.
        final String nickName = "".equals(mGetPosts.nickname) || mGetPosts.nickname == null ? mGetPosts.username : mGetPosts.nickname;
        // Example: floor 3 by nickname N gives quoteTag "引用 3 楼 N的回复:" and mQuote "[quote=引用 3 楼
        // N的回复:]"; floor 0 uses "引用 楼主 " instead.
        String quote1 = "引用 " + ((mGetPosts.floor) == 0 ? "楼主 " : ((mGetPosts.floor) + " 楼 "));
        quoteTag = quote1 + nickName + "的回复:";
        mQuote = "[quote=" + quoteTag + "]";

        // The quoted content comes from the server, not from the body already shown in the row.
        Http.getGW("cms-app/v1/bbs/get_quote_reply_topic")
                .addParam("postId", mGetPosts.post_id)
                .execute(new HttpResponseCallback<ResponseResult<BbsReplyBean>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<BbsReplyBean> result) {
                        // A missing result or data still closes the block, which gives an empty
                        // quote.
                        String content = "";
                        if (result != null && result.data != null) {
                            content = result.data.getContent();
                        }
                        mQuote = mQuote + content + "[/quote]\n";
                        // The listener receives both the full block and the bare tag.
                        bbsdetailListener.secondCallback(mQuote, quoteTag);
                        ViewShowUtils.dismissDialog();
                    }

                    @Override
                    public void onHttpFailed(String errMsg) {
                        // On failure the partial block is discarded and the server message is
                        // shown.
                        mQuote = "";
                        ToastUtils.showTextToast(errMsg);
                        ViewShowUtils.dismissDialog();
                    }
                });
    }

    /**
     * 当没有评论时，显示的view
     */
    public void setEmptyView() {
        // Existing rows are removed first, so the placeholder is the only child.
        removeAllViews();
        invalidate();
        addView(View.inflate(getContext(), R.layout.bbs_empty_comment_list_layout, null));
    }

    /**
     * Called by the report dialog with the clicked view id and the chosen reason type. Only the
     * report view id sends a request, and it uses the topicId plus the postId stored when the
     * dialog opened.
     */
    @Override
    public void getDeleteOrReportReason(int viewId, int deleteOrReport) {
        boolean isNetAvailable = AppUtil.isNetworkAvailable();
        // With no network, nothing is sent and a retry toast is shown.
        if (isNetAvailable) {
            if (viewId != R.id.tv_v_t_d_b_d_report) {
                return;
            }
            Http.getGW("cms-app/v1/bbs/login/create_report")
                    .addParam("topicId", topicId)
                    .addParam("reasonType", deleteOrReport)
                    .addParam("postId", postId)
                    .execute(new HttpResponseCallback<ResponseResult<SimpleBean>>() {
                        @Override
                        public void onHttpSuccess(ResponseResult<SimpleBean> result) {
                            // On success the server's message is toasted; a null result or data
                            // shows nothing.
                            ViewShowUtils.dismissDialog();
                            try {
                                if (result != null && result.data != null) {
                                    ToastUtils.showTextToast(result.data.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onHttpFailed(String errMsg) {
                            mQuote = "";
                            ToastUtils.showTextToast(errMsg);
                        }
                    });
        } else {
            ToastUtils.showTextToast("网络异常，请重试");
        }
    }


    /**
     * 未登录时跳转登录
     */
    @Override
    public void needToLoginOrNot(int loginFrom, GetPosts attachClass, LinearLayout llquote, int position, TextView tvup, AnimateUpView ivup) {
        // Reached from handleEventLoginOrNot on the logged-out path, so it normally opens the
        // quick-login route. A logged-in caller is passed to the three-argument handleEvent.
        try {
            if (!LoginSP.isLogin()) {
                RouteManager.getInstance().getRouter().jump((Activity) mContext, "csdnapp://app.torrilor.net/login/quick", null);
            } else {
                handleEvent(loginFrom, attachClass, llquote);
            }
        } catch (Exception e) {
            CsdnLog.e("needToLoginOrNot", e.getMessage());
        }
    }

    /**
     * 只包含回复
     */
    @Override
    public void handleEvent(int loginFrom, GetPosts getPosts, LinearLayout llquote, int position, TextView tvup, AnimateUpView ivup) {
        // Only code 8000 does anything: it starts a quote. Exceptions from quote() are logged
        // rather than thrown.
        switch (loginFrom) {
            case 8000:
                try {
                    quote(getPosts, llquote);
                } catch (Exception e) {
                    CsdnLog.e("handleEvent", e.getMessage());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void handleEventLoginOrNot(int loginFrom, GetPosts attachClass, LinearLayout llquote, int position, TextView tvup, AnimateUpView ivup) {
        // Entry point for row clicks. Logged-out users are sent to login, and logged-in users go
        // straight to the six-argument handleEvent.
        try {
            if (!LoginSP.isLogin()) {
                needToLoginOrNot(loginFrom, attachClass, llquote, position, tvup, ivup);
            } else {
                handleEvent(loginFrom, attachClass, llquote, position, tvup, ivup);
            }
        } catch (Exception e) {
            CsdnLog.e("handleEventLoginOrNot", e.getMessage());
        }
    }

    /**
     * This and the other three-argument variants have empty bodies, so calling them does nothing.
     */
    @Override
    public void needToLoginOrNot(int loginFrom, GetPosts attachClass, LinearLayout llquote) {

    }

    @Override
    public void handleEvent(int loginFrom, GetPosts attachClass, LinearLayout llquote) {

    }

    @Override
    public void handleEventLoginOrNot(int loginFrom, GetPosts attachClass, LinearLayout llquote) {
    }


    /**
     * Likes are handled in each row's own listener, so these interface hooks have empty bodies.
     */
    @Override
    public void up(GetPosts attachClass, TextView tvup, ImageView ivup, int nullcommenttiming) {

    }

    @Override
    public void up() {

    }

    @Override
    public void down() {

    }

    /**
     * Has an empty body, so the passed counts and flags are not applied to any row.
     */
    @Override
    public void upStatus(int state, int upCount, int downCount, boolean addFollow, boolean ding, boolean caiFlag, int position) {

    }

    /**
     * 关注预留
     */
    @Override
    public void follow() {

    }

    /**
     * The remaining interface methods below also have empty bodies, so calling them leaves the
     * view unchanged.
     */
    @Override
    public void reverseTopicReply() {

    }

    @Override
    public void setTopicInfo(String topicTitle, String topicContent, int topiComtCount, String userName, boolean isAlive) {
    }

    @Override
    public void upDataPostList() {

    }

    @Override
    public void loadingOver(boolean isLoad, String listSize) {

    }
}
