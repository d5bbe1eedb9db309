/*
 * Hosts a short-video feed fragment with a full-screen player overlay on top of it. onCreate
 * registers with EventBus, binds fullScreenLayout through ButterKnife and adds the feed, and
 * onDestroy unregisters. A VideoEvent carrying the full-screen action opens the overlay while this
 * activity is on top. The back key or a VideoPlayEvent closes it. Pause and resume pass the
 * activity's visibility on to the feed fragment.
 */
package net.torrilor.csdnplus.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.bean.HsVideoToken;
import net.torrilor.csdnplus.dataviews.FullScreenPlayView;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.VideoEvent;
import unnamed.StatusBarUtils;
import unnamed.VideoPlayEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Route;

@NBSInstrumented
@Route(path = "/hsShortVideo/list")
public class HsVideoListActivity extends BaseActivity {
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;

    /**
     * Created in init and kept so that onPause and onResume can toggle its visibility hint.
     */
    private FeedListFragment feedListFragment;

    /**
     * Found by id in onCreate; shows the token text from HsVideoToken events.
     */
    private TextView tv_token;

    public NBSTraceUnit traceUnit;

    /**
     * Filled by HsVideoListActivity_ViewBinding when ButterKnife.bind runs in onCreate; every
     * full-screen method dereferences it.
     */
    @BindView(R.id.fullscreenplayview)
    public FullScreenPlayView fullScreenLayout;

    private void init() {
        feedListFragment = new FeedListFragment();
        feedListFragment.setFeedParams(1065, "");

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Replace leaves the feed as the only fragment in the framelayout container.
        trans.replace(R.id.framelayout, feedListFragment);
        trans.commit();
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        StatusBarUtils.setImmersive(this, false, view_status_bar);
    }

    public void exitFullScreen() {
        // Acts only while the overlay is visible, and on exit also returns the screen to
        // sensor-driven portrait.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            fullScreenLayout.exitFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void enterFullScreen() {
        // Made visible first, because exitFullScreen and onKeyDown use this visibility to tell
        // whether the overlay is open.
        fullScreenLayout.setVisibility(View.VISIBLE);
        fullScreenLayout.enterFullScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        isUploadPv=false;

        EventBus.getDefault().register(this);

        // Must run before init and any full-screen handling, since those paths need
        // fullScreenLayout.
        ButterKnife.bind(this);

        tv_token = findViewById(R.id.tv_token);

        init();
        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    //获取token
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HsVideoToken event) {
        if (event != null) {
            // Null and empty tokens are ignored, so the last shown token stays.
            if (!TextUtils.isEmpty(event.token)) {
                tv_token.setText(event.token);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the overlay only while it is visible; otherwise the normal back handling
        // runs. When a video is loaded, its group id and detail are posted in a VideoPlayEvent
        // before the overlay closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && fullScreenLayout.getVisibility() == View.VISIBLE) {
            if (fullScreenLayout.currentDetail != null) {
                EventBus.getDefault().post(new VideoPlayEvent(true, true, new HsVideoItem(fullScreenLayout.originGroupId, fullScreenLayout.currentDetail)));
            }
            exitFullScreen();
            // Consuming the key keeps the activity from finishing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedListFragment != null) {
            feedListFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (feedListFragment != null) {
            feedListFragment.setUserVisibleHint(true);
        }

        // The static flag is shared by all FullScreenPlayView instances, so players are resumed
        // only when an overlay was left in full screen.
        if (FullScreenPlayView.isFullScreen) {
            HuoshanVideoPlayerLayout.resumeAllPlayers();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvent event) {
        // Only the instance that is currently the top activity reacts, so a single overlay opens
        // even when several of these activities are registered.
        if(CSDNApp.csdnApp.topActivity == this){
            if("video.main.full".equals(event.getAction())){
                fullScreenLayout.open(this, event.getItem().group_id, event.getItem().title, event.getItem().getVideo_detail().video_id + "", "视频流", event.getItem());
                enterFullScreen();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPlayEvent event) {
        // This checks the type, not identity, so while any HsVideoListActivity is on top every
        // registered instance calls exitFullScreen; instances whose overlay is hidden do nothing.
        if(CSDNApp.csdnApp.topActivity instanceof HsVideoListActivity){
            exitFullScreen();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hsvideo_list;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
