/*
 * Shows a course video player for a saved file and keeps it full screen. onCreate styles the
 * status bar and calls initData. initData sizes the player from the screen width and screenRatio,
 * reads the save path, title, course, lesson and path ids from the launching Intent, and starts
 * playback. It then wires the back button. Lifecycle callbacks forward resume, stop and destroy to
 * the player view. Each window focus change reapplies the full-screen flags and stretches the
 * player's layout params.
 */
package net.torrilor.csdnplus.module.videodownload.download;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.databinding.ActivityDownLandCoursePlayBinding;
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadPlayerView;
import net.torrilor.csdnplus.module.videodownload.manager.DownLoadViewModel;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import unnamed.DisplayUtils;
import unnamed.StatusBarUtils;

public class DownLandPlayActivity extends BaseBindingViewModelActivity<ActivityDownLandCoursePlayBinding, DownLoadViewModel> {

    public ImageView backView;

    public DownLoadPlayerView playerView;

    /**
     * Width-to-height ratio for the initial player box: a 1080-pixel-wide screen gives a
     * 720-pixel-high player.
     */
    public float screenRatio = 1.5F;

    // 这些设备不设置全屏的系统UI标志
    public boolean isSpecialDevice() {
        String deviceName = Build.DEVICE;
        if ("mx5".equalsIgnoreCase(deviceName)
                || "Redmi Note2".equalsIgnoreCase(deviceName)
                || "Z00A_1".equalsIgnoreCase(deviceName)
                || "hwH60-L02".equalsIgnoreCase(deviceName)
                || "hermes".equalsIgnoreCase(deviceName)
                || ("V4".equalsIgnoreCase(deviceName) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(deviceName) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))
         ) {
            return true;
        }
        return false;
    }

    public final void setFullScreen() {
        if (playerView != null) {
            // Listed devices keep their system bars, but they still get the stretched layout
            // below.
            if (!isSpecialDevice()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                // With sticky immersive mode, a swipe shows the bars only briefly, and they hide
                // again with no extra code here.
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                playerView.setSystemUiVisibility(flags);
            }
            // Overrides the height set in initData with MATCH_PARENT on both axes by editing the
            // existing params object in place.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_land_course_play;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    public void initData() {
        backView = findViewById(R.id.video_screen_back);
        playerView = findViewById(R.id.play_view);
        // The cast assumes the player's direct parent is a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.height = (int) (DisplayUtils.getScreenWidth(this) / screenRatio);
        playerView.setLayoutParams(layoutParams);

        // Any missing extra is passed to playVideo as null.
        if (getIntent() != null) {
            String mSavePath = getIntent().getStringExtra("mSavePath");
            String mCourseName = getIntent().getStringExtra("mTitle");
            String mCourseId = getIntent().getStringExtra("mCourseId");
            String lessonId = getIntent().getStringExtra("lessonId");
            String pathid = getIntent().getStringExtra("pathid");
            playerView.playVideo(mCourseName, mSavePath, mCourseId, lessonId, pathid);
        }

        // Keeps the display awake while the player view is on screen.
        playerView.setKeepScreenOn(true);

        initListener();
    }

    public final void initListener() {
        playerView.setActivity(this);
        backView.setOnClickListener(view -> {
            finish();
            // finish only schedules the close, so the click is still tracked after it.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);

        // Runs after super.onCreate because initData looks up views, and nothing in this class
        // sets the content view itself.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown; initData sets the view during onCreate,
        // so it is non-null here.
        playerView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps playback running while the activity is
        // partly covered but still visible.
        playerView.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whether focus is gained or lost, so the flags and stretched layout are reapplied
        // each time, for example after a dialog closes.
        setFullScreen();
    }
}
