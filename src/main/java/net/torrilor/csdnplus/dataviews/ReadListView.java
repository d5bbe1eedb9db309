/*
 * Renders a vertical list of comment rows inside a LinearLayout, one inflated row per CommentItem,
 * and handles their taps, up/down votes and navigation to other screens. setCommentItems replaces
 * the list and rebuilds every row through refreshViews, while addCommentItems appends items and
 * builds rows for just the new ones through addViews. Each row is tied to its index in
 * commentItems, and four maps hold per-index vote flags and counts: init fills them after the rows
 * exist, and the vote click handlers read and update them through CommentUtils. Day or night
 * layouts and colors are chosen from CSDNApp.isDayFlag when a row or empty view is built.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.ReadCommentActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.WhoseReadAnswerActivity;
import net.torrilor.csdnplus.activity.WhoseReadAnswerActivity.WhoseReadAnswerListener;
import net.torrilor.csdnplus.bean.NewsGeekCommentList.CommentItem;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.http.RequestData2.NickNameCallback;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class ReadListView extends LinearLayout {
    private Context mContext;
    /**
     * Resources of the constructing context, used by the vote handlers and touch highlighting;
     * addCommentItemView shadows it with a local of the same name.
     */
    private Resources re;

    /**
     * Per-position vote state stored as the strings "true" or "false" and compared with equals, so
     * a position that init never filled makes get return null and the click handler throws.
     */
    private Map<Integer, String> upFlag = new HashMap<Integer, String>();
    private Map<Integer, String> downFlag = new HashMap<Integer, String>();

    /**
     * Per-position like and dislike counts, seeded from the item strings and then changed by
     * CommentUtils as the user votes; refreshViews clears only the flag maps, so these are
     * overwritten index by index rather than emptied.
     */
    private Map<Integer, Integer> upCount = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> downCount = new HashMap<Integer, Integer>();
    /**
     * Holds whatever list setCommentItems was given, not a copy, so addCommentItems appends into
     * the caller's list.
     */
    private List<CommentItem> commentItems = new ArrayList<CommentItem>();

    public ReadListView(Context context) {
        super(context);
        this.mContext = context;
        this.re = mContext.getResources();
    }

    public ReadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.re = mContext.getResources();
    }

    public ReadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.re = mContext.getResources();
    }

    /**
     * Fills the maps from index 0, matching a full rebuild where positions equal list indices.
     */
    private void init(List<CommentItem> commentItems) {
        init(commentItems, 0);
    }

    /**
     * Writes map entries at start + j so appended items do not overwrite earlier rows' state; for
     * example, start 10 with three items fills keys 10, 11 and 12. Integer.valueOf requires
     * like_count and dislike_count to be numeric strings and throws on null or other text. The two
     * "false" puts before the checks are always replaced by the if/else below.
     */
    private void init(List<CommentItem> commentItems, int start) {
        for (int j = 0; j < commentItems.size(); j++) {
            int k = start + j;
            upFlag.put(k, "false");
            downFlag.put(k, "false");
            upCount.put(k, Integer.valueOf(commentItems.get(j).like_count));
            downCount.put(k, Integer.valueOf(commentItems.get(j).dislike_count));
            // CommentUtils.isUp and isDown decide from the people lists whether the current user
            // has already voted, which is what makes a later click undo rather than add.
            if (CommentUtils.isUp(commentItems.get(j).like_people)) {
                upFlag.put(k, "true");
            } else {
                upFlag.put(k, "false");
            }
            if (CommentUtils.isDown(commentItems.get(j).dislike_people)) {
                downFlag.put(k, "true");
            } else {
                downFlag.put(k, "false");
            }
        }
    }

    /**
     * 用于首次刷新数据的方法
     *
     * @param commentItems
     */
    public void setCommentItems(List<CommentItem> commentItems) {
        // Stores the reference and rebuilds at once; passing null ends in the empty view.
        this.commentItems = commentItems;
        refreshViews();
    }

    /**
     * 添加commentItems数据
     *
     * @param commentItems
     */
    public void addCommentItems(List<CommentItem> commentItems) {
        // Null or empty input is ignored without touching the views. addAll must come before
        // addViews, which computes the first new position from the combined size.
        if (commentItems != null && commentItems.size() > 0) {
            this.commentItems.addAll(commentItems);
            addViews(commentItems);
        }
    }

    public void refreshViews() {
        if (commentItems != null) {
            // Removes any previous rows or empty view before rebuilding, so repeated calls do not
            // stack rows.
            removeAllViews();
            if (commentItems.size() > 0) {
                for (int j = 0; j < commentItems.size(); j++) {
                    addCommentItemView(commentItems.get(j), j);// 根据评论的条目数循环addview，然后再刷新
                }
                // Flags are reset and refilled only after every row is added, so no vote click can
                // be handled between these steps on the same thread.
                upFlag.clear();
                downFlag.clear();
                init(commentItems);
            } else {
                setEmptyView();
            }
        } else {
            setEmptyView();
        }
    }

    private void addViews(List<CommentItem> commentItems) {
        if (commentItems != null && commentItems.size() > 0) {
            // New items were already appended, so their first index is the total minus their
            // count; with 10 old and 3 new items, 13 - 3 gives 10.
            int start = this.commentItems.size() - commentItems.size();
            for (int j = 0; j < commentItems.size(); j++) {
                addCommentItemView(commentItems.get(j), start + j);// 根据评论的条目数循环addview，然后再刷新
            }
            init(commentItems, start);
        } else {
            return;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addCommentItemView(final CommentItem commentItem, final int pos) {
        View view = null;
        if (CSDNApp.isDayFlag) {
            view = View.inflate(getContext(), R.layout.layout_answer_item, null);
        } else {
            view = View.inflate(getContext(), R.layout.layout_answer_item_night, null);
        }
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        TextView line = (TextView) view.findViewById(R.id.line);
        final TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        CSDNWebView tv_body = (CSDNWebView) view.findViewById(R.id.tv_body);
        TextView tvbodyy = (TextView) view.findViewById(R.id.tvbody);
        TextView tvcomment = (TextView) view.findViewById(R.id.tvcomment);
        TextView tvup = (TextView) view.findViewById(R.id.tvup);
        TextView tvdown = (TextView) view.findViewById(R.id.tvdown);
        LinearLayout llcomment = (LinearLayout) view.findViewById(R.id.llcomment);
        LinearLayout lldown = (LinearLayout) view.findViewById(R.id.lldown);
        LinearLayout llup = (LinearLayout) view.findViewById(R.id.llup);
        ImageView ivdown = (ImageView) view.findViewById(R.id.ivdown);
        ImageView ivup = (ImageView) view.findViewById(R.id.ivup);
        ImageView ivcomment = (ImageView) view.findViewById(R.id.ivcomment);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        LinearLayout llfunction = (LinearLayout) view.findViewById(R.id.llfunction);
        final TextView up = tvup;
        final TextView down = tvdown;
        final ImageView iup = ivup;
        final ImageView idown = ivdown;
        // Initial vote state read straight from the item, used only to tint the icons below; later
        // clicks rely on the maps instead.
        boolean isUp = CommentUtils.isUp(commentItem.like_people);
        boolean isDown = CommentUtils.isDown(commentItem.dislike_people);

        String imgUrl = Utils.getUserPhotoUrl(commentItem.username);

        Resources re = getResources();
        CSDNApp.imageLoader.displayImage(imgUrl, iv_head, CSDNApp.options);
        line.setVisibility(View.GONE);
        // Nickname arrives asynchronously and needs mContext to be an Activity; until it does, the
        // name view keeps its layout text, and the reply screen reads commentItem.nickname, so it
        // sees whatever this callback has stored by then.
        RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {

            @Override
            public void nickname(String nickname) {
                // An empty nickname falls back to the raw username for display, but the empty
                // value is still stored on the item.
                tv_nickname.setText("".equals(nickname) ? commentItem.username : nickname);
                commentItem.nickname = nickname;
            }
        }, commentItem.username);
        tv_body.loadDataWithWrap(commentItem.body, 1);
        // Bodies with image or preformatted markup keep the web view; all others hide it and show
        // trimmed HTML in a plain TextView, which is lighter to lay out.
        if (commentItem.body.contains("<img") || commentItem.body.contains("<pre")) {
            tv_body.setVisibility(View.VISIBLE);
            tvbodyy.setVisibility(View.GONE);
            tv_body.loadDataWithWrap(commentItem.body, 1);
        } else {
            tv_body.setVisibility(View.GONE);
            tvbodyy.setVisibility(View.VISIBLE);
            Utils.setHtmlToTextView(tvbodyy, Utils.trimString(commentItem.body));
        }
        // Null counts display as empty text here, although init still parses the same fields as
        // integers.
        String upcount = "";
        if (commentItem.like_count != null) {
            upcount = commentItem.like_count;
        }
        String downcount = "";
        if (commentItem.dislike_count != null) {
            downcount = commentItem.dislike_count;
        }

        tvup.setText(upcount);
        tvdown.setText(downcount);

        if (isUp) {
            CommentUtils.setItemUp(tvup, ivup, re);
        }
        if (isDown) {
            CommentUtils.setItemDown(tvdown, ivdown, re);
        }

        tvcomment.setText(commentItem.reply_count);
        // The timestamp string is parsed as a Long; a bad or missing value only prints the stack
        // trace and leaves the date view unset, and the row is still added.
        try {
            String displaytime = DateConverter.displayTime(DateConverter.TimestampToDate(Long.valueOf(commentItem.timestamp)));
            tv_date.setText(displaytime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int pos1 = pos;
        final RelativeLayout r = rl;
        final LinearLayout function = llfunction;
        // Both the web view and the whole row get the highlight listener, so touching either part
        // colors the row and, on release, opens the answer screen.
        tv_body.setOnTouchListener(new touchListener(tv_body, r, function, pos1));
        view.setOnTouchListener(new touchListener(tv_body, r, function, pos1));
        tv_body.setOnClickListener(new clickListener(pos, commentItem));
        view.setOnClickListener(new clickListener(pos, commentItem));
        tv_nickname.setOnClickListener(new clickListener(pos, commentItem));
        iv_head.setOnClickListener(new clickListener(pos, commentItem));
        llcomment.setOnClickListener(new clickListener(pos, commentItem));
        llup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Voting on one's own comment only shows a toast and changes no state or counts.
                if (!commentItem.username.equals(CSDNApp.getUserName())) {
                    // The numeric codes select which CommentUtils transition runs: an existing up
                    // vote uses 1 for the views and 1 for the data, otherwise 0 and 2, plus data
                    // code 3 when the comment was also marked down. The view update runs before
                    // the data update, so it sees the map values from before this click.
                    if (upFlag.get(pos).equals("true")) {
                        CommentUtils.setItemUpDownStatus(1, up, down, iup, idown, pos, ReadListView.this.re, upCount, downCount, CommentUtils.isUp(commentItems.get(pos).like_people), CommentUtils.isDown(commentItems.get(pos).dislike_people));
                        CommentUtils.setCommentUpDownDataStatus(1, pos, upFlag, downFlag, upCount, downCount, commentItems);
                    } else {
                        CommentUtils.setItemUpDownStatus(0, up, down, iup, idown, pos, ReadListView.this.re, upCount, downCount, CommentUtils.isUp(commentItems.get(pos).like_people), CommentUtils.isDown(commentItems.get(pos).dislike_people));
                        CommentUtils.setCommentUpDownDataStatus(2, pos, upFlag, downFlag, upCount, downCount, commentItems);
                        if (downFlag.get(pos).equals("true")) {
                            CommentUtils.setCommentUpDownDataStatus(3, pos, upFlag, downFlag, upCount, downCount, commentItems);
                        }
                    }
                    // The request is sent in both branches, after the local state has already
                    // changed.
                    ReadRequestData.getNewsCommentUpResponse((Activity) mContext, 43, Integer.valueOf(commentItem.id), commentItem.username,
                            new HttpInterface.NewsCommentUpCallback() {
                                @Override
                                public void newsCommentUpCallback(UpdownResult result) {
                                    int status = result.status;
                                }
                            });

                } else {
                    Utils.showTextToast(ReadListView.this.re.getString(R.string.myself_comment));
                }
            }
        });
        lldown.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!commentItem.username.equals(CSDNApp.getUserName())) {
                    // Mirror of the up handler: an existing down vote uses codes 3 and 4,
                    // otherwise 2 and 5, plus data code 6 when the comment was also marked up.
                    if (downFlag.get(pos).equals("true")) {
                        CommentUtils.setItemUpDownStatus(3, up, down, iup, idown, pos, ReadListView.this.re, upCount, downCount, CommentUtils.isUp(commentItems.get(pos).like_people), CommentUtils.isDown(commentItems.get(pos).dislike_people));
                        CommentUtils.setCommentUpDownDataStatus(4, pos, upFlag, downFlag, upCount, downCount, commentItems);
                    } else {
                        CommentUtils.setItemUpDownStatus(2, up, down, iup, idown, pos, ReadListView.this.re, upCount, downCount, CommentUtils.isUp(commentItems.get(pos).like_people), CommentUtils.isDown(commentItems.get(pos).dislike_people));
                        CommentUtils.setCommentUpDownDataStatus(5, pos, upFlag, downFlag, upCount, downCount, commentItems);
                        if (upFlag.get(pos).equals("true")) {
                            CommentUtils.setCommentUpDownDataStatus(6, pos, upFlag, downFlag, upCount, downCount, commentItems);
                        }
                    }
                    ReadRequestData.getNewsCommentDownResponse((Activity) mContext, 44, Integer.valueOf(commentItem.id), commentItem.username,
                            new HttpInterface.NewsCommentDownCallback() {
                                @Override
                                public void newsCommentDownCallback(UpdownResult newsCommentDown) {
                                    int status = newsCommentDown.status;
                                }
                            });
                } else {
                    Utils.showTextToast(ReadListView.this.re.getString(R.string.myself_comment));
                }
            }
        });
        addView(view);
    }

    /**
     * Gives pressed-state feedback by recoloring the row, and treats ACTION_UP as a tap that opens
     * the answer screen.
     */
    class touchListener implements OnTouchListener {
        CSDNWebView tvbody;
        RelativeLayout r;
        int pos;
        LinearLayout function;

        touchListener(CSDNWebView tvbody, RelativeLayout r, LinearLayout function,
                      int pos) {
            this.tvbody = tvbody;
            this.r = r;
            this.function = function;
            this.pos = pos;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            int color1 = re.getColor(R.color.white);
            int color2 = re.getColor(R.color.my_bg_color);

            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In day mode the function bar is recolored as well; night mode changes only
                    // the body and header colors.
                    if (CSDNApp.isDayFlag) {
                        tvbody.setBackgroundColor(color2);
                        r.setBackgroundColor(color2);
                        function.setBackgroundColor(color2);
                    } else {
                        tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
                        r.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
                    }
                    break;
                // A cancelled gesture restores the colors without navigating, unlike ACTION_UP
                // below.
                case MotionEvent.ACTION_CANCEL:
                    if (CSDNApp.isDayFlag) {
                        tvbody.setBackgroundColor(color1);
                        r.setBackgroundColor(color1);
                        function.setBackgroundColor(color1);
                    } else {
                        tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
                        r.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (CSDNApp.isDayFlag) {
                        tvbody.setBackgroundColor(color1);
                        r.setBackgroundColor(color1);
                        function.setBackgroundColor(color1);
                    } else {
                        tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
                        r.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
                    }
                    startWhoseReadAnswerActivity(pos);
                    break;
                default:
                    break;
            }
            // Returning true consumes the whole gesture, which is why ACTION_UP itself starts the
            // answer activity.
            return true;
        }
    }

    /**
     * One class serves several views and picks the action from the clicked view's id; the row root
     * and any other id fall to the default and open the answer screen.
     */
    class clickListener implements OnClickListener {
        int pos;
        CommentItem commentItem;

        clickListener(int pos, CommentItem commentItem) {
            this.pos = pos;
            this.commentItem = commentItem;
        }

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.tv_body:
                    startWhoseReadAnswerActivity(pos);
                    break;
                case R.id.iv_head:
                    StartOtherMyActivity(commentItem);
                    break;
                case R.id.tv_nickname:
                    StartOtherMyActivity(commentItem);
                    break;
                case R.id.llcomment:
                    try {
                        MobclickAgent.onEvent(mContext, "read_comment_reply");
                        // The static listener is replaced on each reply tap so ReadCommentActivity
                        // reports back to the latest caller.
                        ReadCommentActivity.mReadCommentFinishListener = new ReadCommentActivity.ReadCommentFinishListener() {

                            @Override
                            public boolean CommentFinish(String tag) {
                                return true;
                            }
                        };
                        Intent intent = new Intent(mContext, ReadCommentActivity.class);
                        Bundle bundle = new Bundle();
                        // Reads the item by position from the list rather than the captured
                        // commentItem; both are the same as long as the list has not been changed
                        // at pos.
                        final CommentItem commentitem = commentItems.get(pos);
                        bundle.putSerializable("commentItem", commentitem);
                        bundle.putInt("id", Integer.valueOf(commentitem.id));
                        // The link sent to the reply screen depends on the content type held
                        // statically by ReadContentActivity: one type builds it from aid, the
                        // others use mUrl as is.
                        if (ReadContentActivity.type.equals("hackernews")) {
                            String urltemp = "http://news.portal.example/news/detail/" + ReadContentActivity.aid;
                            bundle.putString("url", urltemp);
                        } else {
                            bundle.putString("url", ReadContentActivity.mUrl);
                        }

                        bundle.putString("title", ReadContentActivity.title);
                        bundle.putString("nickname", commentitem.nickname);
                        bundle.putInt("flag", 41);
                        bundle.putString("tousername", commentitem.username);
                        bundle.putInt("pos", pos);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    startWhoseReadAnswerActivity(pos);
                    break;
            }
        }
    }

    /**
     * Opens the profile screen with the commenter's username and avatar URL; any failure is
     * printed and the tap is ignored.
     */
    private void StartOtherMyActivity(CommentItem commentItem) {
        try {
            MobclickAgent.onEvent(mContext, "profile_b_from_read");
            Bundle bundle = new Bundle();
            bundle.putString("username", commentItem.username);
            bundle.putString("imageUrl", commentItem.avatar);
            Intent intent = new Intent(mContext, OtherHisActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static listener is set before the activity starts, so the answer screen can ask the host
     * to reload comments; the cast requires mContext to be a ReadContentActivity. commentitem.id
     * must parse as an integer or the catch swallows the tap.
     */
    private void startWhoseReadAnswerActivity(int pos) {
        try {
            WhoseReadAnswerActivity.mWhoseReadAnswerListener = new WhoseReadAnswerListener() {

                @Override
                public boolean readCommentListener(
                        boolean refreshCommentFlag) {
                    if (refreshCommentFlag) {
                        ((ReadContentActivity) mContext).refreshReadList(true, 3);
                    }
                    return true;
                }
            };
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            final CommentItem commentitem = commentItems.get(pos);
            bundle.putSerializable("commentItem", commentitem);
            bundle.putInt("id", Integer.valueOf(commentitem.id));
            bundle.putInt("pos", pos);
            intent.setClass(mContext, WhoseReadAnswerActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现view 的显示隐藏
     */
    protected void llExtShowHide(View view, int showOrHide, int animId) {
        // Visibility changes at once; the animation loaded from animId then plays over the change.
        view.setVisibility(showOrHide);
        Animation animation = AnimationUtils.loadAnimation(mContext, animId);
        view.startAnimation(animation);
    }

    /**
     * 显示没有任何评论内容的viowe
     */
    public void setEmptyView() {
        // Clears all rows so the placeholder is the only child. The plain View created below is
        // always replaced by one of the two inflated layouts.
        removeAllViews();
        invalidate();
        View view = new View(getContext());
        if (CSDNApp.isDayFlag) {
            view = View.inflate(getContext(), R.layout.empty_comment_list, null);
        } else {
            view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
        }
        addView(view);
    }

    /**
     * 显示没有任何评论内容的viowe--夜间模式
     */
    public void setNightEmptyView() {
        // Unlike setEmptyView, this always uses the night layout regardless of the day flag.
        removeAllViews();
        invalidate();
        View view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
        addView(view);
    }
}
