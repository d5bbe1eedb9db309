/*
 * Sends a tap on a reply row's comment area to the holder's reply(), then reports the click to the
 * analytics probe.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

class CommentClickListener implements View.OnClickListener {

    private final BlinkCommentSecondHolder holder;

    CommentClickListener(BlinkCommentSecondHolder holder) {
        this.holder = holder;
    }

    @Override
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(View v) {
        // reply() returns without acting while the holder has no bound comment.
        holder.reply();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

}
