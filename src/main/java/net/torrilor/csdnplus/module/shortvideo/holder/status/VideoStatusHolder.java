/*
 * Makes the status bar transparent with content laid out beneath it, then sizes a placeholder view
 * to the status bar height so the layout below starts under the bar. All of this runs once from
 * the constructor, and onDestroy does nothing.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.status;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.StatusBarUtils;
import unnamed.BaseEventPresenter;

public class VideoStatusHolder extends BaseEventPresenter {
    @BindView(R.id.view_short_video_detail_status)
    View statusView;

    public VideoStatusHolder(BaseActivity baseActivity) {
        super(baseActivity);
        initStatusBar();
    }

    public final void initStatusBar() {
        Window window = activity.getWindow();
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN draws content under the status bar; LAYOUT_STABLE keeps the layout
        // from shifting when system bars change.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // The placeholder takes up exactly the area the bar now overlaps.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(activity);
        statusView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {

    }
}
