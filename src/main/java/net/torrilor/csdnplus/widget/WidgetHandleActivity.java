/*
 * Receives taps from the home-screen widgets and routes them into the app after a short delay. A
 * static launched flag lets only one instance do this work at a time; instances created while it
 * is set finish at once. handleIntent sends visitor-mode users who have not agreed to the privacy
 * terms to VisitorMainActivity. Otherwise it maps the action to a report type and uploads a click
 * event. Then it either starts MainActivity with the same action and extras or, if MainActivity is
 * already on the activity stack, hands the intent to WidgetIntentHandler. One request code of
 * activity results is forwarded to BlinkPostManager.
 */
package net.torrilor.csdnplus.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.VisitorMainActivity;

import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.BlinkPostManager;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.WidgetIntentHandler;

/**
 * 类描述：处理桌面小组件的点击跳转
 */
public class WidgetHandleActivity extends Activity {

    public static final String TAG = "TAG_WidgetHandleActivity";

    /**
     * Process-wide flag shared by all instances; it stays set from the first successful onCreate
     * until that same instance is destroyed.
     */
    public static boolean launched;

    /**
     * Only the instance that set the flag may clear it, so a duplicate that finishes early cannot
     * release a flag held by the active instance.
     */
    private boolean ownsLaunched;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Zero animation resources suppress the transition, so the hand-off through this activity
        // is not visible.
        overridePendingTransition(0,0);
        // Returns before setContentView and before taking ownership, so a duplicate neither shows
        // a layout nor clears the flag in onDestroy.
        if(launched){
            finish();
            return;
        }
        launched = true;
        ownsLaunched = true;

        setContentView(R.layout.activity_widget_handle);
        Logger5.info(TAG, "onCreate 处理");

        StatusBarUtils.setStatusBarStyle(this, true);

        if (getIntent() == null) {
            Logger5.info(TAG, "getIntent() == null ");
            finish();
            return;
        }

        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ownsLaunched) {
            launched = false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new tap instead of the one that
        // created the activity.
        setIntent(intent);
        if (getIntent() == null) {
            Logger5.info(TAG, "getIntent() == null ");
            finish();
            return;
        }
        handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent) {
        try {

            Logger5.info(TAG, "handleData 开始处理，action: " + intent.getAction());
            Logger5.info(TAG, "handleData URL: " + intent.getStringExtra("url"));
            Logger5.info(TAG, "handleData source: " + intent.getStringExtra("source"));


            // Checked before the action, so the visitor redirect applies even when the action is
            // empty.
            if (AppPreferences.isOpenVisitor() && !AppPreferences.isAgreePrivate()) {
                redirectToVisitor();
                return;
            }

            String action = intent.getAction();
            // With an empty action, nothing is reported or routed.
            if (StringUtils2.isEmpty(action)) {
                return;
            }

            Map<String, Object> map = new HashMap<>();

            // Matching uses contains and the first branch that matches wins. For example,
            // "action_widget_open_blog_2" from a hot-rank row falls through to the last branch and
            // is reported as 热榜.
            if (action.contains("widget.c.chat.ai")) {
                map.put("type", "C知道");
            } else if (action.contains("widget.c.chat.hot") || action.contains("widget.c.chat.ask")) {
                map.put("type", "C知道搜索");

            } else if (action.contains("widget.search.CLICK")
                    || action.contains("widget.hotrank.CLICK")
                    || action.contains("widget.record.CLICK")
                    || action.contains("widget.collection.CLICK")) {
                map.put("type", "搜索");
            } else if (action.contains("action_widget_open_blog")) {
                map.put("type", "热榜");
            }
            // Unrecognised actions upload no event but are still routed below.
            if (map.containsKey("type")) {
                LogReportUtils.uploadEvent("n_home_widget_click", map);
            }

            //延迟反应一下
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // MainActivity is started carrying the original action and all extras, such as
                    // "url", so it can act on the tap itself. If it is already running,
                    // WidgetIntentHandler handles the tap directly with this activity as context.
                    if (!ActivityStack.getInstance().containsActivity(MainActivity.class)) {
                        Logger5.info(TAG, "启动MainActivity 处理");
                        Intent i = new Intent(WidgetHandleActivity.this, MainActivity.class);
                        i.setAction(intent.getAction());
                        i.putExtras(intent);
                        startActivity(i);
                    } else {
                        Logger5.info(TAG, "直接处理");
                        WidgetIntentHandler.handleWidgetAction(WidgetHandleActivity.this, intent);
                    }
                }
            },50);

        } catch (Exception e) {
            Logger5.error(TAG, "handleData 异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int requestCode1, Intent data) {
        super.onActivityResult(requestCode, requestCode1, data);
        // Only this request code is handled here: the selection result goes to BlinkPostManager
        // and this activity then closes. Other results are left to the superclass.
        if(requestCode == 1001024){
            BlinkPostManager.handleSelectionResult(this, data);
            finish();
        }
    }

    /**
     * Finishing right after the start removes this activity from the back stack, so returning does
     * not land on it.
     */
    public final void redirectToVisitor() {
        Intent i = new Intent(this, VisitorMainActivity.class);
        startActivity(i);
        finish();
    }

}
