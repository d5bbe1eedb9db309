/*
 * Binds a list of topic replies to list rows, showing author, floor, time, body and up/down vote
 * counts, and handles each row's actions. getView attaches fresh listeners on every bind: the
 * quote button fetches the quoted text through BbsUtils and opens BbsCommentActivity, the info
 * area opens TopicPostOpDlog, the avatar opens a profile, and the vote buttons go through
 * clickListener. Vote state lives in four position-keyed maps that setInitParameters fills.
 * clickListener updates those maps through CommentUtils, copies the result back into the reply and
 * sends the vote with dbPost on a shared Volley queue. setTheme should run before rows are drawn,
 * because getView and the listeners read the author name, topic id and expired flag it stores.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.TopicDetailUpStatusInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BbsCommentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.TopicReply;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.TopicDetailView;
import net.torrilor.csdnplus.dataviews.TopicPostOpDlog;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailReplyAdapter extends BaseAdapter {
    protected static final String TAG = "TopicDetailReplyAdapter";

    /**
     * These four maps belong to each adapter instance. They are keyed by list
     * position, not post id, and the flags hold the strings "true" and "false" rather than
     * booleans.
     */
    private Map<Integer, String> upFlag = new HashMap<Integer, String>();
    private Map<Integer, String> downFlag = new HashMap<Integer, String>();
    private Map<Integer, Integer> upCount = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> downCount = new HashMap<Integer, Integer>();

    /**
     * Shared by every adapter instance. It is created once, from the application context, so the
     * queue holds no reference to any one Activity.
     */
    private static RequestQueue sQueue = null;
    private RequestQueue mQueue = null;
    private LinearLayout llE = null;
    private Activity mAct;
    private Resources re;
    /**
     * Username of the topic author. getView compares it with each reply's username to show the
     * landlord badge, and clickListener uses it in its self-vote check.
     */
    private String mTheme = "";
    private String mTid = "";
    /**
     * Quote text under construction. quotePost resets it to the opening tag, and the quote
     * response appends the quoted body and the closing tag before it is passed to
     * BbsCommentActivity.
     */
    private String mQuote = "";
    private String quoteTag = "";
    /**
     * When true, quotePost refuses to open the reply screen and only shows a toast.
     */
    private boolean mIsExp = false;

    private List<TopicReply> mTrList = new ArrayList<TopicReply>();
    /**
     * Together with tvP, the target of upPValue. Neither is set by the code in this class.
     */
    public TopicReply tReply;

    private Response.Listener<String> mQuoteListener;
    private TextView tvP;

    private TopicDetailView topicDetailView;
    private TopicPostOpDlog tpOpDlog;//帖子/评论操作对话框 

    /**
     * The list is kept by reference, not copied. The placeholder added below therefore also lands
     * in the caller's list, and later changes the caller makes show up in getCount.
     */
    public TopicDetailReplyAdapter(Activity act, List<TopicReply> trList, TopicDetailView topicDetailView) {
        mAct = act;
        mTrList = trList;
        this.topicDetailView = topicDetailView;
        re = mAct.getResources();
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(mAct.getApplicationContext());
        }
        mQueue = sQueue;
        // An empty list still yields one row. The placeholder's post_id of -6937 is the marker
        // getView checks to draw it as an invisible 1-pixel row.
        if (trList.isEmpty()) {
            TopicReply trEmpty = new TopicReply();
            trEmpty.post_id = -6937;
            trList.add(trEmpty);
        }
        int theme = R.style.topic_detail_ext_dialog;
        tpOpDlog = new TopicPostOpDlog(act, theme, Gravity.BOTTOM, true, true);
    }

    /**
     * Must run before any vote click for a position. clickListener calls
     * upFlag.get(pos).equals(...), so a missing entry throws, the exception is caught and printed,
     * and that vote is dropped. The parameter shadows the field, so positions in the list passed
     * here must line up with the adapter's list.
     */
    public void setInitParameters(List<TopicReply> mTrList) {
        for (int j = 0; j < mTrList.size(); j++) {
            upFlag.put(j, "false");
            downFlag.put(j, "false");
            // Each flag is first put as "false" and then overwritten from the reply's
            // isDigged/isBuryed via CommentUtils, so only the later put counts.
            upCount.put(j, mTrList.get(j).digg);
            downCount.put(j, mTrList.get(j).bury);
            if (CommentUtils.isBbsUp(mTrList.get(j).isDigged)) {
                upFlag.put(j, "true");
            } else {
                upFlag.put(j, "false");
            }
            if (CommentUtils.isBbsDown(mTrList.get(j).isBuryed)) {
                downFlag.put(j, "true");
            } else {
                downFlag.put(j, "false");
            }
        }
    }

    public void setUpStatusInterface(TopicDetailUpStatusInterface tdusi) {
        tpOpDlog.setUpStatusInterface(tdusi);
    }

    /**
     * The visiable value is passed straight to the operation dialog to show or hide author and
     * admin actions. The other three values take effect on the next bind or click.
     */
    public void setTheme(String theme, String tid, int visiable, boolean isExp) {
        mTheme = theme;
        mTid = tid;
        mIsExp = isExp;
        tpOpDlog.showAdminFunction(visiable);//指定楼主或者管理员显示删改置顶等敏感操作 
    }

    @Override
    public int getCount() {
        return mTrList.size();
    }

    @Override
    public TopicReply getItem(int position) {
        return mTrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        final HoldView hv;
        final TopicReply tr = getItem(position);
        // The day or night layout is chosen only when a row is inflated. A recycled view keeps the
        // layout it was first inflated with, even if CSDNApp.isDayFlag has changed since.
        if (cv == null) {
            hv = new HoldView();
            // item的总布局
            if (CSDNApp.isDayFlag) {
                cv = View.inflate(mAct, R.layout.list_item_topic_detail_reply, null);
            } else {
                cv = View.inflate(mAct, R.layout.list_item_topic_detail_reply_night, null);
            }
            hv.rlTRItem = (RelativeLayout) cv.findViewById(R.id.rl_topic_reply_item);
            hv.llExt = (LinearLayout) cv.findViewById(R.id.ll_topic_reply_bottom);
            hv.rlTRinfo = (RelativeLayout) cv.findViewById(R.id.rl_topic_reply_info);
            hv.civHead = (CircleImageView) cv.findViewById(R.id.civ_user_head);
            hv.tvName = (TextView) cv.findViewById(R.id.tv_user_name);
            hv.tvFloor = (TextView) cv.findViewById(R.id.tv_user_floor);//楼层
            hv.tvTime = (TextView) cv.findViewById(R.id.tv_user_time);//创建时间
            hv.tvLandlord = (TextView) cv.findViewById(R.id.tv_user_landlord);//楼主
            hv.tvContent = (CSDNWebView) cv.findViewById(R.id.tv_user_content);//内容
            hv.tvDel = (TextView) cv.findViewById(R.id.tv_topic_reply_delete);
            hv.tvDigged = (TextView) cv.findViewById(R.id.tv_topic_reply_praise);
            hv.tvBuryed = (TextView) cv.findViewById(R.id.tv_topic_reply_buryed);
            hv.belowwvline = (LinearLayout) cv.findViewById(R.id.belowwvline);
            hv.llquote = (LinearLayout) cv.findViewById(R.id.llquote);
            hv.llup = (LinearLayout) cv.findViewById(R.id.llup);
            hv.lldown = (LinearLayout) cv.findViewById(R.id.lldown);
            hv.ivdown = (ImageView) cv.findViewById(R.id.ivdown);
            hv.ivup = (ImageView) cv.findViewById(R.id.ivup);
            hv.tvbody = (TextView) cv.findViewById(R.id.tvbody);
            // The holder is cached on the view, so the findViewById lookups run once per inflated
            // row and not on every bind.
            cv.setTag(hv);
        } else {
            hv = (HoldView) cv.getTag();
        }
        // Only the first row shows the separator under the content.
        hv.belowwvline.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (tr.post_id == -6937) {//主要用来终止最后一个view显示
            hv.rlTRItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            hv.rlTRItem.setVisibility(View.INVISIBLE);
        } else {
            // Real rows must reset their layout params. A recycled view may have been the 1-pixel
            // placeholder and would otherwise stay collapsed and invisible.
            hv.rlTRItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            hv.rlTRItem.setVisibility(View.VISIBLE);
            // A null or empty nickname falls back to the username. "".equals(null) is false, so
            // the null check after it still matters.
            hv.tvName.setText(("".equals(tr.nickname) || tr.nickname == null) ? tr.username : tr.nickname);
            hv.tvFloor.setText(tr.floor + "楼");
            Date date = null;
            date = DateConverter.String2Date(tr.created_at);
            hv.tvTime.setText(DateConverter.displayTime(date));
            int landlordShwo = View.VISIBLE;
            if (tr.username.equals(mTheme)) {//显示楼主
                landlordShwo = View.VISIBLE;
            } else {
                landlordShwo = View.GONE;
            }
            hv.tvLandlord.setVisibility(landlordShwo);
            try {
                // Bodies holding image, preformatted or blockquote markup go to the web view. Any
                // other body is trimmed and rendered as HTML in the plain TextView, and only one
                // of the two is visible at a time.
                if (tr.body.contains("<img") || tr.body.contains("<pre") || tr.body.contains("<blockquote")) {
                    hv.tvContent.setVisibility(View.VISIBLE);
                    hv.tvbody.setVisibility(View.GONE);
                    hv.tvContent.loadDataWithWrap(tr.body.trim(), 1);
                } else {
                    hv.tvContent.setVisibility(View.GONE);
                    hv.tvbody.setVisibility(View.VISIBLE);
                    Utils.setHtmlToTextView(hv.tvbody, Utils.trimString(tr.body.trim()));
                }
            } catch (Exception ex) {
                // The exception is only printed, so the rest of the row (counts, icons, listeners)
                // is still bound.
                ex.printStackTrace();
            }
            // Counts, colours and icons are read from the reply object, not from the vote maps.
            // That is why clickListener writes its results back into mTrList.
            hv.tvDigged.setText(Integer.toString(tr.digg));
            int colorD = R.color.red_color;
            if (tr.isDigged) {
                colorD = R.color.red_color;
            } else {
                colorD = R.color.published_in;
            }
            hv.tvDigged.setTextColor(re.getColor(colorD));
            hv.tvBuryed.setText(Integer.toString(tr.bury));
            int colorB = R.color.red_color;
            if (tr.isBuryed) {
                colorB = R.color.red_color;
            } else {
                colorB = R.color.published_in;
            }
            hv.tvBuryed.setTextColor(re.getColor(colorB));
            int upDrawable = R.drawable.comment_list_up2;
            if (tr.isDigged) {
                upDrawable = R.drawable.comment_list_up2;
            } else {
                upDrawable = R.drawable.comment_list_up;
            }
            hv.ivup.setImageDrawable(re.getDrawable(upDrawable));
            int downDrawable = R.drawable.comment_list_down2;
            if (tr.isBuryed) {
                downDrawable = R.drawable.comment_list_down2;
            } else {
                downDrawable = R.drawable.comment_list_down;
            }
            hv.ivdown.setImageDrawable(re.getDrawable(downDrawable));
            System.out.println("============================================");

            // Listeners are rebuilt on every bind, so a recycled view never acts on the reply it
            // showed before.
            hv.llquote.setOnClickListener(quotePost(tr, hv.llquote));//回复评论 
            hv.rlTRinfo.setOnClickListener(itemPost(tr));//操作对话框
            String headUrl = Utils.getUserPhotoUrl(tr.username);
            CSDNApp.imageLoader.displayImage(headUrl, hv.civHead, CSDNApp.options, CSDNApp.animateFirstListener);
            hv.civHead.setOnClickListener(toUserInfo(tr));

            // Both vote buttons share one listener class, which picks the action from the clicked
            // view's id. It is given the row's TextViews and ImageViews so it can repaint them
            // directly.
            hv.llup.setOnClickListener(new clickListener(position, tr, hv.tvDigged, hv.tvBuryed, hv.ivup, hv.ivdown));
            hv.lldown.setOnClickListener(new clickListener(position, tr, hv.tvDigged, hv.tvBuryed, hv.ivup, hv.ivdown));
        }
        return cv;
    }

    private View.OnClickListener itemPost(final TopicReply tr) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this reply's body, the topic id and the post id as text before
                // it is shown.
                tpOpDlog.setShareUrl(tr.body, mTid, tr.post_id + "");
                tpOpDlog.show();
            }
        };
    }

    private void dbPost(final View v, final TopicReply tr) {
        // The endpoint is chosen from the clicked view's id. An id outside the four cases leaves
        // api empty, so the request goes to the host with only the query parameters appended.
        String api = "", TopicId = "&topic_id=" + mTid, postId = "&post_id=" + tr.post_id;
        switch (v.getId()) {
        case R.id.tv_topic_reply_praise:
        case R.id.llup:
            api = "/api/v2/bbs/digg?SessionId=";
            break;
        case R.id.tv_topic_reply_buryed:
        case R.id.lldown:
            api = "/api/v2/bbs/bury?SessionId=";
            break;
        }
        // The full query looks like "?SessionId=<session>&username=<user>&topic_id=7&post_id=42"
        // for topic 7, post 42.
        StringBuilder url = new StringBuilder(Constants.MS_HOST + api + CSDNApp.getSessionId());
        url.append("&username=" + CSDNApp.getUserName() + TopicId + postId);
        // 日志中不输出会话ID
        Log.i(TAG, Constants.MS_HOST + api + TopicId + postId);
        // Volley's two-listener StringRequest sends a GET. The success body is ignored because the
        // counts were already updated locally before the call.
        StringRequest srTP = new StringRequest(url.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }
        }, tdbErrListener(v));
        // The queue runs the request in the background and delivers both callbacks on the main
        // thread.
        mQueue.add(srTP);
    }

    protected Response.ErrorListener tdbErrListener(final View v) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both the up and down ids show the same failure toast. Counts already changed
                // locally are not reverted here.
                if (v.getId() == R.id.tv_topic_reply_praise || v.getId() == R.id.llup) {
                    Utils.showTextToast("失败");
                } else if (v.getId() == R.id.tv_topic_reply_buryed || v.getId() == R.id.lldown) {
                    Utils.showTextToast("失败");
                }
            }
        };
    }

    private View.OnClickListener quotePost(final TopicReply tr, final LinearLayout llquote) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The loading dialog opens before the expired check, so each branch below must
                // dismiss it. On success, the quote listener dismisses it.
                String msg = mAct.getResources().getString(R.string.loaddata);
                Utils.showDialog(mAct, msg);
                String name = "";
                if (mIsExp) {
                    Utils.showTextToast("帖子已过期,不能再回复");
                    llquote.setEnabled(true);
                    Utils.dismissDialog();
                } else {
                    name = ("".equals(tr.nickname) || tr.nickname == null) ? tr.username : tr.nickname;
                    // For floor 3 and name nick, this gives quoteTag "引用 3 楼 nick的回复:" and mQuote
                    // "[quote=引用 3 楼 nick的回复:]".
                    quoteTag = "引用 " + tr.floor + " 楼 " + name + "的回复:";
                    mQuote = "[quote=" + quoteTag + "]";
                    initQuoteListener(llquote);
                    // A new listener is built before each request and stored in mQuoteListener,
                    // and the request for this post's quote text reports to that listener.
                    BbsUtils.quoteTopicReply(mAct, tr.post_id, mQuoteListener);
                }
            }
        };
    }

    private void initQuoteListener(final LinearLayout llquote) {
        mQuoteListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    // A code of 2000 is the success case. Any other code shows the server message
                    // and clears mQuote.
                    if (2000 == js.getInt("code")) {
                        BbsCommentActivity.BbsCommentFinishListener mBbsCommentFinishListener = new BbsCommentActivity.BbsCommentFinishListener() {//完成之后
                            @Override
                            public boolean BbsCommentFinish(String comment) {
                                topicDetailView.getTopicReplys(true);//刷新数据
                                Utils.dismissDialog();
                                return true;
                            }
                        };
                        // The finish callback is stored in a static field on BbsCommentActivity.
                        // When the comment is posted, it reloads the replies through
                        // topicDetailView and closes the loading dialog.
                        BbsCommentActivity.mBbsCommentFinishListener = mBbsCommentFinishListener;
                        // With the earlier example and data "hello", mQuote becomes "[quote=引用 3 楼
                        // nick的回复:]hello[/quote]\n".
                        mQuote += js.getString("data") + "[/quote]\n";
                        Intent it = new Intent(mAct, BbsCommentActivity.class);
                        // mTid must parse as an integer here. Integer.valueOf throws
                        // NumberFormatException otherwise, and only JSONException is caught below.
                        it.putExtra("topicid", Integer.valueOf(mTid));
                        it.putExtra("quote", mQuote);
                        it.putExtra("quoteTag", quoteTag);
                        Utils.dismissDialog();
                        mAct.startActivity(it);
                    } else {
                        Utils.showTextToast(js.getString("message"));
                        mQuote = "";
                        Utils.dismissDialog();
                    }
                } catch (JSONException e) {
                    // A malformed response only closes the dialog and leaves mQuote as it is. The
                    // next quote click resets mQuote anyway before any use.
                    e.printStackTrace();
                    Utils.dismissDialog();
                }
            }
        };
    }

    private View.OnClickListener toUserInfo(final TopicReply tr) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the profile of the reply's author,
                // passing username and nickname as extras.
                MobclickAgent.onEvent(mAct, "profile_b_from_bbs");

                Bundle bundle = new Bundle();
                bundle.putString("username", tr.username);		//参数1设为对应的用户名
                bundle.putString("nickname", tr.nickname);
                Intent intent = new Intent(mAct, OtherHisActivity.class);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }
        };
    }

    protected Animation.AnimationListener saListener() {
        return (new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // 500 ms after the press animation ends, llE is animated out with the
                // scale-alpha-out-to-right animation.
                llE.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llExtShowHide(llE, View.GONE, R.anim.scale_alpha_out_to_right);
                    }
                }, 500);
            }
        });
    }

    protected void llExtShowHide(View view, int showOrHide, int animId) {//view,动画开始视图显示或隐藏
        // The new visibility is set first, and then the animation loaded from animId starts on the
        // view.
        view.setVisibility(showOrHide);
        Animation animation = AnimationUtils.loadAnimation(mAct, animId);
        view.startAnimation(animation);
    }

    public void upPValue(int vp) {
        // Does nothing unless tvP has been set. It writes the new count and the digg flag into
        // tReply, then restyles tvP.
        if (null != tvP) {
            tReply.digg = vp;
            tReply.isDigged = true;
            tvP.setText("" + vp);
            tvP.setTextColor(mAct.getResources().getColor(R.color.red_color));
            Drawable left = mAct.getResources().getDrawable(R.drawable.red_praise);
            // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
            // minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            tvP.setCompoundDrawables(left, null, null, null);

            AnimationSet as = new AnimationSet(true);
            // Scales from 1.0 to 1.5 around the view's centre while fading from 1 to 0, both over
            // 200 ms, and saListener then runs the delayed hide.
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setInterpolator(new AccelerateDecelerateInterpolator());//加速、减速动画
            sa.setDuration(200);
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
            aa.setInterpolator(new AccelerateDecelerateInterpolator());
            aa.setDuration(200);
            as.addAnimation(aa);
            as.addAnimation(sa);
            as.setAnimationListener(saListener());
            tvP.startAnimation(as);
        }
    }

    /**
     * Row view holder, attached to each inflated row with setTag so getView can reuse the
     * looked-up views.
     */
    class HoldView {
        RelativeLayout rlTRItem;
        LinearLayout llExt;
        RelativeLayout rlTRinfo;
        TextView tvName, tvFloor, tvLandlord, tvTime, tvQuote, tvDel, tvDigged, tvBuryed;
        CircleImageView civHead;
        CSDNWebView tvContent;

        LinearLayout belowwvline;
        LinearLayout llquote, llup, lldown;
        ImageView ivdown, ivup;
        TextView tvbody;
    }

    /**
     * Handles both vote buttons of one row. It captures the row's position and reply at bind time,
     * together with the two count TextViews and two icon ImageViews it repaints.
     */
    class clickListener implements View.OnClickListener {
        TextView up, down;
        ImageView iup, idown;
        int pos;
        TopicReply tr;

        clickListener(int pos, TopicReply tr, TextView up, TextView down, ImageView iup, ImageView idown) {
            this.pos = pos;
            this.tr = tr;
            this.up = up;
            this.down = down;
            this.iup = iup;
            this.idown = idown;
        }

        @Override
        public void onClick(View v) {
            // Replies by the topic author in mTheme are refused when the signed-in user is that
            // author. A second check below refuses replies by the signed-in user.
            if (tr.username.equals(mTheme) && mTheme.equals(CSDNApp.getUserName())) {
                Utils.showTextToast("不能对自己的评论进行顶踩");
            } else {
                // Each case repaints the row first with setItemUpDownStatus, then updates the maps
                // and flags with setBbsCommentUpDownDataStatus. The numeric codes pick the
                // CommentUtils case to run.
                switch (v.getId()) {
                case R.id.llup:
                    try {
                        if (!tr.username.equals(CSDNApp.getUserName())) {
                            TopicReply tptem;
                            // When up is not lit, the follow-up call with code 3 runs only if down
                            // was lit, so the earlier down vote is undone in the data as well.
                            if (upFlag.get(pos).equals("true")) {//已点亮，取消点赞 
                                //up  设为默认，down还在
                                CommentUtils.setItemUpDownStatus(1, up, down, iup, idown, pos, re, upCount, downCount, tr.isDigged, tr.isBuryed);
                                tptem = CommentUtils.setBbsCommentUpDownDataStatus(1, pos, upFlag, downFlag, upCount, downCount, tr);
                            } else {//发生点赞 
                                //up  高亮，down 设为默认
                                CommentUtils.setItemUpDownStatus(0, up, down, iup, idown, pos, re, upCount, downCount, tr.isDigged, tr.isBuryed);
                                tptem = CommentUtils.setBbsCommentUpDownDataStatus(2, pos, upFlag, downFlag, upCount, downCount, tr);

                                if (downFlag.get(pos).equals("true")) {//down点亮了，之前点过踩
                                    tptem = CommentUtils.setBbsCommentUpDownDataStatus(3, pos, upFlag, downFlag, upCount, downCount, tr);
                                }
                            }
                            // The results are copied into the list item so that a later bind of
                            // this position, which reads the reply fields, shows the same state as
                            // the maps.
                            mTrList.get(pos).isBuryed = tptem.isBuryed;
                            mTrList.get(pos).isDigged = tptem.isDigged;
                            mTrList.get(pos).digg = upCount.get(pos);
                            mTrList.get(pos).bury = downCount.get(pos);
                            // The vote is sent only after local state changes, and the up/down
                            // endpoint is chosen from the clicked view's id.
                            dbPost(v, tr);
                        } else {
                            Utils.showTextToast(re.getString(R.string.myself_comment));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case R.id.lldown:
                    try {
                        if (!tr.username.equals(CSDNApp.getUserName())) {
                            TopicReply tptem;
                            // Mirrors the up case. Code 4 undoes a down vote, and code 5 adds one,
                            // followed by code 6 when up was lit before.
                            if (downFlag.get(pos).equals("true")) {//点亮了，取消点踩 
                                //up  面板和数据 不动
                                //down    默认
                                CommentUtils.setItemUpDownStatus(3, up, down, iup, idown, pos, re, upCount, downCount, tr.isDigged, tr.isBuryed);
                                tptem = CommentUtils.setBbsCommentUpDownDataStatus(4, pos, upFlag, downFlag, upCount, downCount, tr);
                            } else {//发生点踩 
                                //up  没点亮，取消点赞了
                                //down   高亮，增加点踩数量
                                CommentUtils.setItemUpDownStatus(2, up, down, iup, idown, pos, re, upCount, downCount, tr.isDigged, tr.isBuryed);
                                tptem = CommentUtils.setBbsCommentUpDownDataStatus(5, pos, upFlag, downFlag, upCount, downCount, tr);
                                if (upFlag.get(pos).equals("true")) {//up点亮了，之前点过赞
                                    tptem = CommentUtils.setBbsCommentUpDownDataStatus(6, pos, upFlag, downFlag, upCount, downCount, tr);
                                }
                            }
                            // Same write-back as the up case, so the reply object and the maps
                            // agree for this position.
                            mTrList.get(pos).isBuryed = tptem.isBuryed;
                            mTrList.get(pos).isDigged = tptem.isDigged;
                            mTrList.get(pos).digg = upCount.get(pos);
                            mTrList.get(pos).bury = downCount.get(pos);
                            dbPost(v, tr);
                        } else {
                            Utils.showTextToast(re.getString(R.string.myself_comment));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
}
