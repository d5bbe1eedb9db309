/*
 * Handles taps on the blacklist row of MessageSetActivity by starting BlackListActivity2 from that
 * activity; the method carries the @NeedLogin and @NeedNet markers.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.content.Intent;
import android.view.View;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;

class BlackListClickListener implements View.OnClickListener {

    /**
     * The activity that owns the row; it serves as both the intent's context and the launcher.
     */
    final MessageSetActivity activity;

    public BlackListClickListener(MessageSetActivity activity) {
        this.activity = activity;
    }

    @NeedLogin
    @NeedNet
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BlackListActivity2.class);
        activity.startActivity(intent);
    }
}
