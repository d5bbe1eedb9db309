/*
 * Makes a tap anywhere on the row start a reply to that comment through the holder, then reports
 * the click to the analytics probe, matching what CommentClickListener does for the comment area.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class ItemClickListener implements View.OnClickListener {

    private final BlinkCommentSecondHolder holder;

    ItemClickListener(BlinkCommentSecondHolder holder) {
        this.holder = holder;
    }

    @Override
    @NeedLogin @NeedNet
    @SingleClick
    public void onClick(View v) {
        holder.reply();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

}
