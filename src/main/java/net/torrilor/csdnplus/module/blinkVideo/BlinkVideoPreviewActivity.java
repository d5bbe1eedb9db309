/*
 * Full-screen preview player for one video, whose path arrives as an intent extra. startActivity()
 * builds that intent, and onCreate() binds views, reads the path and then sets up the player in
 * that order. The player's listener shows or hides the error panel, and retry hides the panel and
 * restarts playback. Lifecycle callbacks pause and resume the player, and finish() releases it
 * before the fade-out transition.
 */
package net.torrilor.csdnplus.module.blinkVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.player.BlinkVideoPreviewLayout;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.DisplayUtils;
import unnamed.PlaybackListener;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;

public class BlinkVideoPreviewActivity extends BaseActivity {

    @BindView(R.id.layout_blink_video_preview_player)
    BlinkVideoPreviewLayout playerLayout;

    @BindView(R.id.iv_blink_video_preview_title_back)
    ImageView backButton;

    @BindView(R.id.layout_blink_video_preview_error_content)
    LinearLayout errorContentLayout;

    @BindView(R.id.tv_blink_video_preview_error_title)
    TextView errorTitleText;

    @BindView(R.id.tv_blink_video_preview_error_desc)
    TextView errorDescText;

    @BindView(R.id.tv_blink_video_preview_retry)
    RoundTextView retryButton;

    /**
     * Extra key shared by startActivity() when writing the path and by loadVideoPath() when
     * reading it.
     */
    public static final String PREVIEW_VIDEO_PATH = "preview_video_path";
    public String videoPath;

    public static void startActivity(Activity activity, String videoPath) {
        // A null activity or an empty path launches nothing, so the preview always opens with a
        // non-empty path.
        if (activity == null || StringUtils.isEmpty(videoPath)) return;
        Intent intent = new Intent(activity, BlinkVideoPreviewActivity.class);
        intent.putExtra(PREVIEW_VIDEO_PATH, videoPath);
        activity.startActivity(intent);
    }

    /**
     * This static bridge and the next let the anonymous playbackListener reach the activity's
     * final error methods.
     */
    public static void hideErrorForActivity(BlinkVideoPreviewActivity activity) {
        activity.hideErrorContent();
    }

    public static void showErrorForCode(BlinkVideoPreviewActivity activity, int code) {
        activity.showError(code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("blinkvideo.pre");
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
        // Binding must come before initView(), which uses the bound views, and loadVideoPath()
        // must come before initView(), which checks videoPath.
        ButterKnife.bind(this);
        initStatusBar();
        loadVideoPath();
        initView();
    }

    public final void loadVideoPath() {
        // With no intent, videoPath stays null and initView() skips all player setup.
        if (this.getIntent() != null) {
            videoPath = this.getIntent().getStringExtra(PREVIEW_VIDEO_PATH);
        }
    }

    public final void initStatusBar() {
        StatusBarUtils.setLightMode(this, true);
    }

    public final void initView() {
        backButton.setOnClickListener((v) -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        initRetryListener();
        // With an empty path, back and retry still respond, but the player gets no lifecycle,
        // listener or URL and stays as laid out.
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        playerLayout.setSeekMarginBottom(DisplayUtils.dp2px(this, 50));
        playerLayout.setKeepScreenOn(true);
        playerLayout.bindLifecycle(this);
        // The screen is kept on two ways, through the view's keepScreenOn and through the window
        // flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerLayout.setOnPlayerErrorListener(playbackListener);
        playerLayout.setVisibility(View.VISIBLE);
        playerLayout.setNeedPlay(true);
        // The URL comes last, after margin, lifecycle, listener, visibility and play flag are set.
        playerLayout.setUrl(videoPath);
    }

    public void initRetryListener() {
        retryButton.setOnClickListener((v) -> {
            // The error panel is hidden before the restart, so it only shows again if the listener
            // reports another code.
            errorContentLayout.setVisibility(View.GONE);
            playerLayout.hideErrorLayout();
            if (playerLayout != null) {
                playerLayout.restartPlayer();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * onStart and onStop both hide the error panel, and onProgress passes its code to showError().
     */
    public PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onStart() {
            hideErrorForActivity(BlinkVideoPreviewActivity.this);
        }

        @Override
        public void onStop() {
            hideErrorForActivity(BlinkVideoPreviewActivity.this);
        }

        @Override
        public void onProgress(int code) {
            showErrorForCode(BlinkVideoPreviewActivity.this, code);
        }

    };

    public final void hideErrorContent() {
        errorContentLayout.setVisibility(View.GONE);
    }

    public final void showError(int code) {
        // Code 404 with a network gives the short refresh prompt without a description. 404 with
        // no network, and any other code, gives the network-error title, description and retry
        // label.
        if (code == 404) {
            if (NetworkUtil.isNetworkAvailable()) {
                errorTitleText.setText("刷新一下~");
                errorDescText.setVisibility(View.GONE);
                retryButton.setText("刷新");
            } else {
                errorTitleText.setText("网络错误");
                errorDescText.setText("请检查网络连接后重试备份");
                errorDescText.setVisibility(View.VISIBLE);
                retryButton.setText("重试");
            }
        } else {
            errorTitleText.setText("网络错误");
            errorDescText.setText("请检查网络连接后重试备份");
            errorDescText.setVisibility(View.VISIBLE);
            retryButton.setText("重试");
        }
        // The panel is made visible whichever branch set its texts.
        errorContentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Releases the player and clears its play flag. Nothing happens if the view is not bound.
     */
    public void pausePlayer() {
        if (playerLayout != null) {
            playerLayout.release();
            playerLayout.setNeedPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player pauses and resumes with the activity's onStop and onResume.
        playerLayout.resumeFromLifecycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerLayout.pauseForLifecycle();
    }

    @Override
    public void finish() {
        // The player is released before the activity finishes, and the fade transition set after
        // super.finish() replaces the default exit animation.
        pausePlayer();
        super.finish();
        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blink_video_preview;
    }
}
