/*
 * Data-binding adapters that push like state and counts into a CommentView and wire up its comment
 * callbacks. Both the full comment box and the fast-comment path show a loading indicator, build a
 * CommentRequest and hand it to the bound OnSendCommentListener. Nothing is sent when no listener
 * is bound.
 */
package unnamed;

import androidx.databinding.BindingAdapter;

import java.util.Map;

import net.torrilor.csdnplus.bean.CommentRequest;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;

public class CommentBindingAdapters {

  /**
   * All three attributes map to one call, so the like state, count and click listener are set
   * together.
   */
  @BindingAdapter({"bind_comment_view_praise", "bind_comment_view_praise_num", "bind_comment_view_praise_listener"})
  public static void bindPraise(CommentView comment, boolean isPraised, int likeCount, CommentView.LikeClickListener likeClickListener) {
    if (comment == null) {
      return;
    }
    comment.setBlinkLikeSelected(isPraised);
    comment.setBlinkLikeCount(likeCount);
    comment.setOnLikeClickListener(likeClickListener);
  }

  @BindingAdapter("bind_comment_view_forward_num")
  public static void bindForwardNum(CommentView comment, int forwardNum) {
    if (comment == null) {
      return;
    }
    comment.setForwardNum(forwardNum);
  }

  @BindingAdapter("bind_comment_view_comment_listener")
  public static void bindCommentListener(CommentView comment, OnSendCommentListener listener) {
    if (comment == null) {
      return;
    }
    comment.setOnCommentListener(new CommentView.CommentListener() {
      @Override
      public void onComment(CSDNEditText editText) {
        if (listener == null) {
          return;
        }
        BlinkComment blinkComment = null;
        int parentId = 0;
        // When the view caches a BlinkComment, its ids set parentId: a comment with parentId 5
        // gives 5, while one with parentId 0 and id 9 gives 9; without a cached comment parentId
        // stays 0.
        if (comment.getCacheObj() instanceof BlinkComment) {
          blinkComment = (BlinkComment) comment.getCacheObj();
          parentId = blinkComment.parentId > 0 ? blinkComment.parentId : blinkComment.id;
        }
        String originText = editText.getOriginText();
        // The loading indicator is shown before the listener is called.
        KeyboardUtils.showLoading(comment.getContext(), "正在提交评论");
        RedPacketRequest redPacketRequest = comment.getRedPacketRequest();
        CommentRequest ror = new CommentRequest();
        ror.originText = originText;
        ror.parentId = parentId;
        ror.packetRequest = redPacketRequest;
        ror.blinkComment = blinkComment;
        listener.onSendComment(ror);
      }
    });
    comment.setOnFastCommentListener(map -> sendFastComment(listener, comment, map));
  }

  /**
   * Fast comments read their text from the "comment_content" entry and always go out with parentId
   * 0 and no red packet request or cached comment.
   */
  public static void sendFastComment(OnSendCommentListener listener, CommentView comment, Map object) {
    if (listener == null) {
      return;
    }
    String text = (String) object.get("comment_content");
    KeyboardUtils.showLoading(comment.getContext(), "正在提交评论");
    CommentRequest ror = new CommentRequest();
    ror.originText = text;
    ror.parentId = 0;
    listener.onSendComment(ror);
  }

  public interface OnSendCommentListener {

    void onSendComment(CommentRequest request);
  }

}
