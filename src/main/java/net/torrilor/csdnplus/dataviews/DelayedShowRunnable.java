/*
 * Fades the HotRankTabView content from alpha 0 to 1 with no restyle, reusing the weekly flag of
 * the listener that posted it.
 */
package net.torrilor.csdnplus.dataviews;

public class DelayedShowRunnable implements Runnable {
    public final AlphaEndListener listener;
    //延时100 显示
    public DelayedShowRunnable(AlphaEndListener l) {
        this.listener = l;
    }
    @Override
    public void run() {
        HotRankTabView.startAlphaAnimation(listener.owner, 0, 1, false, listener.weekly);
    }
}
