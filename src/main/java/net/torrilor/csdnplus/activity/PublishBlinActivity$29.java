/*
 * Click handler for the publish button: in alter mode it saves changes to an existing blink
 * through editBlin, otherwise it records a publish-click analytics event and creates a new blink
 * through createBlin. Entry and exit monitoring calls wrap the handler, and the click is reported
 * to two tracking helpers.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.BlinkAnalytics;

@NBSInstrumented
class PublishBlinActivity$29 implements View.OnClickListener {
    final PublishBlinActivity activity;

    PublishBlinActivity$29(PublishBlinActivity activity) {
        this.activity = activity;
    }

    @Override
    @NeedLogin
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (activity.alterMode) {
            activity.editBlin();
        } else {
            // The analytics event fires only for new blinks, never for edits.
            BlinkAnalytics.trackPublishClick();
            activity.createBlin();
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
