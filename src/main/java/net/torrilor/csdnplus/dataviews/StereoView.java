/*
 * The index of the shown child is kept in current. onFinishInflate hides every child except that
 * one. toNext splits one flip into two halves, each lasting half of FLIP_DURATION_MS.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its children at a time; toNext flips (rotating about the x axis) to the next child
 * and from the last back to the first.
 */
public class StereoView extends FrameLayout {

    private static final long FLIP_DURATION_MS = 300;
    private int current = 0;

    public StereoView(Context context) {
        super(context);
    }

    public StereoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    public void toNext() {
        int count = getChildCount();
        // With zero or one child there is nothing to flip to, so nothing happens.
        if (count < 2) {
            return;
        }
        final View from = getChildAt(current);
        // Wraps around to the first child: with 3 children, index 2 becomes 0.
        current = (current + 1) % count;
        final View to = getChildAt(current);
        // The first half turns the old child to 90 degrees, which leaves it edge-on, over 150 ms.
        // Only at the end of that half is the new child shown.
        from.animate().rotationX(90).setDuration(FLIP_DURATION_MS / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(GONE);
                // The rotation is reset so that this child appears flat the next time it becomes
                // visible.
                from.setRotationX(0);
                // The new child starts at -90 degrees and turns back to 0 over the second 150 ms.
                to.setRotationX(-90);
                to.setVisibility(VISIBLE);
                to.animate().rotationX(0).setDuration(FLIP_DURATION_MS / 2).start();
            }
        }).start();
    }
}
