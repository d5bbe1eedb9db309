/*
 * Handles a click on a second-level comment's body by passing the holder's current comment to its
 * listener, then reporting the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;

class BlogCommentSecondHolder$2 implements View.OnClickListener {
  private final BlogCommentSecondHolder holder;

  public BlogCommentSecondHolder$2(BlogCommentSecondHolder holder) {
    this.holder = holder;
  }

  @Override
  @NeedLogin

  @NeedNet
  public void onClick(View v) {

    // Nothing is forwarded until setListener and bindData have supplied both values.
    if ( holder.listener != null && holder.commentInfo != null) {
        holder.listener.onComment(holder.commentInfo);
    }
    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
  }
}
