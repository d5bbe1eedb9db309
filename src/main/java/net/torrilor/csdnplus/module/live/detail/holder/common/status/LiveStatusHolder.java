/*
 * Makes the live room draw under a transparent status bar and sizes a spacer view to keep content
 * clear of it. The constructor sets up the window first and then sizes the spacer for portrait.
 * Any later change of orientation needs a new call to updateStatusViewHeight.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.status;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;

import unnamed.BaseEventPresenter;
import unnamed.StatusBarUtils;

/**
 * 直播间状态栏：内容延伸到透明状态栏下，竖屏时由占位视图让出状态栏高度，横屏时不占位
 */
public class LiveStatusHolder extends BaseEventPresenter {

    @BindView(R.id.view_live_detail_status)
    View statusView;

    public LiveStatusHolder(OriginActivity activity) {
        super(activity);
        initStatusBar();
        // Portrait is assumed at creation. Nothing here listens for rotation, so the caller must
        // pass each new orientation.
        updateStatusViewHeight(Configuration.ORIENTATION_PORTRAIT);
    }

    public final void initStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 竖屏占位为状态栏高度，横屏为 0
     */
    public void updateStatusViewHeight(int orientation) {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = orientation == Configuration.ORIENTATION_PORTRAIT ? StatusBarUtils.getStatusBarHeight(activity) : 0;
        statusView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {

    }
}
