/*
 * Click handler for the button that adds a voice recording to a blink. A disabled button does
 * nothing; otherwise the record panel is toggled when audio is allowed or team data is present,
 * and if neither holds, a toast shows audioDisabledMessage.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ToastUtils2;

@NBSInstrumented
class PublishBlinActivity$6 implements View.OnClickListener {
    final PublishBlinActivity activity;

    PublishBlinActivity$6(PublishBlinActivity activity) {
        this.activity = activity;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return repeats the exit and tracking calls so that each entered click is
        // closed and tracked on both paths.
        if (!activity.addRecordButton.isEnabled()) {
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // Same rule the permission reply applies to the record view: team data alone is enough, so
        // audioAllowed false with teamTransData set still opens the panel.
        if (activity.audioAllowed || activity.teamTransData != null) {
            activity.toggleRecordPanel();
        } else {
            ToastUtils2.show(activity.audioDisabledMessage);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
