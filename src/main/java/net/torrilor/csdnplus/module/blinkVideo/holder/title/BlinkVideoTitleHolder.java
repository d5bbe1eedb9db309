/*
 * Sets up the video screen's title bar: it pushes the bar below the status bar and makes the back
 * icon finish the activity.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.title;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseEventPresenter;
import unnamed.StatusBarUtils;

public class BlinkVideoTitleHolder extends BaseEventPresenter {
    @BindView(R.id.layout_blink_video_title)
    LinearLayout titleLayout;

    @BindView(R.id.iv_blink_video_title_back)
    ImageView backButton;

    public BlinkVideoTitleHolder(BaseActivity activity) {
        // titleLayout and backButton are read right after super(activity), so they must be bound
        // by then.
        super(activity);
        // setPadding takes pixels, so the extra 10 is 10px, not 10dp.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(activity) + 10, 0, 0);
        initBackClick();
    }

    private void initBackClick() {
        backButton.setOnClickListener(view -> {
            activity.finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }
}
