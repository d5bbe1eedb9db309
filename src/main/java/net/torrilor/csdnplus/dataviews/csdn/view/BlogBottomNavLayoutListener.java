/*
 * Finishes an unfold when the input bar had no width yet: it runs on the next global layout, then
 * either slides the bar back or resets the fold flags.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.view.ViewTreeObserver;

/** 输入栏未完成布局时，展开折叠后等待测量完成再平移补位 */
public class BlogBottomNavLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BlogBottomNav bottomNav;

    public BlogBottomNavLayoutListener(BlogBottomNav bottomNav) {
        this.bottomNav = bottomNav;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the callback runs only once.
        BlogBottomNav.getInputLayout(bottomNav).getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        int width = BlogBottomNav.getInputLayout(bottomNav).getWidth();
        // If the bar is still unmeasured, it clears animating and folded without animating and
        // without saving the preference.
        if (width <= 0) {
            BlogBottomNav.setAnimating(bottomNav, false);
            BlogBottomNav.setFolded(bottomNav, false);
            return;
        }

        BlogBottomNav.setInputWidth(bottomNav, width);
        BlogBottomNav.slideInputBack(bottomNav, width);
    }
}
