/*
 * A divider view that checks its siblings after every global layout. It shows itself only when a
 * visible non-divider sibling sits both before and after it in a LinearLayout parent, and
 * otherwise sets itself GONE. In any other kind of parent it changes nothing.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 线性分割线，前后都有可见的非分割线兄弟时可见，否则隐藏
 */
public class LinearDivider extends View implements ViewTreeObserver.OnGlobalLayoutListener {

    public LinearDivider(Context context) {
        super(context);
        registerLayoutListener();
    }

    public LinearDivider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public LinearDivider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    public final void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) getParent();
            boolean before = false;
            boolean after = false;
            int index = parent.indexOfChild(this);
            if (index > 0) {
                // Only the nearest visible earlier sibling counts. If that sibling is another
                // divider, the search stops with before false, so in [A, D1, D2, B] D2 hides and
                // D1 stays.
                for (int i = index - 1; i >= 0; i--) {
                    View view = parent.getChildAt(i);
                    if (view.getVisibility() == VISIBLE) {
                        if (!(view instanceof LinearDivider)) {
                            before = true;
                        }
                        break;
                    }
                }
            }
            if (index < parent.getChildCount() - 1) {
                // Later dividers are skipped, and any visible non-divider after them satisfies the
                // check.
                for (int i = index + 1; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    if (!(view instanceof LinearDivider) && view.getVisibility() == VISIBLE) {
                        after = true;
                        break;
                    }
                }
            }
            if (before && after) {
                // Visibility is set only when it differs, because each change causes another
                // layout and so another call here.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            } else {
                if (getVisibility() != GONE) {
                    setVisibility(GONE);
                }
            }
        }
    }
}
