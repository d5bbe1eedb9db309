/*
 * Hosts a recommended-feed screen reached through its route path. onCreate reads productId,
 * recommendType, resourceId and an optional JSON utm_params string from the launching intent. It
 * passes these to a new FeedListFragment set to feed type 1025 and adds that fragment to the
 * container. The back button finishes the activity, and the lifecycle overrides only wrap the base
 * calls with instrumentation hooks.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.JsonUtils;
import unnamed.Route;

@Route(path = "/blink/recommend_feed")
@NBSInstrumented
public class RecomentBlinActivity extends BaseActivity {

    /**
     * These "" defaults are replaced in onCreate by getStringExtra, which returns null for an
     * absent extra. So each of them can reach the fragment as null.
     */
    private String productId = "";
    private String resourceId = "";
    private String recommendType = "";
    /**
     * Stays null unless the intent carries utm_params, and it is passed to the fragment either
     * way.
     */
    private Map<String, Object> utmParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvtitle)).setText("推荐Blink");
        productId = getIntent().getStringExtra("productId");
        recommendType = getIntent().getStringExtra("recommendType");
        resourceId = getIntent().getStringExtra("resourceId");
        if (getIntent().hasExtra("utm_params")) {
            // The extra is a JSON string that JsonUtils turns into a map, not a Bundle of values.
            utmParams = JsonUtils.toMap(getIntent().getStringExtra("utm_params"));
        }
        FeedListFragment fragment = new FeedListFragment();
        // Every option is set on the fragment before the transaction, so the values are already in
        // place when it is attached.
        fragment.setRecommendInfo(productId, resourceId, recommendType);
        fragment.setFeedType(1025, "");
        fragment.setLoadOptions(true, false);
        fragment.setRefreshTip("最新Blink已更新");
        fragment.setUtmParams(utmParams);

        // commit schedules the add and does not run it at once; the fragment lands in
        // fragment_container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

        findViewById(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recoment_blin;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
