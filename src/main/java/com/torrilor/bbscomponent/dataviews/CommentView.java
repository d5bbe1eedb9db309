/*
 * Builds a bottom bar for a post or article screen that switches between two footers: a function
 * footer (comment count, collect, up, share) and a comment footer (edit text, emoji, @ and send
 * buttons) with a cover view over the content behind it. Taps on the comment area, the keyboard
 * listener held by the emoji view, and the cover tap move the bar between these two states through
 * showCommentFoot and showFuncFoot. Text typed in the edit text is mirrored into a one-line
 * preview, and submitting runs through comment(), which checks the network and non-empty text
 * before handing the edit text to OnCommentListener. The context passed in must be an Activity,
 * and setClickable/mClickable gates whether the input can be opened at all.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.content.Context;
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

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.dataviews.view.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import com.torrilor.bbscomponent.listener.KeyboardChangeListener;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.RouteManager;
import unnamed.StringUtils;

public class CommentView extends RelativeLayout {
  /**
   * Keeps the footers in step with the soft keyboard: keyboard shown means comment footer,
   * keyboard hidden means function footer, unless the emoji panel is open in the keyboard's place,
   * in which case the comment footer stays.
   */
  class CommentViewKeyBoardListener implements KeyboardChangeListener.KeyBoardListener {

    private CommentViewKeyBoardListener() {}

    @Override public void onKeyboardChange(boolean isShow, int keyboardHeight) {
      // The emoji icon is selected while the keyboard is hidden, so its state follows which input
      // (keyboard or emoji panel) is active.
      ivEmoji.setSelected(!isShow);
      if (isShow) {
        showCommentFoot();
      } else {
        if (!emojiView.isEmojiShow()) {
          showFuncFoot();
        }
      }
    }
  }

  public interface OnCollcetClickListener {
    void onCollcetClick(View view);
  }

  public interface OnCommentListener {
    void onComment(CSDNEditText tvComment);
  }

  public interface OnCommentViewClickListener {
    void onCommentClick(View v);
  }

  public interface OnBottomCommentClickListener {
    void onCommentClick(CSDNEditText tvComment);
  }

  /**
   * Returning true makes the click handler flip the up view's checked state; the handler in
   * setOnUpClickListener passes null for tvUpNum.
   */
  public interface OnUpClickListener {
    boolean onUpClick(AnimateUpView v, TextView tvUpNum);
  }

  private OnCommentViewClickListener mOnCommentViewClickListener;
  private OnCollcetClickListener mOnCollectClickListener;
  private OnCommentListener mOnCommentListener;
  private OnBottomCommentClickListener mOnBottomCommentClickListener;
  private OnUpClickListener mOnUpClickListener;
  private OnCommentClickEventListener mOnCommentClickEventListener;
  private EmojiView emojiView;
  private View view_cover;
  private View viewCommentLine;
  private CSDNEditText etComment;
  private ImageView ivEmoji, ivAt;
  private TextView tvCommentCount, tvSend;
  private RelativeLayout rlCollect;
  private RelativeLayout rl_comment;
  private AnimateUpView ivUp;
  private RelativeLayout rlShare;
  private LinearLayout llComment;
  private CSDNTextView tvComment;
  private LinearLayout llCommentFoot;
  private LinearLayout llFuncFoot;
  private View viewCommenBlank;
  /**
   * Shown in the preview text in the hint color whenever the edit text is empty.
   */
  private String hint = "写评论";
  /**
   * Loaded once in init and used by the text-change listener to colour the preview as real text or
   * as hint.
   */
  private int mTextColor, mHintColor;
  public static final int REQ_AT = 2000;
  private Activity mActivity;
  /**
   * Kept in place of View's own clickable flag; when false, tapping the comment area and both
   * showInputMethod variants do nothing beyond notifying OnCommentClickEventListener.
   */
  private boolean mClickable = true;
  /**
   * Decides whether showFuncFoot may reveal the function footer; set through setShowFuncFoot.
   */
  private boolean mIsShowFunc = true;

  public CommentView(Context context) {
    super(context);
    // The cast throws ClassCastException if the view is inflated with a context that is not an
    // Activity.
    this.mActivity = (Activity) context;
    init();
  }

  public CommentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mActivity = (Activity) context;
    init();
  }

  public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mActivity = (Activity) context;
    init();
  }

  /**
   * True when the @ request came from typing in the edit text, false when it came from the @
   * button.
   */
  private boolean mIsEditAt;

  public boolean getIsAt() {
    return mIsEditAt;
  }

  private void init() {
    if (mActivity == null) return;
    View view = LayoutInflater.from(mActivity).inflate(R.layout.bbs_view_comment_layout, this);
    llFuncFoot = view.findViewById(R.id.ll_func_foot);
    llComment = view.findViewById(R.id.ll_comment);
    viewCommenBlank = view.findViewById(R.id.view_comment_blank);
    tvCommentCount = view.findViewById(R.id.tvcomment);
    rlCollect = view.findViewById(R.id.rlcollect);
    ivUp = view.findViewById(R.id.up_view);
    tvComment = view.findViewById(R.id.tv_comment);
    rlShare = view.findViewById(R.id.rl_share);
    llCommentFoot = view.findViewById(R.id.ll_comment_foot);
    etComment = view.findViewById(R.id.edittextcomment);
    ivEmoji = view.findViewById(R.id.iv_add_face_create_topic);
    emojiView = view.findViewById(R.id.emoji_view);
    view_cover = view.findViewById(R.id.view_cover);
    ivAt = view.findViewById(R.id.iv_add_at);
    tvSend = view.findViewById(R.id.tv_send);
    viewCommentLine = view.findViewById(R.id.view_comment_line);
    rl_comment = view.findViewById(R.id.rl_comment);
    // Send stays disabled until the text-change listener sees non-empty text.
    tvSend.setEnabled(false);
    mHintColor = mActivity.getResources().getColor(R.color.bbs_edittext_hint);
    mTextColor = mActivity.getResources().getColor(R.color.bbs_night_item_background);
    // Binds the emoji panel to the edit text so picked emoji go into it.
    emojiView.bindEditText(etComment);
    // Starts in the collapsed state, with the function footer shown if mIsShowFunc allows it.
    showFuncFoot();
    initListener();
  }

  private void initListener() {
    // The foot bars swallow clicks so they don't reach the views below
    llCommentFoot.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    llFuncFoot.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    etComment.setOnEditAtUserListener(new CSDNEditText.OnEditAtUserListener() {
      @Override public void onAtUserClick(boolean isAt) {
        mIsEditAt = isAt;
        toAtUser();
      }
    });

    emojiView.setOnKeyboardListener(new CommentViewKeyBoardListener());
    // The emoji panel's own send action goes through the same checks as the send button.
    emojiView.setOnCommentClickListener(new EmojiView.OnCommentClickListener() {
      @Override public void onCommentClickListener() {
        comment();
      }
    });
    etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is consumed; any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          comment();
          return true;
        } else {
          return false;
        }
      }
    });
    // Mirrors the edit text into the preview: an empty original text disables send and shows the
    // hint in the hint color, otherwise send is enabled and the text is shown in the normal color.
    etComment.setOnCsdnTextChangeListener(new CSDNEditText.OnCsdnTextChangeListener() {
      @Override public void onTextChanged() {
        String originText = etComment.getOriginText();
        if (StringUtils.isEmpty(originText)) {
          tvSend.setEnabled(false);
          tvComment.setContent(hint);
          tvComment.setTextColor(mHintColor);
        } else {
          tvSend.setEnabled(true);
          tvComment.setContent(originText);
          tvComment.setTextColor(mTextColor);
        }
      }
    });
    // The order matters: the event listener is told first even when the view is not clickable,
    // then the clickable gate, then a logged-out user is routed to the quick login page instead of
    // getting the keyboard.
    rl_comment.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnCommentClickEventListener != null) {
          mOnCommentClickEventListener.onCommentClick();
        }
        if (!mClickable) {
          NBSActionInstrumentation.onClickEventExit();
          ASMProbeHelp.getInstance().trackViewOnClick(v, false);
          com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
          return;
        }
        if (!LoginSP.isLogin()) {
          RouteManager.getInstance().getRouter().jump(mActivity, "csdnapp://app.torrilor.net/login/quick", null);
          NBSActionInstrumentation.onClickEventExit();
          ASMProbeHelp.getInstance().trackViewOnClick(v, false);
          com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
          return;
        }
        showInputMethod();
        showCommentFoot();
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });

    // Swaps between keyboard and emoji panel based on the application-wide keyboard flag: with the
    // keyboard up the panel opens and the keyboard closes, otherwise the panel closes and the
    // keyboard comes back.
    ivEmoji.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (BbsApplication.isShowKeyboard) {
          emojiView.showEmojiHideBlank();
          hideInputMethod();
        } else {
          emojiView.hideEmojiShowBlank();
          showInputMethod();
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    llComment.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnCommentViewClickListener != null) {
          mOnCommentViewClickListener.onCommentClick(llComment);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    rlCollect.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnCollectClickListener != null) {
          mOnCollectClickListener.onCollcetClick(rlCollect);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    tvSend.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        comment();
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    // Tapping the cover outside the input collapses back to the function footer.
    view_cover.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        hideInputMethod();
        showFuncFoot();
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
    ivAt.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        mIsEditAt = false;
        toAtUser();
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
  }

  /**
   * Checks run in order: no network shows a toast and stops; text that trims to empty, such as
   * three spaces, shows a toast and dismisses any dialog; otherwise the keyboard closes, the bar
   * collapses if the comment footer is open, and the edit text is passed to the listener without
   * being cleared here.
   */
  private void comment() {
    if (!AppUtil.isNetworkAvailable()) {
      ToastUtils.showTextToast(getResources().getString(R.string.bbs_not_net_toast));
      return;
    }
    if (etComment.getText().toString().trim().length() == 0) {
      ToastUtils.showTextToast("内容不能为空~");
      ViewShowUtils.dismissDialog();
    } else {
      ViewShowUtils.hideInputMethod(etComment);
      if (isEmojiVisbile()) {
        showFuncFoot();
        etComment.setHint("写评论……");
      }
      if (mOnCommentListener != null) {
        mOnCommentListener.onComment(etComment);
      }
    }
  }

  public void hideComment() {
    llComment.setVisibility(GONE);
  }

  /**
   * Strips the bar down to the input: comment count, up, collect and share are hidden, the preview
   * goes back to the hint and the edit text is emptied.
   */
  public void blinMode() {
    hideComment();
    hideUp();
    hideCollect();
    findViewById(R.id.rl_share).setVisibility(GONE);
    tvComment.setContent(hint);
    etComment.setText("");
  }

  /**
   * Hides the up view's parent container, so the whole up area goes, not just the icon.
   */
  public void hideUp() {
    ((ViewGroup) ivUp.getParent()).setVisibility(GONE);
  }

  public void hideCollect() {
    rlCollect.setVisibility(GONE);
  }

  public void hideAt() {
    ivAt.setVisibility(GONE);
  }

  public void hideShare() {
    rlShare.setVisibility(GONE);
  }

  public void hideLine() {
    viewCommentLine.setVisibility(GONE);
  }

  public void hideInputMethod() {
    ViewShowUtils.hideInputMethod(etComment);
  }

  /**
   * Opens the comment footer and keyboard, then clears this view's tag; showInputMethodNotClearTag
   * does the same but keeps whatever a caller stored with setTag.
   */
  public void showInputMethod() {
    if (!mClickable) return;
    showCommentFoot();
    ViewShowUtils.showInputMethod(etComment);
    setTag(null);
  }

  public void showInputMethodNotClearTag() {
    if (!mClickable) return;
    showCommentFoot();
    ViewShowUtils.showInputMethod(etComment);
  }

  /**
   * A count above zero is shown as its number; zero or less hides the counter and empties its
   * text, which addCommentCount later reads as 0.
   */
  public void setCommentCount(int child) {
    llComment.setVisibility(VISIBLE);
    if (child > 0) {
      tvCommentCount.setVisibility(VISIBLE);
      tvCommentCount.setText(String.valueOf(child));
    } else {
      tvCommentCount.setVisibility(GONE);
      tvCommentCount.setText("");
    }
  }

  public void setCollectSelect(boolean isSelected) {
    if (rlCollect != null) {
      rlCollect.setSelected(isSelected);
    }
  }

  public void setUpSelected(boolean hasUp, boolean isCount) {
    ivUp.setChecked(hasUp, isCount);
  }

  public void setUpCount(int count) {
  }

  /**
   * Parses the counter's current text and adds one: "5" becomes 6, and an empty counter becomes 1;
   * text that is not an integer throws NumberFormatException.
   */
  public void addCommentCount() {
    int result = 0;
    if (!StringUtils.isEmpty(tvCommentCount.getText().toString())) {
      result = Integer.valueOf(tvCommentCount.getText().toString());
    }
    result = result + 1;
    setCommentCount(result);
  }

  /**
   * Reports whether the comment footer is visible, which is the state the emoji panel lives in.
   */
  public boolean isEmojiVisbile() {
    return llCommentFoot.getVisibility() == VISIBLE;
  }

  public void setHint(String hint) {
    etComment.setHint(hint);
  }

  /**
   * Returns early when already collapsed; otherwise closes the keyboard, hides the comment footer
   * and cover, and shows the function footer only when mIsShowFunc is true.
   */
  public void showFuncFoot() {
    if (llCommentFoot.getVisibility() == GONE && llFuncFoot.getVisibility() == VISIBLE) return;
    hideInputMethod();
    llCommentFoot.setVisibility(GONE);
    view_cover.setVisibility(GONE);
    if (mIsShowFunc) llFuncFoot.setVisibility(VISIBLE);
  }

  /**
   * Only switches the footers and shows the cover; the keyboard is opened separately by
   * showInputMethod.
   */
  public void showCommentFoot() {
    llCommentFoot.setVisibility(VISIBLE);
    view_cover.setVisibility(VISIBLE);
    llFuncFoot.setVisibility(GONE);
  }

  public void setOnCommentClickListener(OnCommentViewClickListener listener) {
    mOnCommentViewClickListener = listener;
  }

  public void setOnCollectClickListener(OnCollcetClickListener listener) {
    mOnCollectClickListener = listener;
  }

  /**
   * The up view's click handler is installed only here and calls the listener without a null
   * check, so a null listener makes a later tap throw.
   */
  public void setOnUpClickListener(OnUpClickListener listener) {
    mOnUpClickListener = listener;
    ivUp.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnUpClickListener.onUpClick(ivUp, null)) {
          ivUp.setChecked(!ivUp.isChecked(), true);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      }
    });
  }

  public void setOnShareClickListener(OnClickListener listener) {
    rlShare.setOnClickListener(listener);
  }

  public void setOnCommentListener(OnCommentListener listener) {
    mOnCommentListener = listener;
  }

  public void setOnBottomCommentListener(OnBottomCommentClickListener listener) {
    mOnBottomCommentClickListener = listener;
  }

  public void setOnCommentClickEventListener(OnCommentClickEventListener listener) {
    mOnCommentClickEventListener = listener;
  }

  public interface OnCommentClickEventListener {
    void onCommentClick();
  }

  private void toAtUser() {
    hideInputMethod();
  }

  public CSDNEditText getEditText() {
    return etComment;
  }

  /**
   * Stores the flag only and does not call super, so the View's own clickable state is left
   * unchanged.
   */
  @Override public void setClickable(boolean clickable) {
    mClickable = clickable;
  }

  @Override public boolean isClickable() {
    return mClickable;
  }

  /**
   * Applies at once and also governs every later showFuncFoot call.
   */
  public void setShowFuncFoot(boolean showFuncFoot) {
    mIsShowFunc = showFuncFoot;
    if (llFuncFoot != null) {
      llFuncFoot.setVisibility(showFuncFoot ? VISIBLE : GONE);
    }
  }

  public RelativeLayout getRlCollect() {
    return rlCollect;
  }
}
