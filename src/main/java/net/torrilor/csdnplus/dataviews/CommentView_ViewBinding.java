/*
 * Connects the child views of a CommentView to its fields and clears them again, following the
 * ButterKnife Unbinder contract. The constructor resolves each id inside a source view and stores
 * the result in the field of the same name on the target. It then reads a hint string from the
 * source's resources. unbind drops the stored target before it nulls every view field the
 * constructor set, so unbind works only once per binding. Any field added to the constructor needs
 * a matching null assignment in unbind.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.ViewFinder;

public class CommentView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its marker that the bindings were
   * already cleared.
   */
  public CommentView target;

  /**
   * Uses the CommentView as its own source, so ids are searched within its own view tree. It must
   * already contain the inflated layout when this runs.
   */
  @UiThread
  public CommentView_ViewBinding(CommentView target) {
    this(target, target);
  }

  /**
   * Ids are resolved under source, but the views are written into the fields of target. This lets
   * a separate root view supply the children.
   */
  @UiThread
  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description of the field it fills and the class assigned
    // to that field. Several of those classes are custom views, such as AnimateUpView,
    // CSDNTextView, CSDNEditText, EmojiView, CircleImageView and RedPacketView.
    target.llFuncFoot = ViewFinder.findRequiredViewAsType(source, R.id.ll_func_foot, "field 'llFuncFoot'", LinearLayout.class);
    target.llComment = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // tvCommentCount reads the id tvcomment, which is a different id from tv_comment used for
    // tvComment below. Swapping them would swap the two text views.
    target.tvCommentCount = ViewFinder.findRequiredViewAsType(source, R.id.tvcomment, "field 'tvCommentCount'", TextView.class);
    target.upLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_up, "field 'upLayout'", RelativeLayout.class);
    target.rlCollect = ViewFinder.findRequiredViewAsType(source, R.id.rlcollect, "field 'rlCollect'", RelativeLayout.class);
    // ivUp is filled with an AnimateUpView, not an ImageView class.
    target.ivUp = ViewFinder.findRequiredViewAsType(source, R.id.up_view, "field 'ivUp'", AnimateUpView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", CSDNTextView.class);
    target.rlShare = ViewFinder.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.llCommentFoot = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment_foot, "field 'llCommentFoot'", LinearLayout.class);
    target.etComment = ViewFinder.findRequiredViewAsType(source, R.id.edittextcomment, "field 'etComment'", CSDNEditText.class);
    target.ivEmoji = ViewFinder.findRequiredViewAsType(source, R.id.iv_add_face_create_topic, "field 'ivEmoji'", ImageView.class);
    target.emojiView = ViewFinder.findRequiredViewAsType(source, R.id.emoji_view, "field 'emojiView'", EmojiView.class);
    // view_cover and viewCommentLine use the untyped lookup, so each field receives a plain View
    // and no class is passed.
    target.view_cover = ViewFinder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.ivAt = ViewFinder.findRequiredViewAsType(source, R.id.iv_add_at, "field 'ivAt'", ImageView.class);
    target.tvSend = ViewFinder.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.viewCommentLine = ViewFinder.findRequiredView(source, R.id.view_comment_line, "field 'viewCommentLine'");
    target.footSendButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_foot, "field 'footSendButton'", TextView.class);
    target.llFastEmojiGroup = ViewFinder.findRequiredViewAsType(source, R.id.ll_fast_emoji_group, "field 'llFastEmojiGroup'", LinearLayout.class);
    target.imgFastEmoji1 = ViewFinder.findRequiredViewAsType(source, R.id.img_fast_emoji_1, "field 'imgFastEmoji1'", ImageView.class);
    target.imgFastEmoji2 = ViewFinder.findRequiredViewAsType(source, R.id.img_fast_emoji_2, "field 'imgFastEmoji2'", ImageView.class);
    target.imgFastEmoji3 = ViewFinder.findRequiredViewAsType(source, R.id.img_fast_emoji_3, "field 'imgFastEmoji3'", ImageView.class);
    target.llMenu = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.llMenuComment = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_comment, "field 'llMenuComment'", LinearLayout.class);
    target.tvMenuComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_comment, "field 'tvMenuComment'", TextView.class);
    target.llMenuLike = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_like, "field 'llMenuLike'", LinearLayout.class);
    target.imgMenuLike = ViewFinder.findRequiredViewAsType(source, R.id.img_menu_like, "field 'imgMenuLike'", ImageView.class);
    target.tvMenuLike = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_like, "field 'tvMenuLike'", TextView.class);
    target.llMenuForward = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_forward, "field 'llMenuForward'", LinearLayout.class);
    target.rl_comment = ViewFinder.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.tvOverflowCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_overflow_count, "field 'tvOverflowCount'", TextView.class);
    target.tvMenuForward = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_forward, "field 'tvMenuForward'", TextView.class);
    target.imgCommentAvatar = ViewFinder.findRequiredViewAsType(source, R.id.img_comment_avatar, "field 'imgCommentAvatar'", CircleImageView.class);
    target.tvCommentContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", CSDNTextView.class);
    target.llCommentAvatarSimple = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment_avatar_simple, "field 'llCommentAvatarSimple'", LinearLayout.class);
    target.ivAddRedPacket = ViewFinder.findRequiredViewAsType(source, R.id.iv_add_red_packet, "field 'ivAddRedPacket'", ImageView.class);
    target.viewCommentRedPacket = ViewFinder.findRequiredViewAsType(source, R.id.view_comment_red_packet, "field 'viewCommentRedPacket'", RedPacketView.class);

    // hint is a resource string, not a view. It is resolved once at bind time from the source's
    // context, so its value follows that context's configuration at that moment.
    Context context = source.getContext();
    target.hint = context.getResources().getString(R.string.answer2him);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentView target = this.target;
    // A second call throws IllegalStateException. Clearing this.target before the fields means a
    // repeated call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so the CommentView stops holding
    // references to its child views. hint is not a view and is left as it is.
    target.llFuncFoot = null;
    target.llComment = null;
    target.tvCommentCount = null;
    target.upLayout = null;
    target.rlCollect = null;
    target.ivUp = null;
    target.tvComment = null;
    target.rlShare = null;
    target.llCommentFoot = null;
    target.etComment = null;
    target.ivEmoji = null;
    target.emojiView = null;
    target.view_cover = null;
    target.ivAt = null;
    target.tvSend = null;
    target.viewCommentLine = null;
    target.footSendButton = null;
    target.llFastEmojiGroup = null;
    target.imgFastEmoji1 = null;
    target.imgFastEmoji2 = null;
    target.imgFastEmoji3 = null;
    target.llMenu = null;
    target.llMenuComment = null;
    target.tvMenuComment = null;
    target.llMenuLike = null;
    target.imgMenuLike = null;
    target.tvMenuLike = null;
    target.llMenuForward = null;
    target.rl_comment = null;
    target.tvOverflowCount = null;
    target.tvMenuForward = null;
    target.imgCommentAvatar = null;
    target.tvCommentContent = null;
    target.llCommentAvatarSimple = null;
    target.ivAddRedPacket = null;
    target.viewCommentRedPacket = null;
  }
}
