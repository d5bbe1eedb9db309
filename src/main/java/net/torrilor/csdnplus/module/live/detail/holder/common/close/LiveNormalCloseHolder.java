/*
 * Gives a live-detail screen a close button that acts like the Back key, and lets the caller show
 * or hide that button with an integer code.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.close;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseHolder;

public class LiveNormalCloseHolder extends BaseHolder {

    @BindView(R.id.iv_live_detail_close)
    ImageView closeButton;

    /**
     * The click listener is attached right after super(activity), so closeButton must already be
     * bound by then or bindCloseClick throws NullPointerException.
     */
    public LiveNormalCloseHolder(BaseActivity activity) {
        super(activity);
        bindCloseClick();
    }

    private void bindCloseClick() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Closing goes through the activity's back handling, so anything it does on Back
                // also runs here; the instrumentation enter/exit calls bracket this call.
                activity.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * 1 makes the button visible and 2 makes it GONE; any other value, such as 0, leaves the
     * visibility as it was.
     */
    public void setCloseVisibility(int visible) {
        if (visible == 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else if (visible == 2) {
            closeButton.setVisibility(View.GONE);
        }
    }

}
