/*
 * Connects each FocusHolder field to its view in the item layout, looking each one up by id and
 * checking its type. It also attaches the click listener that calls text_update. unbind reverses
 * this: it nulls every field, detaches the listener and lets the binding be cleared once only. The
 * string passed with each lookup names the field, and the method for text_update, for the error a
 * lookup raises when the view is missing or has the wrong type.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EllipsizeLayout;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FocusHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private FocusHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View textUpdateView;

  @UiThread
  public FocusHolder_ViewBinding(final FocusHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent from source or the view is not of the given
    // class. The assignments therefore succeed only if the inflated layout contains every id
    // listed here.
    target.layoutContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.imgHead = ViewFinder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvFrom = ViewFinder.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.elFrom = ViewFinder.findRequiredViewAsType(source, R.id.el_from, "field 'elFrom'", EllipsizeLayout.class);
    target.tvAction = ViewFinder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvAction'", TextView.class);
    target.textDel = ViewFinder.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", RoundTextView.class);
    // The update button is found untyped first, because the same view is used twice: it is cast
    // for the field and it takes the click listener.
    view = ViewFinder.findRequiredView(source, R.id.text_update, "field 'textUpdate' and method 'text_update'");
    target.textUpdate = ViewFinder.castView(view, R.id.text_update, "field 'textUpdate'", RoundTextView.class);
    textUpdateView = view;
    // Taps on the update button reach text_update through this listener, with NBS enter and exit
    // calls around the call.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView,this);
        target.text_update(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.imgBig = ViewFinder.findRequiredViewAsType(source, R.id.img_big, "field 'imgBig'", RoundImageView.class);
    target.tvTagBig = ViewFinder.findRequiredViewAsType(source, R.id.tv_tag_big, "field 'tvTagBig'", RoundTextView.class);
    target.tvText = ViewFinder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", CSDNTextView.class);
    target.tvSrcText = ViewFinder.findRequiredViewAsType(source, R.id.tv_src_text, "field 'tvSrcText'", TextView.class);
    target.imgSmall = ViewFinder.findRequiredViewAsType(source, R.id.img_small, "field 'imgSmall'", RoundImageView.class);
    target.relImg = ViewFinder.findRequiredViewAsType(source, R.id.rel_img, "field 'relImg'", RelativeLayout.class);
    target.layoutLink = ViewFinder.findRequiredViewAsType(source, R.id.layout_link, "field 'layoutLink'", LinearLayout.class);
    target.layoutText = ViewFinder.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.imgLink = ViewFinder.findRequiredViewAsType(source, R.id.img_link, "field 'imgLink'", ImageView.class);
    target.tvLink = ViewFinder.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.llComment = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", CSDNTextView.class);
    target.llCommentBlogBbs = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment_blog_bbs, "field 'llCommentBlogBbs'", LinearLayout.class);
    target.tvCommentBlogTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment_blog_title, "field 'tvCommentBlogTitle'", TextView.class);
    target.tvCommentBlogDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment_blog_desc, "field 'tvCommentBlogDesc'", TextView.class);
    target.llCommentBlink = ViewFinder.findRequiredViewAsType(source, R.id.ll_comment_blink, "field 'llCommentBlink'", LinearLayout.class);
    target.tvCommentBlink = ViewFinder.findRequiredViewAsType(source, R.id.tv_commen_blink, "field 'tvCommentBlink'", CSDNTextView.class);
    target.ivCommentBlink = ViewFinder.findRequiredViewAsType(source, R.id.iv_comment_blink, "field 'ivCommentBlink'", RoundImageView.class);
    // The divider and the two shadow views are stored as plain View, so no type cast is checked
    // for them.
    target.viewDivider = ViewFinder.findRequiredView(source, R.id.divider, "field 'viewDivider'");
    target.viewShadowBottom = ViewFinder.findRequiredView(source, R.id.view_shadow_bottom, "field 'viewShadowBottom'");
    target.viewShadowTop = ViewFinder.findRequiredView(source, R.id.view_shadow_top, "field 'viewShadowTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusHolder target = this.target;
    // Calling unbind a second time throws, instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the check above catches every later call even though the
    // clearing below goes through the local copy.
    this.target = null;

    target.layoutContent = null;
    target.imgHead = null;
    target.tvFrom = null;
    target.tvTime = null;
    target.elFrom = null;
    target.tvAction = null;
    target.textDel = null;
    target.textUpdate = null;
    target.imgBig = null;
    target.tvTagBig = null;
    target.tvText = null;
    target.tvSrcText = null;
    target.imgSmall = null;
    target.relImg = null;
    target.layoutLink = null;
    target.layoutText = null;
    target.imgLink = null;
    target.tvLink = null;
    target.llComment = null;
    target.tvComment = null;
    target.llCommentBlogBbs = null;
    target.tvCommentBlogTitle = null;
    target.tvCommentBlogDesc = null;
    target.llCommentBlink = null;
    target.tvCommentBlink = null;
    target.ivCommentBlink = null;
    target.viewDivider = null;
    target.viewShadowBottom = null;
    target.viewShadowTop = null;

    // Removing the listener also drops the anonymous ClickListener's reference to the holder.
    textUpdateView.setOnClickListener(null);
    textUpdateView = null;
  }
}
