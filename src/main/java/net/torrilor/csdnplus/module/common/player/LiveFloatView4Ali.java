/*
 * Shows a draggable floating video panel inflated from a layout, holding a SurfaceView and a close
 * button. Touches record the finger's offset inside the view and its screen position below the
 * status bar. Each move writes the new top-left into the window manager's shared floatRect and
 * reports it to the StateListener. On release, a tap calls onStop, while a drag ending out of
 * bounds is animated back inside through RectEvaluator.
 */
package net.torrilor.csdnplus.module.common.player;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LiveFloatRect;

import unnamed.LiveFloatWindowManager;
import unnamed.DensityUtils4;
import unnamed.StateListener;

public class LiveFloatView4Ali extends RelativeLayout {
    public Context context;
    /**
     * Where the finger landed inside this view at ACTION_DOWN, subtracted so the view's corner
     * keeps the same offset from the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float rawX;
    public float rawY;
    /**
     * Position at ACTION_DOWN, compared with the last rawX/rawY on release to tell a tap from a
     * drag.
     */
    public float downRawX;
    public float downRawY;
    public StateListener floatCallback;
    /**
     * Cached by getStatusBarHeight; 0 means not read yet or the lookup failed.
     */
    public int statusBarHeight;
    /**
     * minX and minY stay 0 in this class; maxX and maxY are 0 until onSizeChanged sets them.
     */
    public int minY = 0;
    public int minX = 0;
    public int maxX = 0;
    public int maxY = 0;
    public ImageView closeButton;
    public SurfaceView txVideoView;

    public LiveFloatView4Ali(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public LiveFloatView4Ali(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveFloatView4Ali(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_live_float_ali, this);

        txVideoView = findViewById(R.id.tx_video_view);
        closeButton = findViewById(R.id.img_float_close);
        // The close button reports through the listener's onStart, then records the click for
        // tracking.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatCallback != null) {
                    floatCallback.onStart();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * 隐藏视频播放窗口
     */
    public void hideVideoView() {
        if(txVideoView != null) {
            txVideoView.setVisibility(View.GONE);
        }
    }

    public final void moveWithTouch() {
        // Example: rawX 400 with touchOffsetX 50 gives x 350.
        int y = (int) (rawY - touchOffsetY);
        int x = (int) (rawX - touchOffsetX);
        LiveFloatWindowManager manager = LiveFloatWindowManager.getInstance();
        // floatRect is updated in place because the window manager holds it; the listener still
        // hears the move if it is null.
        if (manager.floatRect != null) {
            manager.floatRect.x = x;
            manager.floatRect.y = y;
        }
        if (floatCallback != null) floatCallback.onStateChanged(x, y);
    }

    public final void snapToBounds() {
        int y = (int) (rawY - touchOffsetY);
        int x = (int) (rawX - touchOffsetX);
        // Only an out-of-bounds release animates; one inside the limits leaves the view where it
        // is.
        if (x > maxX || x < minX || y > maxY || y < minY) {
            LiveFloatRect start = new LiveFloatRect(x, y);
            LiveFloatRect end = new LiveFloatRect(x, y);
            // Each axis is clamped on its own, e.g. with maxX 780 an x of 850 ends at 780 while y
            // is kept.
            if (x > maxX) end.x = maxX;
            if (x < minX) end.x = minX;
            if (y > maxY) end.y = maxY;
            if (y < minY) end.y = minY;
            ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), start, end).setDuration(250);
            // Read once before starting, so every frame writes into that same object.
            final LiveFloatRect rect = LiveFloatWindowManager.getInstance().floatRect;
            animator.addUpdateListener(animation -> applyAnimatedRect(rect, animation));
            animator.start();
        }
    }

    private void applyAnimatedRect(LiveFloatRect rect, ValueAnimator animation) {
        LiveFloatRect animatedRect = (LiveFloatRect) animation.getAnimatedValue();
        int x = animatedRect.x;
        int y = animatedRect.y;
        if (rect != null) {
            rect.x = x;
            rect.y = y;
        }
        if (floatCallback != null) floatCallback.onStateChanged(x, y);
    }

    private int getStatusBarHeight() {
        // If the lookup throws, the field stays 0, it is retried on the next call, and coordinates
        // are not shifted.
        if (statusBarHeight == 0) {
            try {
                // 通过反射读取系统状态栏高度
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object o = clazz.newInstance();
                int height = (Integer) clazz.getField("status_bar_height").get(o);
                statusBarHeight = getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    public SurfaceView getTxVideoView() {
        return txVideoView;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算悬浮窗可移动的右下边界
        maxX = DensityUtils4.getScreenWidth(context) - w;
        // 底部预留 44dp
        maxY = DensityUtils4.getScreenHeight(context) - h - DensityUtils4.dp2px(44.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                // The status bar height is dropped so these values share the coordinate space
                // written to floatRect.
                downRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                moveWithTouch();
                break;
            case MotionEvent.ACTION_UP:
                // Equality holds only if no ACTION_MOVE changed rawX/rawY, so any movement counts
                // as a drag.
                if (downRawX == rawX && downRawY == rawY) {
                    if (floatCallback != null) floatCallback.onStop();
                } else {
                    snapToBounds();
                }

                break;

        }
        // Returning true claims the gesture so MOVE and UP events reach this view.
        return true;
    }

    public void setFloatCallback(StateListener listener) {
        floatCallback = listener;
    }

    public class RectEvaluator implements TypeEvaluator<LiveFloatRect> {
        @Override
        public LiveFloatRect evaluate(float fraction, LiveFloatRect startValue, LiveFloatRect endValue) {
            LiveFloatRect rect = new LiveFloatRect(startValue.x, startValue.y);
            // An unchanged axis keeps its start value, e.g. start (850, 200), end (780, 200),
            // fraction 0.5 gives (815, 200).
            if (startValue.x != endValue.x) {
                rect.x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
            }
            if (startValue.y != endValue.y) {
                rect.y = (int) (startValue.y + fraction * (endValue.y - startValue.y));
            }
            return rect;
        }
    }

}
