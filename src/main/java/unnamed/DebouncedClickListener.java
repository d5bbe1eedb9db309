/*
 * One static flag, shared by every subclass instance, lets a click through and is then cleared
 * until resetRunnable runs from the view's queue. Clicks handled before then skip doClick, and
 * tracking still receives every click.
 */
package unnamed;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 采用 窗口期 规则的 防抖工具类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final Runnable resetRunnable = DebouncedClickListener::resetEnabled;

    public static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(resetRunnable);
            doClick(v);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public abstract void doClick(View v);

    public static void resetEnabled() {
        enabled = true;
    }
}
