/*
 * Runs a vertical slide of one view once posted, between translationY -height and 0, over 300 ms
 * to show or 250 ms to hide, with SlideAnimatorListener handling cleanup.
 */
package net.torrilor.csdnplus.activity;

import android.animation.ObjectAnimator;
import android.view.View;

// 在视图测量完成后执行竖直方向的滑入/滑出动画
public class SlideRunnable implements Runnable {

    public final View view;
    public final boolean show;
    public final StudentListActivity.SlideCallback callback;
    public final StudentListActivity activity;

    public SlideRunnable(StudentListActivity activity, View view, boolean toShow, StudentListActivity.SlideCallback slideCallback) {
        this.activity = activity;
        this.view = view;
        this.show = toShow;
        this.callback = slideCallback;
    }

    @Override
    public void run() {
        // Read at run time, after the post; for a height of 400 a show goes from -400 to 0 and a
        // hide from 0 to -400.
        int height = view.getMeasuredHeight();
        // Made visible before starting, so a hide slide stays on screen until the listener sets
        // GONE.
        view.setVisibility(View.VISIBLE);

        int startY = show ? -height : 0;
        int endY = show ? 0 : -height;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animator.setDuration(show ? 300 : 250);
        animator.addListener(new SlideAnimatorListener(this));
        animator.start();
    }
}
