/*
 * Handles a click on a second-level comment's praise area by asking the holder to send the like or
 * unlike request, then reporting the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class BlogCommentSecondHolder$3 implements View.OnClickListener {
  private final BlogCommentSecondHolder holder;

  public BlogCommentSecondHolder$3(BlogCommentSecondHolder holder) {
    this.holder = holder;
  }

  @Override
  @NeedLogin

  @NeedNet
  

  @SingleClick

  public void onClick(View v) {

    // requestDigg reads commentInfo, so bindData must have run first.
    holder.requestDigg();
    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
  }
}
