/*
 * Transparent gesture layer that owns a GestureHelper built with this view and relays each of its
 * six callbacks to a listener supplied from outside. The relay reads gestureListener when each
 * event arrives, so a listener set after construction, or replaced later, takes effect at once,
 * and events arriving while it is null are dropped. show and hide only toggle this view's
 * visibility.
 */
package net.torrilor.csdnplus.video.view.gesture;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.GestureHelper;

/**
 * @Description: 手势view
 */
public class GestureView extends View {

    /**
     * Created once per instance in initGesture and never replaced.
     */
    private GestureHelper gestureHelper;
    /**
     * Outside receiver; null until setOnGestureControlListener is called, and while null the relay
     * below discards every event.
     */
    private GestureHelper.GestureControlListener gestureListener;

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
     * @Description: 手势控制
     * @param:
     * @return:
     */
    private void initGesture() {
        gestureHelper = new GestureHelper(getContext(), this);
        // The helper gets this fixed relay rather than gestureListener itself, so the helper's
        // listener never has to change when the outside one does.
        gestureHelper.setGestureControlListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onHorizontalDistance(float process, float delta) {
                if (gestureListener != null) {
                    gestureListener.onHorizontalDistance(process, delta);
                }
            }

            @Override
            public void onLeftVerticalDistance(float process, float delta) {
                if (gestureListener != null) {
                    gestureListener.onLeftVerticalDistance(process, delta);
                }
            }

            @Override
            public void onRightVerticalDistance(float process, float delta) {
                if (gestureListener != null) {
                    gestureListener.onRightVerticalDistance(process, delta);
                }
            }

            @Override
            public void onGestureEnd() {
                if (gestureListener != null) {
                    gestureListener.onGestureEnd();
                }
            }

            @Override
            public void onSingleTap() {
                if (gestureListener != null) {
                    gestureListener.onSingleTap();
                }
            }

            @Override
            public void onDoubleTap() {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap();
                }
            }
        });
    }

    /**
     * @Description: 手势
     * @param: listener
     * @return:
     */
    public void setOnGestureControlListener(GestureHelper.GestureControlListener listener) {
        // Passing null stops forwarding without touching the helper.
        gestureListener = listener;
    }

    /**
     * @Description: 显示
     * @param:
     * @return:
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * @Description: 隐藏
     * @param:
     * @return:
     */
    public void hide() {
        setVisibility(GONE);
    }

}
