/*
 * Starts this web popup screen and passes the page address as the string extra "url".
 */
package net.torrilor.csdnplus.module.pushweb;

import android.app.Activity;
import android.content.Intent;

import net.torrilor.csdnplus.activity.WebPopActivity;

/**
 * 推送与活动弹窗打开的网页，以弹层网页展示
 */
public class PushWebActivity extends WebPopActivity {

    public static void startActivity(String url, Activity activity) {
        // A null activity makes the call return without starting anything. A null url is still
        // placed in the Intent.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PushWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
