/*
 * Handles a tap on the publish area by starting blink publishing from the stored activity and
 * recording the click, with the handler annotated NeedLogin and SingleClick.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.BlinkPostManager;
import android.app.Activity;

class PublishClickListener implements View.OnClickListener {
    private final Activity topicActivity;

    public PublishClickListener(Activity topicActivity) {
        this.topicActivity = topicActivity;
    }

    @NeedLogin
    @SingleClick
    @Override
    public void onClick(View v) {
        BlinkPostManager.publishBlink(topicActivity);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
