/*
 * Hosts two FeedListFragment tabs, titled 话题 and 关注 with ids topic_all and topic_follow, in a
 * pager with a sliding tab strip, and returns a chosen topic to the caller. onCreate registers
 * with the event bus, reads the all_topic_from extra, fills the tab lists and only then builds the
 * pager from them. When a SelectTopicEvent arrives on the main thread, the activity puts the
 * topic's title and id in its result and closes; onDestroy unregisters from the bus.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SelectTopicEvent;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;

/**
 * Reachable through the router at the /topic path.
 */
@RouterUri(path = { "/topic" })
@NBSInstrumented
public class TopicListActivity extends BaseActivity {

    public NBSTraceUnit traceUnit;

    private SlidingTabLayout tabLayout;
    private ContactViewPager viewPager;
    private FeedFragmentPagerAdapter pagerAdapter;

    // Parallel lists: index i of tabTitles and tabIds describes fragments[i], and the pager
    // adapter pairs fragments with tabTitles.
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabIds = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private RelativeLayout backLayout;

    // Stays 1 unless the launch intent sets all_topic_from; it picks the id given to every tab
    // fragment.
    private int sourceType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so selectTopic can fire for
        // the whole life of the activity.
        EventBusHelper.getDefault().register(this);
        // Must run before initViews, which reads sourceType when configuring the fragments.
        readIntentExtras();
        tabTitles.add("话题");
        tabTitles.add("关注");
        tabIds.add("topic_all");
        tabIds.add("topic_follow");
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    private void readIntentExtras() {
        sourceType = getIntent().getIntExtra("all_topic_from",1);
    }

    private void initViews() {
        backLayout = findViewById(R.id.rlslidBack);
        tabLayout = findViewById(R.id.slide_tab);
        viewPager = findViewById(R.id.mViewPager);
        viewPager.setScrollEnable();

        // One fragment per tab id, so the two ids added in onCreate produce two tabs.
        for (int i = 0; i < tabIds.size(); i++) {
            FeedListFragment fragment = new FeedListFragment();
            String topicId = tabIds.get(i);
            // Example: all_topic_from 1 gives 1052 for both tabs; any other value, such as 2,
            // gives 1053.
            int apiId = sourceType == 1 ? 1052 : 1053 ;
            fragment.setTypeAndCategory(apiId, topicId);
            fragment.setLoadOptions(false,false);
            // Each tab allows pull-to-refresh but not load-more.
            fragment.setRefreshEnabled(true);
            fragment.setLoadMoreEnabled(false);
            fragments.add(fragment);
        }

        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its titles and selection from the pager, so the adapter must be set
        // first.
        tabLayout.setViewPager(viewPager);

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

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTopic(SelectTopicEvent event) {
        // A null event or topic still closes the screen, but without setResult, so the caller gets
        // RESULT_CANCELED and no extras.
        if (event != null && event.mTopicBean != null) {
            Intent intent = new Intent();
            intent.putExtra("result_topic_title", event.mTopicBean.getTitle());
            // The id is sent as a string, so callers must read result_topic_id with
            // getStringExtra.
            intent.putExtra("result_topic_id", String.valueOf(event.mTopicBean.getId()));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
