/*
 * Provides a bottom comment bar that can show a collapsed bar (menu buttons, an avatar line or
 * comment and collect icons) or an open input foot with send buttons, an emoji panel and a red
 * packet. Construction finds the host Activity and calls initView, which reads styled attributes,
 * picks the starting mode and wires all listeners through setClickListeners. Taps on the collapsed
 * bar go through checkAndReply and showReplyInput, which check binding and login before opening
 * the input and keyboard. Sending goes through submitComment, which checks the text and passes the
 * edit box to the registered CommentListener. Keyboard events, the isJumpPage flag and pendingShow
 * together decide whether the input foot stays open when the keyboard or another page comes and
 * goes.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BizBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.view.edittext.TeamTransData;

import unnamed.ImageLoader2;
import unnamed.InputHelper;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.LoginBindChecker;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class CommentView extends RelativeLayout {
    public static final int DEFAULT_MAX_COUNT = 2000;
    public Activity activity;
    /**
     * Bound to the looper of the thread that builds the view, so the runnable posted by
     * showCommentDelayed runs on that thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * ButterKnife.bind in initView fills every BindView field after the layout is inflated. If
     * initView returns early or throws before binding, these stay null.
     */
    @BindView(R.id.iv_add_at)
    ImageView ivAt;
    @BindView(R.id.ll_func_foot)
    LinearLayout llFuncFoot;
    @BindView(R.id.tv_send_foot)
    TextView footSendButton;
    @BindView(R.id.iv_add_red_packet)
    ImageView ivAddRedPacket;
    @BindView(R.id.iv_add_face_create_topic)
    ImageView ivEmoji;
    @BindView(R.id.view_comment_red_packet)
    RedPacketView viewCommentRedPacket;
    @BindView(R.id.tvcomment)
    TextView tvCommentCount;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.tv_overflow_count)
    TextView tvOverflowCount;
    @BindView(R.id.edittextcomment)
    CSDNEditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rlcollect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_comment)
    CSDNTextView tvComment;
    @BindView(R.id.up_view)
    AnimateUpView ivUp;
    @BindView(R.id.layout_up)
    RelativeLayout upLayout;
    public int funcFootColor;

    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.view_comment_line)
    View viewCommentLine;
    @BindView(R.id.view_cover)
    View view_cover;
    @BindView(R.id.emoji_view)
    EmojiView emojiView;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    @BindView(R.id.ll_comment_avatar_simple)
    LinearLayout llCommentAvatarSimple;
    @BindView(R.id.img_comment_avatar)
    CircleImageView imgCommentAvatar;
    @BindView(R.id.tv_comment_content)
    CSDNTextView tvCommentContent;

    @BindView(R.id.img_menu_like)
    ImageView imgMenuLike;
    @BindView(R.id.tv_menu_like)
    TextView tvMenuLike;
    @BindView(R.id.ll_menu_like)
    LinearLayout llMenuLike;
    @BindView(R.id.ll_menu_comment)
    LinearLayout llMenuComment;
    @BindView(R.id.tv_menu_comment)
    TextView tvMenuComment;
    @BindView(R.id.ll_menu_forward)
    LinearLayout llMenuForward;
    @BindView(R.id.tv_menu_forward)
    TextView tvMenuForward;

    @BindView(R.id.ll_comment_foot)
    LinearLayout llCommentFoot;
    /**
     * Shown in both collapsed preview text views whenever the edit box has no text.
     */
    @BindString(R.string.answer2him)
    String hint;

    @BindView(R.id.ll_fast_emoji_group)
    LinearLayout llFastEmojiGroup;

    @BindView(R.id.img_fast_emoji_1)
    ImageView imgFastEmoji1;

    @BindView(R.id.img_fast_emoji_2)
    ImageView imgFastEmoji2;

    @BindView(R.id.img_fast_emoji_3)
    ImageView imgFastEmoji3;

    //红包
    public boolean redPacketEnabled;
    /**
     * When set, checkAndReply first runs LoginBindChecker with its biz and subBiz before opening
     * the input. When null, that check is skipped.
     */
    public BizBean bizBean;

    /**
     * Any value of 0 or less means no length limit: both the text-change listener and
     * submitComment enforce the limit only when it is above 0. With maxCount 10 and 13 trimmed
     * characters, the overflow label reads "-3".
     */
    public int maxCount = -1;

    /**
     * Replaces View's own clickable state through the overrides below. When false,
     * updateCommentInput and showReplyInput return at once.
     */
    public boolean clickable = true;

    /**
     * Read through getIsAt. Within this view, only the @ icon click writes it, and it sets it to
     * false.
     */
    public boolean isAt;
    /**
     * Set just before an action that opens another page or shows the keyboard in code.
     * CommentKeyboardListener consumes it on the next keyboard event and ignores that event, so
     * the foot is not toggled by it.
     */
    public boolean isJumpPage;


    public void setFootBackground(int themeColor) {
        llFuncFoot.setBackgroundColor(themeColor);
    }

    public boolean isCommentFootShown() {
        return llCommentFoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Turning it off also resets the red packet view. Separately, getRedPacketRequest returns null
     * while this flag is false.
     */
    public void setRedPacketEnable(boolean enabled) {
        this.redPacketEnabled = enabled;
        ivAddRedPacket.setEnabled(enabled);
        if (!enabled) {
            viewCommentRedPacket.reset();
        }
    }

    /**
     * Holds the last keyboard state that CommentKeyboardListener handled without skipping.
     * showCommentDelayed reopens the input only if the keyboard was last seen as shown.
     */
    public boolean pendingShow;

    /**
     * After 300 ms the foot is shown first. isJumpPage is then set before the keyboard is raised,
     * so the keyboard-shown event that follows is skipped instead of acting on a foot that is
     * already open.
     */
    public void showCommentDelayed() {
        if (pendingShow) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentFoot();
                    isJumpPage = true;
                    KeyboardUtils.showKeyboard(etComment);
                }
            }, 300);
        }
    }


    /**
     * sendComment calls this with a map holding the single key "comment_content".
     */
    public interface FastCommentListener {
        void onFastComment(Map<String, Object> map);
    }

    public interface CommentClickListener {
        void onCommentClick(View v);
    }

    public CommentClickListener commentClickListener;

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(etComment);
    }

    public interface CommentClickEventListener {
        void onCommentClick();
    }

    public CommentClickEventListener commentClickEventListener;


    /**
     * Receives the edit box itself rather than its text, so the handler can read the content and
     * the tag and clear the box when it is done.
     */
    public interface CommentListener {
        void onComment(CSDNEditText editText);
    }

    public CommentListener commentListener;


    public interface BottomForwardListener {
        void onForwardClick();
    }

    public BottomForwardListener bottomForwardListener;

    public interface CollectClickListener {
        void onCollcetClick(View v);
    }

    public interface AddRedPacketListener {
        void onAddClick();
    }

    public AddRedPacketListener addRedPacketListener;

    public RedPacketView.ClickListener redPacketListener;

    public CollectClickListener collectListener;

    public interface LikeClickListener {
        void onLikeCallback();
    }

    public LikeClickListener likeListener;

    public interface BackgroundClickListener {
        void onClick();
    }

    public BackgroundClickListener backgroundClickListener;

    public interface BottomCommentListener {
        void onCommentClick(CSDNEditText editText);
    }

    public BottomCommentListener bottomCommentListener;

    public FastCommentListener fastCommentListener;

    /**
     * Returning true makes the up button flip its praised state with animation; returning false
     * leaves it as it is. This view always passes null for upNum.
     */
    public interface UpClickListener {
        boolean onUpClick(AnimateUpView upImage, TextView upNum);
    }

    public UpClickListener upListener;

    /**
     * The item being replied to. showReplyInput sets it together with the view tag. Both are
     * cleared when delete is pressed on an empty box, or when updateCommentInput(true) opens a
     * fresh comment.
     */
    public Object cacheObj;
    public TeamTransData teamTransData;

    /**
     * descColorSecondary colours typed text in the collapsed previews, and descColor colours the
     * hint.
     */
    public int descColorSecondary;
    public int descColor;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The Activity must be resolved first, because initView returns at once when activity is null
     * and uses it for theme colours.
     */
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolveActivity(context);
        initView(attrs, defStyleAttr);
    }

    /**
     * Only one wrapper level is unwrapped. The context must be an Activity, or a ContextWrapper
     * whose base context is an Activity, or one of the casts throws ClassCastException.
     */
    public final void resolveActivity(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            this.activity = (Activity) baseContext;
        }
    }


    public void hideAtIcon() {
        ivAt.setVisibility(View.GONE);
    }

    public void hideCollect() {
        rlCollect.setVisibility(View.GONE);
    }

    public void hideCommentLayout() {
        llComment.setVisibility(View.GONE);
    }

    public void setTeamTransData(TeamTransData teamTransData) {
        this.teamTransData = teamTransData;
    }

    public void hideCommentLine() {
        viewCommentLine.setVisibility(View.GONE);
    }

    public void hideShare() {
        rlShare.setVisibility(View.GONE);
    }

    /**
     * Hides the up button's parent container rather than the button itself, so anything else in
     * that parent disappears too.
     */
    public void hideUpView() {
        ViewGroup upParent = (ViewGroup) ivUp.getParent();
        upParent.setVisibility(View.GONE);
    }

    public final void initView(AttributeSet attrs, int defStyleAttr) {
        if (activity == null) {
            return;
        }

        try {
            boolean showForward = false;
            boolean enableRedPacket = false;
            int menuType = 0;

            // Attributes are read by index within the CommentView styleable: 1 is forward, 5 is
            // red packet, 3 is max count, 2 is foot colour and 4 is menu type. Without attrs, as
            // when built from code, the defaults are no forward, no red packet icon, no limit, the
            // layout colour and menu type 0.
            if (attrs != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommentView, defStyleAttr, 0);

                showForward = typedArray.getBoolean(1, false);
                enableRedPacket = typedArray.getBoolean(5, false);
                maxCount = typedArray.getInt(3, -1);
                funcFootColor = typedArray.getColor(2, -1);
                menuType = typedArray.getInt(4, 0);
            }

            // Inflation and binding must come before every view access below. Because the whole
            // block is inside the try, an exception skips the remaining steps and only prints the
            // stack trace.
            inflate(getContext(), R.layout.view_comment_layout, this);
            ButterKnife.bind(this);

            // Both send buttons start disabled. The text-change listener enables them once
            // getOriginText is not empty.
            tvSend.setEnabled(false);
            footSendButton.setEnabled(false);
            ivAddRedPacket.setVisibility(enableRedPacket ? VISIBLE : GONE);
            descColor = CSDNUtils.getThemeColor(activity, R.attr.newItemDescColor);
            descColorSecondary = CSDNUtils.getThemeColor(activity, R.attr.newItemDescColor);

            // The emoji panel inserts into the same edit box the user types in.
            emojiView.setEditText(etComment);
            etComment.setTeamTransData(teamTransData);
            // Any colour other than the -1 default applies. The -1 default keeps the layout's own
            // background.
            if (funcFootColor != -1) {
                llFuncFoot.setBackgroundColor(funcFootColor);
            }
            //redPacket size
            viewCommentRedPacket.updateSize(175, 56);

            // Picks the starting mode. 1 gives the menu row plus the avatar line, 2 gives comment
            // mode with the menu and quick emoji, 3 gives the avatar line without the menu, and
            // any other value collapses to the function foot. For example, an attribute value of 2
            // calls showCommentMode.
            if (menuType == 1) {
                showMenuSimple();
            } else if (menuType == 2) {
                showCommentMode();
            } else if (menuType == 3) {
                showSimpleMode();
            } else {
                hideCommentFoot();
            }

            setShowForward(showForward);

            setClickListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every click handler here ends by reporting the click to ASMProbeHelp.trackViewOnClick. This
     * includes the early return in the red packet handler.
     */
    public final void setClickListeners() {
        llCommentFoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llFuncFoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // While red packets are disabled, the click is only tracked. isJumpPage is set only when a
        // listener actually receives the click, so only then is the following keyboard event
        // skipped.
        ivAddRedPacket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!redPacketEnabled) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                if (addRedPacketListener != null) {
                    addRedPacketListener.onAddClick();
                    isJumpPage = true;
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Keyboard changes seen by the emoji view arrive in CommentKeyboardListener, and the
        // panel's own send action goes to submitComment.
        emojiView.setOnKeyboardListener(new CommentKeyboardListener());
        emojiView.setOnCommentClickListener(new EmojiView.CommentClickListener() {
            @Override
            public void onCommentClickListener() {
                submitComment();
            }
        });

        // The IME send action submits and is consumed. Every other action is passed on to the
        // default handling.
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment();
                    return true;
                }
                return false;
            }
        });

        // Delete pressed on an already empty box drops the reply target: it clears the tag and
        // cacheObj and restores the default hint, and the key is consumed. Delete with text
        // present passes through as normal.
        etComment.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(etComment.getText())) {
                        setTag(null);
                        setCacheObj(null);
                        etComment.setHint("写评论……");
                        return true;
                    }
                }
                return false;
            }
        });

        // When over the limit, it shows the negative overflow, hides tvSend and returns early,
        // leaving the enabled state and previews as they were. For example, with maxCount 2000 and
        // a trimmed length of 2005, the label shows "-5". The limit uses trimmed text, while the
        // empty check below uses getOriginText.
        etComment.setOnCsdnTextChangeListener(new CSDNEditText.OnCsdnTextChangeListener() {
            @Override
            public void onCsdnTextChanged() {
                if (maxCount > 0) {
                    String text = etComment.getText().toString().trim();
                    if (StringUtils2.isNotEmpty(text)) {
                        int length = text.length();
                        if (length > maxCount) {
                            //超出的字数
                            int overCount = length - maxCount;
                            tvOverflowCount.setText("-" + overCount);
                            tvOverflowCount.setVisibility(VISIBLE);
                            tvSend.setVisibility(GONE);
                            return;
                        }
                    }
                }

                tvOverflowCount.setVisibility(GONE);
                tvSend.setVisibility(VISIBLE);

                // Under the limit, the previews show typed text in descColorSecondary or the hint
                // in descColor. The send buttons are enabled only while there is text.
                String text = etComment.getOriginText();
                if (StringUtils2.isEmpty(text)) {
                    tvSend.setEnabled(false);
                    footSendButton.setEnabled(false);
                    tvComment.setContent(hint);
                    tvComment.setTextColor(descColor);
                    tvCommentContent.setContent(hint);
                    tvCommentContent.setTextColor(descColor);
                } else {
                    tvSend.setEnabled(true);
                    footSendButton.setEnabled(true);
                    tvComment.setContent(text);
                    tvComment.setTextColor(descColorSecondary);
                    tvCommentContent.setContent(text);
                    tvCommentContent.setTextColor(descColorSecondary);
                }
            }
        });

        // The collapsed bar, the avatar line and the menu comment button all open a new comment
        // with no target and red packets requested. showReplyInput still requires the red packet
        // icon to be visible.
        rl_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndReply(null, null, true);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llCommentAvatarSimple.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndReply(null, null, true);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llMenuForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomForwardListener != null) {
                    bottomForwardListener.onForwardClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llMenuComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndReply(null, null, true);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // KeyboardHeightObserver.keyboardShown is a static flag. With the keyboard up, the emoji
        // panel replaces it. With the keyboard down, the panel is hidden and the input reopens
        // with the keyboard, passing false so the current reply target is kept.
        ivEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击emoji的时候 更新键盘和emojiFoot的状态
                if (KeyboardHeightObserver.keyboardShown) {
                    emojiView.showPanel();
                    hideKeyboard();
                } else {
                    emojiView.hidePanel();
                    updateCommentInput(false);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        llComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(llComment);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        rlCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.onCollcetClick(rlCollect);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        footSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Tapping the cover behind the open input collapses it and hides the keyboard only when no
        // background listener is set. Otherwise the listener alone decides what happens.
        view_cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundClickListener == null) {
                    hideKeyboard();
                    hideCommentFoot();
                } else {
                    backgroundClickListener.onClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        ivAt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAt = false;
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Each quick emoji button sends a fixed tagged face string through sendComment, bypassing
        // the edit box and submitComment's checks.
        imgFastEmoji1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment("[face]emoji:009.png[/face]");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        imgFastEmoji2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment("[face]emoji:010.png[/face]");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        imgFastEmoji3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment("[face]emoji:042.png[/face]");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // As with the add button, isJumpPage is set only when a listener received the click.
        viewCommentRedPacket.setOnRedPacketClickListener(new RedPacketView.ClickListener() {
            @Override
            public void onClick(boolean isReceive, RedPacketRequest redPacketRequest) {
                if (redPacketListener != null) {
                    redPacketListener.onClick(isReceive, redPacketRequest);
                    isJumpPage = true;
                }
            }
        });
    }

    public void setOnCommentClickListener(CommentClickListener l) {
        this.commentClickListener = l;
    }

    public void setOnCommentClickEventListener(CommentClickEventListener l) {
        this.commentClickEventListener = l;
    }


    public void setOnBottomCommentListener(BottomCommentListener l) {
        this.bottomCommentListener = l;
    }


    public void setOnBottomForwardClickListener(BottomForwardListener l) {
        this.bottomForwardListener = l;
    }

    public void setOnRedPacketClickListener(RedPacketView.ClickListener l) {
        this.redPacketListener = l;
    }

    public void setOnCollectClickListener(CollectClickListener l) {
        this.collectListener = l;
    }

    public void setOnCollectTouchListener(OnTouchListener l) {
        rlCollect.setOnTouchListener(l);
    }


    public void setOnAddRedPacketListener(AddRedPacketListener l) {
        this.addRedPacketListener = l;
    }


    public void setOnCommentListener(CommentListener l) {
        this.commentListener = l;
    }

    public void setOnFastCommentListener(FastCommentListener l) {
        this.fastCommentListener = l;
    }

    public void setForwardNum(int count) {
        tvMenuForward.setText(tvMenuForward.getContext().getResources().getString(R.string.share));
    }

    /**
     * Clears the text and replaces the hint, and resets the red packet. The reply target in
     * cacheObj and the tag are left as they were.
     */
    public void resetComment() {
        etComment.setText("");
        setHint("写评论..");
        viewCommentRedPacket.reset();
    }

    /**
     * Runs in order: network check, empty check, length check, hiding the keyboard, collapsing the
     * foot, then the listener. Whitespace-only text counts as empty after trim. With maxCount 2000
     * and 2001 characters, it shows a toast and returns without calling the listener. The listener
     * gets the box still holding its text.
     */
    public final void submitComment() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getResources().getString(R.string.not_net_toast));
            return;
        }
        String content = etComment.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.show("内容不能为空~");
            KeyboardUtils.hideKeyboard();
            return;
        }
        if (maxCount > 0 && content.length() > maxCount) {
            ToastUtils.show("内容不能超过" + maxCount + "个字");
            KeyboardUtils.hideKeyboard();
            return;
        }
        InputHelper.hideSoftInput(etComment, activity);
        //关闭了键盘，下一次点底部输入框的时候 变成默认提示
        if (isCommentFootShown()) {
            hideCommentFoot();
            etComment.setHint("写评论……");
        }
        if (commentListener != null) {
            commentListener.onComment(etComment);
        }
    }


    /**
     * getRedPacketRequest returns this info only while the view stays visible and red packets are
     * enabled.
     */
    public void showRedPacket(String redPacketId, String discuzcaptcha, String discuzsecmodid) {
        viewCommentRedPacket.setVisibility(VISIBLE);
        viewCommentRedPacket.setRedPacketInfo(new RedPacketBean(redPacketId, discuzcaptcha, discuzsecmodid));
    }

    /**
     * Shares its reset steps with showSimpleMode and adds the menu row with comment and like shown
     * and forward hidden. The avatar comes from UserDetailPrefs only when logged in. Otherwise
     * loadAvatar falls back to its default image.
     */
    public void showMenuSimple() {
        hideCommentLayout();
        hideUpView();
        hideCollect();
        hideShare();
        hideAtIcon();

        llMenu.setVisibility(VISIBLE);
        llMenuForward.setVisibility(GONE);
        llMenuComment.setVisibility(VISIBLE);
        llMenuLike.setVisibility(VISIBLE);

        //初始化评论默认状态
        llCommentAvatarSimple.setVisibility(VISIBLE);
        rl_comment.setVisibility(GONE);
        upLayout.setVisibility(GONE);

        etComment.setText("");
        tvCommentContent.setContent(hint);
        tvCommentContent.setTextColor(descColor);
        String avatarUrl = null;
        if (UserSession.isLogin()) {
            avatarUrl = UserDetailPrefs.getAvatar();
        }
        loadAvatar(avatarUrl);

    }

    /**
     * Unlike the other modes, this also shows the quick emoji row. It does not touch rl_comment,
     * upLayout or the avatar line.
     */
    public void showCommentMode() {
        hideCommentLayout();
        hideUpView();
        hideCollect();
        hideShare();
        hideAtIcon();
        showMenu();
        showFastEmojiGroup();
        tvComment.setContent(hint);

        tvCommentContent.setContent(hint);
        etComment.setText("");
    }


    public void showSimpleMode() {
        hideCommentLayout();
        hideUpView();
        hideCollect();
        hideShare();
        hideAtIcon();

        //初始化评论默认状态
        llCommentAvatarSimple.setVisibility(VISIBLE);
        rl_comment.setVisibility(GONE);
        upLayout.setVisibility(GONE);

        etComment.setText("");
        tvCommentContent.setContent(hint);
        tvCommentContent.setTextColor(descColor);
        String avatarUrl = null;
        if (UserSession.isLogin()) {
            avatarUrl = UserDetailPrefs.getAvatar();
        }
        loadAvatar(avatarUrl);
    }

    /**
     * Does the same hiding and reset as showCommentMode, but does not show the menu row or the
     * quick emoji row.
     */
    public void showCommentModeNoMenu() {
        hideCommentLayout();
        hideUpView();
        hideCollect();
        hideShare();
        hideAtIcon();

        tvComment.setContent(hint);
        tvCommentContent.setContent(hint);
        etComment.setText("");
    }


    /**
     * The cover view becomes visible with the foot, so a tap outside the input reaches the
     * view_cover handler.
     */
    public void showCommentFoot() {
        llCommentFoot.setVisibility(VISIBLE);
        view_cover.setVisibility(VISIBLE);
        llFuncFoot.setVisibility(GONE);
        ivEmoji.setSelected(false);//表情按钮状态处理
    }

    public final void showFastEmojiGroup() {
        llFastEmojiGroup.setVisibility(VISIBLE);
    }

    public void showSendButton() {
        footSendButton.setVisibility(VISIBLE);
    }

    /**
     * Returns early when already collapsed, so the keyboard is not hidden again. With showFuncFoot
     * false, llFuncFoot stays gone, so the guard never matches and every call runs in full.
     */
    public void hideCommentFoot() {
        if (llCommentFoot.getVisibility() == View.GONE && llFuncFoot.getVisibility() == View.VISIBLE)
            return;
        hideKeyboard();
        llCommentFoot.setVisibility(View.GONE);
        view_cover.setVisibility(View.GONE);
        if (showFuncFoot) {
            llFuncFoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether collapsing the input foot brings llFuncFoot back.
     */
    public boolean showFuncFoot = true;

    /**
     * The null check lets this be called before the views are bound.
     */
    public void setShowFuncFoot(boolean showFuncFoot) {
        this.showFuncFoot = showFuncFoot;
        if (llFuncFoot != null) {
            llFuncFoot.setVisibility(showFuncFoot ? VISIBLE : GONE);
        }
    }

    public void showCommentInput() {
        updateCommentInput(true);
    }


    /**
     * Passing true forgets the reply target for a fresh comment. Passing false, as the emoji
     * toggle does, keeps it.
     */
    public void updateCommentInput(boolean isTouchComment) {
        if (!clickable) {
            return;
        }
        if (isTouchComment) {
            setTag(null);
            setCacheObj(null);
        }
        showCommentFoot();
        KeyboardUtils.showKeyboard(etComment);
    }

    public final void showMenu() {
        llMenu.setVisibility(VISIBLE);
    }

    /**
     * Only the like image gets the click handler, not the whole llMenuLike row.
     */
    public void setOnLikeClickListener(LikeClickListener l) {
        this.likeListener = l;
        imgMenuLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    likeListener.onLikeCallback();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * A null or empty address is replaced by a fixed default image address before loading.
     */
    public void loadAvatar(String avatar) {
        if (!StringUtils2.isNotEmpty(avatar)) {
            avatar = "https://app-assets.example/emoji_ip.png";
        }
        ImageLoader2.getInstance().display(activity, imgCommentAvatar, avatar);
    }

    public void setHint(String hint) {
        etComment.setHint(hint);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnShareClickListener(OnClickListener l) {
        rlShare.setOnClickListener(l);
    }

    public void setOnUpClickListener(UpClickListener l) {
        this.upListener = l;
        ivUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isUp = upListener.onUpClick(ivUp, null);
                if (isUp) {
                    ivUp.setPraised(!ivUp.isPraised(), true);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setOnUpTouchListener(OnTouchListener l) {
        ivUp.setOnTouchListener(l);
    }

    public void setOnBackgroundClickListener(BackgroundClickListener l) {
        this.backgroundClickListener = l;
    }

    public AnimateUpView getUpImage() {
        return ivUp;
    }

    public RelativeLayout getUpLayout() {
        return upLayout;
    }


    public Object getCacheObj() {
        return cacheObj;
    }

    public void setUpCount(int upCount) {
    }

    /**
     * When selected, the label uses live_red. Otherwise it uses the theme's firstTitleColor.
     */
    public void setBlinkLikeSelected(boolean isSelect) {
        imgMenuLike.setSelected(isSelect);
        int color = isSelect ? activity.getResources().getColor(R.color.live_red) : CSDNUtils.getThemeColor(activity, R.attr.firstTitleColor);
        tvMenuLike.setTextColor(color);
    }

    /**
     * A count of 0 or less shows the text label instead of a number. For example, 0 shows the
     * label and 12 shows "12".
     */
    public void setBlinkLikeCount(int count) {
        if (count <= 0) {
            tvMenuLike.setText("点赞");
        } else {
            tvMenuLike.setText(String.valueOf(count));
        }
    }

    public void setBlinkCommentCount(int count) {
        if (count <= 0) {
            tvMenuComment.setText("评论");
        } else {
            tvMenuComment.setText(String.valueOf(count));
        }
    }


    public void setCacheObj(Object cacheObj) {
        this.cacheObj = cacheObj;
    }


    public RedPacketRequest getRedPacketRequest() {
        if (viewCommentRedPacket.getVisibility() == VISIBLE && redPacketEnabled) {
            return viewCommentRedPacket.getRedPacketInfo();
        } else {
            return null;
        }
    }

    public boolean getIsAt() {
        return isAt;
    }

    public boolean getCollectSelected() {
        if (rlCollect != null) {
            return rlCollect.isSelected();
        }
        return false;
    }

    public RelativeLayout getRlCollect() {
        return rlCollect;
    }

    public void setCollectSelect(boolean selected) {
        if (rlCollect != null) {
            rlCollect.setSelected(selected);
        }
    }


    public CSDNEditText getEditText() {
        return etComment;
    }

    /**
     * Also makes llComment visible, even if a mode method hid it. A count of 0 or less hides the
     * number and empties its text.
     */
    public void setCommentCount(int countN) {
        llComment.setVisibility(View.VISIBLE);
        int countX = countN;
        if (countX > 0) {
            tvCommentCount.setVisibility(VISIBLE);
            tvCommentCount.setText(String.valueOf(countX));
        } else {
            tvCommentCount.setVisibility(GONE);
            tvCommentCount.setText("");
        }
    }

    /**
     * Reads the current count back from the text view. Empty text, which setCommentCount leaves
     * for a count of 0, counts as 0, so "" becomes 1 and "41" becomes 42. Any other non-integer
     * text makes Integer.valueOf throw NumberFormatException.
     */
    public void incrementCommentCount() {
        int count = 0;
        if (!StringUtils2.isEmpty(tvCommentCount.getText())) {
            count = Integer.valueOf(tvCommentCount.getText().toString());
        }
        count++;
        setCommentCount(count);
    }

    /**
     * The order matters: showCommentInput clears the tag and cacheObj, so the new target must be
     * stored after it. Without login it opens the login page and stops. Red packets are enabled
     * only when requested and the add icon is visible, which only the enable-red-packet attribute
     * makes it.
     */
    public void showReplyInput(String userName, Object cacheObj, boolean enableRedPacket) {
        if (!clickable) {
            return;
        }
        if (!UserSession.isLogin()) {
            LoginNavigator.openLoginPage(activity);
            return;
        }
        if (StringUtils2.isNotEmpty(userName)) {
            setHint("回复" + userName + "：");
        } else {
            setHint("写评论");
        }
        showCommentInput();
        if (cacheObj != null) {
            setCacheObj(cacheObj);
            setTag(cacheObj);
        }
        setRedPacketEnable(enableRedPacket && ivAddRedPacket.getVisibility() == VISIBLE);
    }

    /**
     * With a bizBean, the input opens from the checker's callback, and only when shouldIntercept
     * is false. Without one, it opens directly.
     */
    public void checkAndReply(String userName, Object cacheObj, boolean enableRedPacket) {
        if (bizBean != null) {
            LoginBindChecker.checkBindPermission(activity, bizBean.biz, bizBean.subBiz, shouldIntercept -> {
                if (!shouldIntercept) {
                    showReplyInput(userName, cacheObj, enableRedPacket);
                }
            });
        } else {
            showReplyInput(userName, cacheObj, enableRedPacket);
        }
    }

    public void setBizBean(BizBean bizBean) {
        this.bizBean = bizBean;
    }

    /**
     * super.setClickable is not called, so this gates only the input-opening methods and leaves
     * the View's own clickable state unchanged.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public void setShowForward(boolean showForward) {
    }


    public class CommentKeyboardListener implements KeyboardHeightObserver.KeyboardListener {

        @Override
        public void onKeyboardChanged(boolean keyboardShown, int keyboardHeight) {
            Logger5.log("CommentViewKeyBoardListener", "执行了 isShow:" + keyboardShown + "  mIsJumpPage" + isJumpPage);
            if (isJumpPage) {
                isJumpPage = false;
                return;
            }
            pendingShow = keyboardShown;
            ivEmoji.setSelected(!keyboardShown);
            if (keyboardShown) {
                showCommentFoot();
            } else if (!emojiView.isPanelVisible()) {
                hideCommentFoot();
            }
            isJumpPage = false;
        }
    }


    public void setUpState(boolean isUp, boolean removeAnim) {
        ivUp.setPraised(isUp, removeAnim);
    }

    /**
     * Builds a one-entry map under "comment_content". Nothing is sent when no FastCommentListener
     * is set.
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    private void sendComment(String comment) {
        if (fastCommentListener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("comment_content", comment);
            fastCommentListener.onFastComment(map);
        }
    }
}
