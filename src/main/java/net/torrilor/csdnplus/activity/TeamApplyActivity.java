/*
 * Shows a notice that the user has no permission to enter a group, with a tappable end to the
 * message. onCreate reads the url and group_desc Intent extras, and uses the injected create label
 * when the description is empty. initContent then builds the styled text. The last four characters
 * become a ClickableSpan that opens targetUrl through AnalyticsHelper if it is non-empty. The back
 * layout just finishes the activity.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsHelper;

/**
 * 无权限进入小组提示
 */
@NBSInstrumented
public class TeamApplyActivity extends BaseActivity {

    /**
     * The views and createLabel are filled through xUtils injection annotations, and they must be
     * set before onCreate reads them.
     */
    @ViewInject(R.id.tv_no_permission)
    private TextView noPermissionView;

    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.team_apply_create, type = ResType.String)
    private String createLabel;

    /**
     * Both values come from Intent extras. targetUrl may be null or empty, and then tapping the
     * link opens nothing.
     */
    private String targetUrl;
    private String groupDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            targetUrl = getIntent().getStringExtra("url");
            groupDesc = getIntent().getStringExtra("group_desc");
            // An empty or missing group_desc is replaced by the createLabel resource string.
            if (StringUtils.isEmpty(groupDesc)) {
                groupDesc = createLabel;
            }
        }

        initContent();

        // The back control only finishes the activity; it sets no result for the caller.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initContent() {
        titleView.setText("创建大本营");


        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(groupDesc);
        // The span covers the last four characters, so the text must be at least four characters
        // long or setSpan throws. For example, a ten-character text is linked at indices 6 through
        // 9.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // With an empty URL the tap does nothing except the tracking calls.
                if (StringUtils.isNotEmpty(targetUrl)) {
                    AnalyticsHelper.openUrl((Activity) TeamApplyActivity.this, targetUrl, (WebView) null, (Map) null);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed and a fixed link colour is set on top of the default
                // link styling.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4788C7"));
            }
        }, groupDesc.length() - 4, groupDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        noPermissionView.setMovementMethod(LinkMovementMethod.getInstance());
        noPermissionView.setText(ssb);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_apply;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are recorded for instrumentation; the base class still handles them.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
