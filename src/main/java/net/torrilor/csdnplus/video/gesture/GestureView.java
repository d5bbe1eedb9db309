/*
 * A view that takes gestures itself by serving as the anchor of its own GestureHelper, and relays
 * every helper callback to one outside listener. The relay is installed once at construction, so
 * the outside listener can be set, replaced or cleared at any later time; callbacks that arrive
 * while it is null are dropped.
 */
package net.torrilor.csdnplus.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class GestureView extends View {

    public GestureHelper gestureHelper;
    public GestureHelper.GestureControlListener controlListener;

    public GestureView(Context context) {
        super(context);
        initGesture();
    }

    public GestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public GestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture();
    }

    /**
     * Each relay method reads controlListener at call time instead of capturing it, which lets a
     * new listener take effect even for a gesture already under way.
     */
    public final void initGesture() {
        gestureHelper = new GestureHelper(getContext(), this);
        gestureHelper.setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float startY, float endY) {
                if (controlListener != null) {
                    controlListener.onLeftVerticalScroll(startY, endY);
                }
            }

            @Override
            public void onRightVerticalScroll(float startY, float endY) {
                if (controlListener != null) {
                    controlListener.onRightVerticalScroll(startY, endY);
                }
            }

            @Override
            public void onHorizontalScroll(float startX, float endX) {
                if (controlListener != null) {
                    controlListener.onHorizontalScroll(startX, endX);
                }
            }

            @Override
            public void onGestureEnd() {
                if (controlListener != null) {
                    controlListener.onGestureEnd();
                }
            }

            @Override
            public void onSingleTap() {
                if (controlListener != null) {
                    controlListener.onSingleTap();
                }
            }

            @Override
            public void onLongPress2() {
                if (controlListener != null) {
                    controlListener.onLongPress2();
                }
            }

            // The MotionEvent is passed through unchanged, so the listener can read where the
            // double tap landed.
            @Override
            public void onDoubleTap(MotionEvent e) {
                if (controlListener != null) {
                    controlListener.onDoubleTap(e);
                }
            }
        });
    }

    /**
     * Passing null stops forwarding without detaching the helper from this view.
     */
    public void setOnGestureControlListener(GestureHelper.GestureControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Once GONE the view receives no touches, so no gesture callbacks are produced until show is
     * called.
     */
    public void hide(){
        this.setVisibility(View.GONE);
    }


}
