/*
 * Clickable text span that opens a user's personal center page for the stored username and reports
 * the click to the tracking helper.
 */
package net.torrilor.csdnplus.utils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

public class UserSpan extends ClickableSpan {

    public String username;

    public UserSpan(String username) {
        this.username = username;
    }

    @SingleClick
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(widget.getContext(), PersonalCenterActivity.class);
        intent.putExtra("username", username);
        // SINGLE_TOP reuses the activity if it is already on top instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        widget.getContext().startActivity(intent);
        ASMProbeHelp.getInstance().trackViewOnClick(widget,false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the default link styling from super but drops the underline.
        ds.setUnderlineText(false);
    }
}
