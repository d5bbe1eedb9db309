/*
 * Builds the bottom bar of a blog page, which switches between a collapsed function footer
 * (comment, like and collect counters plus share) and an expanded comment input bar with emoji
 * panel, @ button and a cover view that dims the page. The constructors cast the context to an
 * Activity, inflate the layout, inject views and wire listeners, so every other method assumes
 * injection has run. Opening comes from the comment row or keyboard events, which call
 * showCommentInputBar. Sending goes from the send button, the IME send action or the emoji panel
 * through sendComment to a CommentSubmitListener. Typing or tapping @ launches a user picker for
 * result REQUEST_AT_USER. The clickable and showFuncFoot flags and the stored counts are shared
 * state across these paths.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AtTeamUserActivity;
import net.torrilor.csdnplus.activity.AtUserActivity;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import org.apache.commons.lang3.StringUtils;

import unnamed.KeyboardHelper;
import unnamed.NetworkUtils;
import unnamed.KeyboardUtils;
import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.LoginHelper;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.UserManager;

/**
 * 博客评论view
 */
public class NewBlogCommentView extends RelativeLayout {
    @ViewInject(R.id.comment_dot_bg_rl3)
    private RelativeLayout comment3DotBg;
    @ViewInject(R.id.ll_comment)
    private LinearLayout commentLayout;
    @ViewInject(R.id.view_comment_blank)
    private View commentBlankView;
    @ViewInject(R.id.tvcomment)
    private TextView commentCountText;
    @ViewInject(R.id.comment_dot_bg_rl)
    private RelativeLayout commentDotBg;
    @ViewInject(R.id.rlcollect)
    private RelativeLayout collectLayout;
    @ViewInject(R.id.up_view)
    private AnimateUpView upView;
    @ViewInject(R.id.tv_collect)
    private TextView collectText;
    @ViewInject(R.id.tvcomment3)
    private TextView comment3Text;
    @ViewInject(R.id.ll_comment3)
    private LinearLayout comment3Layout;
    @ViewInject(R.id.ll_comment_foot)
    private LinearLayout commentFootLayout;
    @ViewInject(R.id.tv_up_view)
    private TextView upText;
    @ViewInject(R.id.tvcomment2)
    private TextView upCountText;
    @ViewInject(R.id.tv_send)
    private TextView sendText;
    @ViewInject(R.id.comment_dot_bg_rl2)
    private RelativeLayout upCountDotBg;
    @ViewInject(R.id.edittextcomment)
    private CSDNEditText editText;
    @ViewInject(R.id.rl_comment)
    private RelativeLayout commentRow;
    @ViewInject(R.id.ll_comment2)
    private LinearLayout upCountLayout;
    @ViewInject(R.id.layout_up)
    private RelativeLayout upLayout;
    @ViewInject(R.id.view_comment_line)
    private View commentLine;
    @ViewInject(R.id.iv_add_face_create_topic)
    private ImageView faceAddIcon;
    @ViewInject(R.id.iv_add_at)
    private ImageView atIcon;
    @ViewInject(R.id.tv_comment)
    private CSDNTextView commentContentText;
    @ViewInject(R.id.view_cover)
    private View coverView;
    @ViewInject(R.id.ll_func_foot)
    private LinearLayout funcFootLayout;
    @ViewInject(R.id.rl_share)
    private RelativeLayout shareLayout;
    @ViewInject(R.id.emoji_view)
    private EmojiView emojiView;
    @ViewInject(R.id.ll_comment)
    private LinearLayout commentLayoutAlt;
    /**
     * Set by applyAtState from the edit text's @ callback, or to false when the @ icon is tapped,
     * and read back through getIsAt after the picker returns.
     */
    private boolean isAt;
    /**
     * Request code passed to startActivityForResult in openAtUserPage, so the picker result
     * arrives in the host activity's onActivityResult under this code.
     */
    public static final int REQUEST_AT_USER = 2000;
    private boolean clickable = true;//是否可以点击
    private TeamTransData teamTransData;//为了企业博客at使用
    private Activity activity;
    /**
     * When false, hideCommentInputBar does not bring the function footer back after collapsing the
     * input bar.
     */
    private boolean showFuncFoot = true;

