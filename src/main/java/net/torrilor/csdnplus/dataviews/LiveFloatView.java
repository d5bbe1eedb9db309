/*
 * Hosts a floating live-video view that the user can drag, tap or close. A press records where
 * inside the view the finger landed and the raw starting point. Each move turns the raw point back
 * into a top-left position, writes it into the shared floatRect from AppInitializer and reports it
 * to the FloatCallback. On release without movement the callback gets a click; otherwise
 * snapToEdge animates an out-of-bounds position back inside the limits computed in onSizeChanged.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Field;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LiveFloatRect;

import unnamed.AppInitializer;
import unnamed.DisplayUtil;
import unnamed.FloatCallback;

public class LiveFloatView extends RelativeLayout
{
    private Context context;
    private ImageView closeButton;
    private TXCloudVideoView txVideoView;
    private int statusBarHeight;
    /**
     * Receives position changes, clicks and close taps; every use checks it for null, so leaving
     * it unset just silences them.
     */
    private FloatCallback callback;

    /**
     * Interpolates x and y linearly and truncates to int; with start x -30, end x 0 and fraction
     * 0.5 the result x is -15. An axis whose two ends are equal keeps the start value.
     */
    public class RectEvaluator implements TypeEvaluator<LiveFloatRect> {
        @Override
        public LiveFloatRect evaluate(float fraction, LiveFloatRect startValue, LiveFloatRect endValue) {
            LiveFloatRect rc = new LiveFloatRect(startValue.x, startValue.y);
            if (startValue.x != endValue.x) {
                rc.x = (int)(startValue.x + (endValue.x - startValue.x) * fraction);
            }
            if (startValue.y != endValue.y) {
                rc.y = (int)(startValue.y + (endValue.y - startValue.y) * fraction);
            }
            return rc;
        }
    }


    public LiveFloatView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public static FloatCallback getFloatCallback(LiveFloatView view) {
        return view.callback;
    }

    private void initView() {
        // Views are looked up right after inflating view_live_float, so both fields are set before
        // any listener fires or destroy is called.
        LayoutInflater.from(context).inflate(R.layout.view_live_float, this);
        txVideoView = (TXCloudVideoView) findViewById(R.id.tx_video_view);
        closeButton = (ImageView)findViewById(R.id.img_float_close);

        closeButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Close taps go only to the callback; this view neither hides nor releases itself
                // here.
                if (getFloatCallback(LiveFloatView.this) != null) {
                    getFloatCallback(LiveFloatView.this).onCloseClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });
    }

    private void applyAnimatedRect(LiveFloatRect rectToApply, ValueAnimator animation) {
        // Each animation frame writes the interpolated point into the shared rect, when there is
        // one, and reports it, the same way a drag step does.
        LiveFloatRect animatedValue = (LiveFloatRect)animation.getAnimatedValue();
        int animateToX = animatedValue.x;
        int animateToY = animatedValue.y;
        if (rectToApply != null) {
            rectToApply.x = animateToX;
            rectToApply.y = animateToY;
        }
        if (callback != null) {
            callback.onPositionChanged(animateToX, animateToY);
        }
    }

    private void snapToEdge(){
        // The top-left position is the raw finger point minus where the finger touched inside the
        // view. Nothing animates when that position is already within the limits; otherwise each
        // out-of-range axis is clamped, so x 900 with maxX 780 animates to 780 over 250 ms.
        int y = (int) (rawY - touchOffsetY);
        int x = (int) (rawX - touchOffsetX);
        if (x > maxX || x < minX || y > maxY || y < minY) {
            LiveFloatRect beginRect = new LiveFloatRect(x, y);
            LiveFloatRect endRect = new LiveFloatRect(x, y);
            if (x > maxX) {
                endRect.x = maxX;
            }
            if (x < minX) {
                endRect.x = minX;
            }
            if (y > maxY) {
                endRect.y = maxY;
            }
            if (y < minY) {
                endRect.y = minY;
            }
            ValueAnimator anim = ValueAnimator
                    .ofObject(new RectEvaluator(), beginRect, endRect)
                    .setDuration(250);
            // The rect is read once before the animation starts, so every frame updates the object
            // that was current at that moment.
            LiveFloatRect rectToApply = AppInitializer.instance().floatRect;
            anim.addUpdateListener(animation -> applyAnimatedRect(rectToApply, animation));
            anim.start();
        }
    }

    private int getStatusBarHeight(){
        try {
            // Zero means not yet resolved: the height is read by reflection from the internal
            // dimen class and cached. If that fails, 0 is returned and the lookup is tried again
            // on the next call.
            if (statusBarHeight == 0){
                Class<?> c = null;
                c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            }
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void dragFloat() {

        int y = (int) (rawY - touchOffsetY);
        int x = (int) (rawX - touchOffsetX);
        LiveFloatRect rectToApply = AppInitializer.instance().floatRect;
        if (rectToApply != null) {
            rectToApply.x = x;
            rectToApply.y = y;
        }
        if (callback != null) {
            callback.onPositionChanged(x, y);
        }
    }


    /**
     * touchOffset is the press point inside the view, downRaw the raw press point and raw the
     * latest raw point, with raw y measured below the status bar; minX and minY stay 0.
     */
    private float touchOffsetX, touchOffsetY;
    private float downRawX, downRawY;
    private int minY = 0, minX = 0;
    private int maxX = 0, maxY = 0;
    private float rawX, rawY;


    public void destroy() {
        if (txVideoView != null) {
            txVideoView.onDestroy();
        }
    }

    public TXCloudVideoView getTxVideoView() {
        return txVideoView;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Limits keep the whole view on screen: screen width minus view width, and screen height
        // minus view height minus a further 44 dp; a 1080 px wide screen and a 300 px wide view
        // give maxX 780.
        maxX = DisplayUtil.getScreenWidth(context) - w;
        maxY = DisplayUtil.getScreenHeight(context) - h - DisplayUtil.dpToPx(44.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning true below consumes the press, so the move and up events of the same gesture
        // reach this view.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN :
                touchOffsetX = ev.getX();
                touchOffsetY = ev.getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY() - getStatusBarHeight();
                rawX = ev.getRawX();
                rawY = ev.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_UP :
                // No movement since the press counts as a click
                if (downRawX == rawX && downRawY == rawY) {
                    if (callback != null) {
                        callback.onFloatClicked();
                    }
                } else {
                    snapToEdge();
                }
                break;
            case MotionEvent.ACTION_MOVE :
                rawX = ev.getRawX();
                rawY = ev.getRawY() - getStatusBarHeight();
                dragFloat();
                break;
        }

        return true;
    }


    public void setFloatCallback(FloatCallback callback) {
        this.callback = callback;
    }}
