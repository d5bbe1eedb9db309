/*
 * Slides a filter panel vertically by its own measured height, down from above when showing and
 * back up when hiding, then hands the flags and visibility clean-up to SlideAnimatorListener.
 */
package net.torrilor.csdnplus.fragment.home;

import android.animation.ObjectAnimator;
import android.view.View;

import unnamed.AnimationCallback;

class ViewSlideRunnable implements Runnable {
    final boolean show;
    final View view;
    final AnimationCallback callback;
    final HomeColumnFragment fragment;

    public ViewSlideRunnable(HomeColumnFragment fragment, View view, boolean show, AnimationCallback callback) {
        this.fragment = fragment;
        this.view = view;
        this.show = show;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The height is read before the view is made visible and is used as the slide distance;
        // for example, a 400 px panel moves from -400 to 0 over 300 ms when shown and from 0 to
        // -400 over 250 ms when hidden.
        int viewHeight = view.getMeasuredHeight(); // 获取view的高度
        view.setVisibility(View.VISIBLE);
        int startY = show ? -viewHeight : 0;
        int endY = show ? 0 : -viewHeight;
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        translationAnimator.setDuration(show ? 300 : 250);
        translationAnimator.addListener(new SlideAnimatorListener(this));
        translationAnimator.start();
    }
}
