/*
 * Full-screen page that plays one video whose path arrives as an Intent extra, either through the
 * "/showMiniVideoPlayer" route or the static startActivity helper. onCreate binds views, makes the
 * status bar transparent, reads the path and then runs initPlayer. initPlayer wires the back and
 * retry buttons and, only for a non-empty path, sets up and starts UniAppPlayerLayout. Player
 * errors go through playerErrorListener to showError, which fills and shows the error panel.
 * Lifecycle callbacks are forwarded to the player, and finish releases playback before the page
 * closes.
 */
package net.torrilor.csdnplus.module.uniapp.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.player.UniAppPlayerLayout;

import unnamed.PlayerErrorListener;
import unnamed.StringUtils2;
import unnamed.Route;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;

@NBSInstrumented
@Route(path = "/showMiniVideoPlayer")
public class UniAppPlayerActivity extends BaseActivity {

    /**
     * Public so other callers can build the Intent themselves; readVideoPath reads the same key
     * back.
     */
    public static final String VIDEO_PATH_KEY = "uniapp_video_path";
    private static final String VIDEO_TITLE_KEY = "uniapp_video_title";

    @BindView(R.id.layout_uniapp_player)
    public UniAppPlayerLayout playerLayout;

    @BindView(R.id.iv_uniapp_player_title_back)
    public ImageView backButton;
    @BindView(R.id.layout_uniapp_player_error_content)
    public LinearLayout errorContentLayout;
    @BindView(R.id.tv_uniapp_player_error_title)
    public TextView errorTitleText;
    @BindView(R.id.tv_uniapp_player_error_desc)
    public TextView errorDescText;
    @BindView(R.id.tv_uniapp_player_retry)
    public RoundTextView retryButton;

    /**
     * Set once by readVideoPath, and null when the Intent carries no such extra.
     */
    private String videoPath;

    public NBSTraceUnit traceUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_uniapp_player;
    }

    /**
     * 播放异常
     */
    private PlayerErrorListener playerErrorListener = new PlayerErrorListener() {
        // The code goes straight to showError, where only 404 with a live connection picks the
        // refresh variant; onDismiss and onRetry below both just hide the panel.
        @Override
        public void onError(int code) {
            showError(code);
        }

        @Override
        public void onDismiss() {
            hideErrorContent();
        }

        @Override
        public void onRetry() {
            hideErrorContent();
        }
    };

    private void hideErrorContent() {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        errorContentLayout.setVisibility(View.GONE);
    }

    private void readVideoPath() {
        if (getIntent() != null) {
            // If the extra is missing, videoPath stays null and initPlayer returns before any
            // player setup.
            videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
        }
    }

    private void initPlayer() {
        backButton.setOnClickListener(v -> {
            // finish is overridden below, so this also releases the player and plays the fade-out.
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            // finish has already run at this point, so a throw from tracking cannot stop the page
            // from closing.
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        });
        // Wired before the empty-path check, so the retry button has a listener even when no video
        // is set.
        initRetryListener();
        // With an empty or null path the back button still works, but no URL, listener or
        // keep-screen-on flags are applied.
        if (StringUtils2.isEmpty(videoPath)) return;
        // The seek bar margin is 50dp converted to pixels for the device density, for example 150
        // px at density 3.0.
        playerLayout.setSeekMarginBottom(ScreenUtils.dpToPx(this, 50.0F));
        playerLayout.setKeepScreenOn(true);
        playerLayout.bindLifecycle(this);
        // Keep-screen-on is set both on the player view and on the window flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置监听
        playerLayout.setOnPlayerErrorListener(playerErrorListener);
        playerLayout.setVisibility(View.VISIBLE);
        // needPlay is turned on here and turned off again in stopPlayback.
        playerLayout.setNeedPlay(true);
        playerLayout.setUrl(videoPath);
    }

    private void showError(int code) {
        // Code 404 while connected gives a title-only panel with the description hidden and a
        // refresh label. Any other code, or 404 while offline, gives the network-error text with
        // the description shown, for example code 500.
        if (code == 404 && DeviceUtils.isNetworkConnected()) {
            errorTitleText.setText("刷新一下~");
            errorDescText.setVisibility(View.GONE);
            retryButton.setText("刷新");
        } else {
            errorTitleText.setText("网络错误");
            errorDescText.setText("请检查网络连接后重试备份");
            errorDescText.setVisibility(View.VISIBLE);
            retryButton.setText("重试");
        }
        // Shown only after the texts are set, so the panel never appears with stale text from an
        // earlier error.
        errorContentLayout.setVisibility(View.VISIBLE);
    }

    private void initStatusBar() {
        Window window = getWindow();
        // On API 21 and above, content is laid out under a transparent status bar. Older devices
        // fall back to the translucent-status flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {//5.0以下
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Returns silently on a null activity or an empty path, so this helper never opens the player
     * without a URL.
     */
    public static void startActivity(Activity activity, String title, String videoPath) {
        if (activity == null || StringUtils2.isEmpty(videoPath)) {
            return;
        }

        Intent intent = new Intent(activity, UniAppPlayerActivity.class);
        intent.putExtra(VIDEO_TITLE_KEY, title);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);

        activity.startActivity(intent);
    }

    public void initRetryListener() {
        retryButton.setOnClickListener(v -> {
            // The panel is hidden first, then the player's progress is reset and onHostResume is
            // called.
            errorContentLayout.setVisibility(View.GONE);
            playerLayout.resetProgress();
            if (playerLayout != null) {
                playerLayout.onHostResume();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        });
    }

    public void stopPlayback() {
        // The null check covers the case where the binding's unbind has already nulled
        // playerLayout.
        if (playerLayout != null) {
            playerLayout.release();
            playerLayout.setNeedPlay(false);
        }
    }

    @Override
    public void finish() {
        // Stopping before super.finish means playback is released on every exit path that goes
        // through finish, including the back button.
        stopPlayback();
        super.finish();
        // Uses the same fade pair as onCreate, so entering and leaving the page animate the same
        // way.
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
        // Must run before initPlayer, which touches the bound views. readVideoPath must also come
        // before initPlayer so that videoPath is filled in.
        ButterKnife.bind(this);
        initStatusBar();
        readVideoPath();
        initPlayer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The host's onResume is forwarded as onHostStart, and onStop below is forwarded as
        // onHostPause.
        playerLayout.onHostStart();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        playerLayout.onHostPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
