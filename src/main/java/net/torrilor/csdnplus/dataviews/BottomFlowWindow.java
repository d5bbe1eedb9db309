/*
 * Shows a banner holding one line of text that fades in and out. The banner inflates its layout,
 * has ButterKnife bind its views, and starts GONE with the bottom variant shown. show() waits 500
 * ms, fades in over 500 ms, then schedules hide() 5 s later; hide() fades out over 500 ms and then
 * sets GONE. The delayed callbacks read the Activity saved from the constructor's context, and the
 * auto-hide is skipped once that Activity is destroyed.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

public class BottomFlowWindow extends LinearLayout {

    /**
     * Taken from the constructor's context; every constructor casts it, so a context that is not
     * an Activity throws ClassCastException.
     */
    public Activity activity;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_bottom)
    View viewBottom;

    public BottomFlowWindow(Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    public BottomFlowWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public BottomFlowWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initView();
    }

    /**
     * Static accessor that the nested callbacks in show() use to reach the Activity.
     */
    public static Activity getActivity(BottomFlowWindow window) {
        return window.activity;
    }

    public void hide() {
        // A window that is already GONE is left alone, so a repeated hide does not start another
        // fade.
        if (this.getVisibility() == GONE) return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillEnabled(true);
        // fillAfter keeps the view at alpha 0 after the fade ends, until clearAnimation runs.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing before GONE drops the held transparent frame, so a later show starts
                // from a fresh animation.
                BottomFlowWindow.this.clearAnimation();
                BottomFlowWindow.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(alphaAnimation);
    }

    public final void initView() {
        // Inflation must come before bind, because the bound fields are looked up among the
        // inflated children; they are null until then.
        LayoutInflater.from(activity).inflate(R.layout.view_bottom_flow_window, this);
        ButterKnife.bind(this);
        showBottomView();
        setVisibility(GONE);
    }

    public void show() {
        // The Handler uses the caller's Looper, so show must be called on a thread that has one,
        // such as the main thread. Each call posts its own runnable, so two calls within 500 ms
        // each run a fade-in.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BottomFlowWindow.this.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

                alphaAnimation.setDuration(500);
                alphaAnimation.setFillEnabled(true);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        BottomFlowWindow.this.clearAnimation();
                        // Auto-hide fires 5000 ms after the fade-in ends. It is skipped if the
                        // Activity is destroyed or the window is already GONE, for example after a
                        // manual hide.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!getActivity(BottomFlowWindow.this).isDestroyed() && BottomFlowWindow.this.getVisibility() != GONE) {
                                    BottomFlowWindow.this.hide();
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                BottomFlowWindow.this.startAnimation(alphaAnimation);
            }
        }, 500);
    }

    /**
     * The top and bottom views are shown one at a time; this method and showTopView each show one
     * and hide the other.
     */
    public void showBottomView() {
        viewTop.setVisibility(GONE);
        viewBottom.setVisibility(VISIBLE);
    }

    public void showTopView() {
        viewTop.setVisibility(VISIBLE);
        viewBottom.setVisibility(GONE);
    }

    public String getText() {
        return tvUrl.getText().toString();
    }

    public void setText(String text) {
        tvUrl.setText(text);
    }
}