    public boolean getIsAt() {
        return isAt;
    }

    @ResInject(id = R.string.answer2him, type = ResType.String)
    private String answerToHimHint;

    /**
     * 收藏数量
     */
    private int collectCount;

    /**
     * 评论数量
     */
    private int commentCount;

    public void setOnCommentClickEventListener(CommentClickEventListener commentClickEventListener) {
        this.commentClickEventListener = commentClickEventListener;
    }

    private CommentClickEventListener commentClickEventListener;
    private UpClickListener upClickListener;

    /**
     * Each constructor casts the context to Activity, so creating this view from a non-Activity
     * context throws ClassCastException. The Activity is later used to launch the login and @
     * pages.
     */
    public NewBlogCommentView(Context context) {
        super(context);
        activity = (Activity) context;
        initViews();
    }


    public NewBlogCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initViews();
    }

    public NewBlogCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initViews();
    }

    /**
     * 设置顶按钮状态
     */
    public void setUpCountShow(boolean isUp) {
        if (upText != null) {
            upText.setText(isUp ? "已点赞" : "点赞");
        }
    }


    private void initViews() {
        if (activity != null) {
            LayoutInflater.from(activity).inflate(R.layout.new_view_comment_layout, this);
            ViewUtils.inject(this);
            setupIcon();
            setupListeners();
        }
    }

    private void setupIcon() {
        // Send stays disabled until the text-change listener sees non-empty text.
        sendText.setEnabled(false);
        if (!CSDNApp.isDayMode) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.commet_edit_night);
            commentContentText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            commentContentText.setCompoundDrawablePadding(3);
            commentContentText.setTextColor(Color.parseColor("#999AAA"));
        }
        // Binding the emoji panel to the edit text makes chosen emoji go into the same field that
        // sendComment reads.
        emojiView.setEditText(editText);
        editText.setTeamTransData(teamTransData);
        // Starts in the collapsed state, with the input bar and cover hidden and the function
        // footer shown if showFuncFoot allows it.
        hideCommentInputBar();
    }


    private void setupListeners() {
        //是否允许@
        editText.setOnEditAtUserListener(isAtUser -> NewBlogCommentView.this.applyAtState(isAtUser));
        // Keyboard show and hide events drive expanding and collapsing the input bar; see
        // KeyboardListener.
        emojiView.setOnKeyboardListener(new KeyboardListener());
        emojiView.setOnCommentClickListener(new EmojiView.CommentClickListener() {
            @Override
            public void onCommentClickListener() {
                // The emoji panel's send action takes the same path as the send button and IME
                // send.
                sendComment();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送评论
                    sendComment();
                    // Returning true marks the send action as consumed. Any other action returns
                    // false so the editor can handle it normally.
                    return true;
                }
                return false;
            }
        });
        if(CSDNApp.isDayMode){
            commentContentText.setTextColor(Color.parseColor("#999AAA"));
        }
        // Mirrors the draft into the collapsed comment row, so the row shows what was typed after
        // the bar closes. An empty draft disables send and puts the reply hint back.
        this.editText.setOnCsdnTextChangeListener(() -> {
            String text = NewBlogCommentView.this.editText.getOriginText();
            if (StringUtils.isEmpty(text)) {
                NewBlogCommentView.this.sendText.setEnabled(false);
                NewBlogCommentView.this.commentContentText.setContent(NewBlogCommentView.this.answerToHimHint);
            } else {
                NewBlogCommentView.this.sendText.setEnabled(true);
                NewBlogCommentView.this.commentContentText.setContent(text);
            }
        });
        commentRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed login check stops here, before any listener is notified.
                if(!LoginHelper.checkLogin(activity)){
                    return;
                }
                // The external listener is told about the tap before the clickable check, so it is
                // still notified when this view has opening disabled.
                if(commentClickEventListener!=null){
                    commentClickEventListener.onCommentClick();
                }
                if (!clickable) return;
                if (!UserManager.isLoggedIn()) {
                    LoginHelper.openLoginPage(activity);
                    return;
                }
                // Records an analytics event, then expands. openCommentKeyboard already shows the
                // input bar and clears this view's tag, and the bar is shown again after it.
                AnalyticsHelper.uploadEvent(activity,"comment_blog");
                openCommentKeyboard();
                showCommentInputBar();
            }
        });
        faceAddIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji panel is shown before the keyboard is hidden. When KeyboardListener
                // then gets the hide event, isPanelVisible is already true, so the input bar stays
                // open with the panel in place of the keyboard.
                if (CSDNApp.isShowKeyboard) {//先隐藏键盘，然后显示表情布局并且把添加表情按钮设置为非选择
                    emojiView.showPanel();
                    hideKeyboard();
                } else {//键盘已经隐藏，显示表情布局并且把添加表情按钮设置为选择
                    // Going back from emoji to keyboard: the panel is hidden, then the keyboard
                    // opens, which shows the input bar again through KeyboardListener.
                    emojiView.hidePanel();
                    openCommentKeyboard();
                }
            }
        });

        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentViewClickListener != null) {
                    commentViewClickListener.onCommentClick(commentLayout);
                }
            }
        });
        collectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectClickListener != null) {
                    collectClickListener.onCollcetClick(collectLayout);
                }
            }
        });
        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed cover outside the input bar dismisses both the keyboard and
                // the bar.
                hideKeyboard();
                hideCommentInputBar();
            }
        });
        atIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon path always records false, while the typed-@ path records the edit
                // text's flag, so getIsAt tells the two apart.
                isAt = false;
                openAtUserPage();
            }
        });
    }

    private void applyAtState(boolean atUser) {
        isAt = atUser;
        openAtUserPage();
    }

    /**
     * The network check runs first, so offline taps only show a toast and keep the draft and the
     * open bar unchanged.
     */
    private void sendComment() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils2.show(getResources().getString(R.string.not_net_toast));
            return;
        }
        // Text is trimmed before the empty check, so a draft of only spaces counts as empty and is
        // not submitted.
        String text = editText.getText().toString().trim();//获取用户输入的文字内容
        if (text.length() == 0) {
            ToastUtils2.show("内容不能为空~");
            // Closes any loading dialog a caller may have shown before sending.
            DialogUtils.dismissLoading();
        } else {
            KeyboardUtils.hideKeyboard(editText);
            //隐藏评论框, view不可见
            if (isCommentFootVisible()) {
                hideCommentInputBar();
                editText.setHint("写评论……");
            }
            if (commentSubmitListener != null) {
                commentSubmitListener.onCommentSubmit(editText);
            }
        }
    }

    public void hideCommentLayout() {
        commentLayout.setVisibility(GONE);
    }


    /**
     * 重置评论View为初始状态，隐藏点赞，收藏图标，隐藏评论数
     */
    public void resetCommentView() {
        hideCommentLayout();
        hideUpView();
        hideCollectLayout();
        // The share row is looked up by id, the same id injected into shareLayout. The preview
        // text goes back to the reply hint and the draft is emptied.
        findViewById(R.id.rl_share).setVisibility(GONE);
        commentContentText.setContent(answerToHimHint);
        editText.setText("");
    }


    public void hideUpView() {
        // Hides the container that holds upView rather than upView alone, so the like label inside
        // it disappears too. This assumes the parent is a ViewGroup.
        ViewGroup parent = (ViewGroup) upView.getParent();
        parent.setVisibility(GONE);
    }


    public void hideCollectLayout() {
        collectLayout.setVisibility(GONE);
    }

    public void hideAtIcon() {
        atIcon.setVisibility(GONE);
    }

    public void hideShareLayout() {
        shareLayout.setVisibility(GONE);
    }

    public void hideCommentLine() {
        commentLine.setVisibility(GONE);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        DialogUtils.hideKeyboard(editText);
    }

    /**
     * 弹出评论框和小键盘，并清除tag
     */
    public void openCommentKeyboard() {
        // Does nothing while clickable is false. Clearing the tag drops whatever a caller stored
        // on this view before opening.
        if (!clickable) return;
        showCommentInputBar();
        DialogUtils.showKeyboard(editText);
        setTag(null);
    }

    /**
     * 同openCommentKeyboard，但不清除tag
     */
    public void showCommentKeyboard() {
        // Same gating and display as openCommentKeyboard, but keeps the view's tag for callers
        // that set one before opening.
        if (!clickable) return;
        showCommentInputBar();
        DialogUtils.showKeyboard(editText);
    }

    public AnimateUpView getUpImage() {
        return upView;
    }

    public RelativeLayout getUpLayout() {
        return upLayout;
    }

    /**
     * The counter row is made visible even for zero, and only the badge is hidden. Counts 1 to 10
     * shrink the badge to a 14dp square. 11 to 10000 show the plain number with the badge size
     * left as it was. Above 10000 the count is shown in units of 万 with one digit from the
     * thousands place: 12345 gives wan 1 and qian (12345/1000)%10 = 2, so "1.2万", and 20500 gives
     * qian 0, so "2.0万".
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        commentLayout.setVisibility(VISIBLE);
        if (commentCount > 0) {
            if (commentCount <= 10) {
                ViewGroup.LayoutParams params = commentDotBg.getLayoutParams();
                params.height = DensityUtils.dp2px(14.0F);
                params.width = DensityUtils.dp2px(14.0F);
                commentDotBg.setLayoutParams(params);
                commentCountText.setText(String.valueOf(commentCount));
            } else if (commentCount > 10000) {
                int wan = commentCount / 10000;
                int qian = (commentCount / 1000) % 10;
                commentCountText.setText(wan + "万");
                if (qian > 0) {
                    commentCountText.setText(wan + "." + qian + "万");
                } else {
                    commentCountText.setText(wan + ".0万");
                }
            } else {
                commentCountText.setText(String.valueOf(commentCount));
            }
            commentDotBg.setVisibility(VISIBLE);
            commentCountText.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, while the text is removed with
            // GONE.
            commentDotBg.setVisibility(INVISIBLE);
            commentCountText.setVisibility(GONE);
        }
    }

    /**
     * Same display rules as setCommentCount, but the like count is not stored in a field.
     */
    public void setUpCount(int upCount) {
        upCountLayout.setVisibility(VISIBLE);
        if (upCount > 0) {
            if (upCount <= 10) {
                ViewGroup.LayoutParams params = upCountDotBg.getLayoutParams();
                params.height = DensityUtils.dp2px(14.0F);
                params.width = DensityUtils.dp2px(14.0F);
                upCountDotBg.setLayoutParams(params);
                upCountText.setText(String.valueOf(upCount));
            } else if (upCount > 10000) {
                int wan = upCount / 10000;
                int qian = (upCount / 1000) % 10;
                upCountText.setText(wan + "万");
                if (qian > 0) {
                    upCountText.setText(wan + "." + qian + "万");
                } else {
                    upCountText.setText(wan + ".0万");
                }
            } else {
                upCountText.setText(String.valueOf(upCount));
            }
            upCountDotBg.setVisibility(VISIBLE);
            upCountText.setVisibility(VISIBLE);
        } else {
            upCountDotBg.setVisibility(INVISIBLE);
            upCountText.setVisibility(GONE);
        }
    }

    /**
     * Steps the stored count by one and redraws. Decrementing from 0 stores -1, which
     * setCollectCount treats like zero and hides the badge.
     */
    public void changeCollectCount(boolean increase) {
        if (increase) {
            collectCount++;
        } else {
            collectCount--;
        }
        setCollectCount(collectCount);
    }

    /**
     * 设置收藏数量
     */
    public void setCollectCount(int collectCount) {
        // Same display rules as setCommentCount, applied to the collect badge; the count is stored
        // for changeCollectCount.
        this.collectCount = collectCount;
        comment3Layout.setVisibility(VISIBLE);
        if (collectCount > 0) {
            if (collectCount <= 10) {
                ViewGroup.LayoutParams params = comment3DotBg.getLayoutParams();
                params.height = DensityUtils.dp2px(14.0F);
                params.width = DensityUtils.dp2px(14.0F);
                comment3DotBg.setLayoutParams(params);
                comment3Text.setText(String.valueOf(collectCount));
            } else if (collectCount > 10000) {
                int wan = collectCount / 10000;
                int qian = (collectCount / 1000) % 10;
                comment3Text.setText(wan + "万");
                if (qian > 0) {
                    comment3Text.setText(wan + "." + qian + "万");
                } else {
                    comment3Text.setText(wan + ".0万");
                }
            } else {
                comment3Text.setText(String.valueOf(collectCount));
            }
            comment3DotBg.setVisibility(VISIBLE);
            comment3Text.setVisibility(VISIBLE);
        } else {
            comment3DotBg.setVisibility(INVISIBLE);
            comment3Text.setVisibility(GONE);
        }
    }

    /**
     * The label and the layout's selected state are updated together, and getCollectSelected reads
     * the selected state back.
     */
    public void setCollectSelect(boolean isSelect) {
        collectText.setText(isSelect ? "已收藏" : "收藏");
        if (this.collectLayout != null) {
            this.collectLayout.setSelected(isSelect);
        }
    }

    /**
     * Sets the like state from outside, for example from loaded data. The second flag is passed to
     * AnimateUpView to choose whether to show the interaction effect.
     */
    public void setUpState(boolean selected, boolean isShowInteractive) {
        upText.setText(selected ? "已点赞" : "点赞");
        upView.setPraised(selected, isShowInteractive);
    }

    /**
     * Example: after setCommentCount(10) the badge reads "10" and the stored count is 10; this
     * call makes it 11, which is shown as a plain number.
     */
    public void incrementCommentCount() {
        int count = 0;
        // This steps from the last count set. It starts from 0 when the badge is empty.
        if (!StringUtils.isEmpty(commentCountText.getText())) {
            count = commentCount;
        }
        count++;
        setCommentCount(count);
    }

    public boolean isCommentFootVisible() {
        return commentFootLayout.getVisibility() == View.VISIBLE;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }


    /**
     * When the bar is already collapsed and the footer is showing, this returns at once without
     * touching the keyboard. With showFuncFoot false the footer stays GONE, so this check never
     * matches and the hide steps run each time.
     */
    public void hideCommentInputBar() {
        if (commentFootLayout.getVisibility() == GONE
                && funcFootLayout.getVisibility() == VISIBLE) {
            return;
        }
        hideKeyboard();
        commentFootLayout.setVisibility(GONE);
        coverView.setVisibility(GONE);
        if (showFuncFoot) {
            funcFootLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The cover is shown under the input bar to catch taps outside it, and the function footer is
     * hidden so the two never show together.
     */
    public void showCommentInputBar() {
        commentFootLayout.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        funcFootLayout.setVisibility(GONE);
    }

    @OnClick(R.id.view_cover)
    public void onBackgroundClick(View view) {
        //空实现，仅消费点击事件
    }

    /**
     * Consumes taps on the comment background so they do not fall through to views under the bar.
     */
    @OnClick(R.id.comment_bg)
    public void onBackgroundClick1(View view) {
        //空实现，仅消费点击事件
    }

    public void setOnCollectTouchListener(OnTouchListener listener) {
        collectLayout.setOnTouchListener(listener);
    }

    private CommentViewClickListener commentViewClickListener;

    public void setOnCommentClickListener(CommentViewClickListener onCommentClickListener) {
        this.commentViewClickListener = onCommentClickListener;
    }

    private CollectClickListener collectClickListener;

    public void setOnCollectClickListener(CollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    /**
     * upView only gets a click handler once this is called. The listener decides the outcome:
     * returning true flips the praised state with animation and updates the label, while false
     * leaves the state unchanged. upText is passed as null.
     */
    public void setOnUpClickListener(final UpClickListener upClickListener) {
        this.upClickListener = upClickListener;
        this.upView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewBlogCommentView.this.upClickListener.onUpClick(upView, null)) {
                    upView.setPraised(!upView.isPraised(), true);
                    upText.setText(upView.isPraised() ? "已点赞" : "点赞");
                }
            }
        });
    }

    public void setOnShareClickListener(OnClickListener shareClickListener) {
        this.shareLayout.setOnClickListener(shareClickListener);
    }

    private CommentSubmitListener commentSubmitListener;

    public void setOnCommentListener(CommentSubmitListener commentSubmitListener) {
        this.commentSubmitListener = commentSubmitListener;
    }

    public void setOnUpTouchListener(OnTouchListener upTouchListener) {
        upView.setOnTouchListener(upTouchListener);
    }

    private BottomCommentListener bottomCommentListener;

    public void setOnBottomCommentListener(BottomCommentListener bottomCommentListener) {
        this.bottomCommentListener = bottomCommentListener;
    }

    /**
     * With team data but no hasPower the picker is not opened. Team data selects the team picker
     * and is passed as the "group_trans_data" extra; otherwise the general picker is used. The
     * keyboard is hidden after launching.
     */
    private void openAtUserPage() {
        if (teamTransData != null && !teamTransData.hasPower) {
            return;
        }

        Intent intent;
        if (teamTransData != null) {
            intent = new Intent(activity, AtTeamUserActivity.class);
            intent.putExtra("group_trans_data", teamTransData);
        } else {
            intent = new Intent(activity, AtUserActivity.class);
        }
        activity.startActivityForResult(intent, REQUEST_AT_USER);
        hideKeyboard();
    }

    /**
     * Exposes the input widget so the host can insert picker results or clear the draft after
     * submitting.
     */
    public CSDNEditText getEditText() {
        return editText;
    }

    public interface CommentViewClickListener {
        void onCommentClick(View commentView);
    }


    public interface CollectClickListener {
        void onCollcetClick(View collectView);
    }

    /**
     * Return true to let this view toggle the like state itself; see setOnUpClickListener.
     */
    public interface UpClickListener {
        boolean onUpClick(AnimateUpView upView, TextView upText);
    }

    public interface CommentSubmitListener {
        void onCommentSubmit(CSDNEditText editText);
    }

    public interface BottomCommentListener {
        void onCommentClick(CSDNEditText editText);
    }

    public interface CommentClickEventListener {
        void onCommentClick();
    }

    /**
     * Only stores the flag and does not call the View implementation, so the framework's own
     * clickable state is left unchanged. The flag gates the comment row and both keyboard-opening
     * methods.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public void setTeamTransData(TeamTransData teamTransData) {
        this.teamTransData = teamTransData;
    }

    /**
     * Keeps the input bar in step with the soft keyboard. Showing the keyboard always expands the
     * bar, while hiding it collapses the bar unless the emoji panel has replaced the keyboard.
     */
    class KeyboardListener implements KeyboardHelper.KeyboardChangeListener2 {

        @Override
        public void onKeyboardChange(boolean isShow, int height) {
            faceAddIcon.setSelected(!isShow);//更新表情图片的icon
            if (isShow) {//键盘显示出来
                showCommentInputBar();
            } else {//键盘隐藏
                // When the keyboard hides, the input bar collapses only if emojiView.isPanelVisible() returns
                // false.
                if (!emojiView.isPanelVisible()) {
                    hideCommentInputBar();
                }
            }
        }
    }

    /**
     * Applies the flag at once when the footer exists. It is also read by later collapses, so a
     * hidden footer stays hidden after the input bar closes.
     */
    public void setShowFuncFoot(boolean showFuncFoot) {
        this.showFuncFoot = showFuncFoot;
        if (funcFootLayout != null) {
            funcFootLayout.setVisibility(showFuncFoot ? VISIBLE : GONE);
        }
    }

    public RelativeLayout getRlCollect(){
        return collectLayout;
    }

    /**
     * Returns false when the collect layout was never injected, for example when initViews skipped
     * inflation because activity was null.
     */
    public boolean getCollectSelected(){
        if(collectLayout!=null){
            return collectLayout.isSelected();
        }
        return false;
    }
}
