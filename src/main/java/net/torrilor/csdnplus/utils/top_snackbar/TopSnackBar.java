package net.torrilor.csdnplus.utils.top_snackbar;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A notice banner at the top of the window (for example a new message): it appears after the
 * bean's delay, shows the description, opens the target on a tap and goes away by itself after
 * SHOW_DURATION_MS.
 */
public class TopSnackBar {

    private static final long SHOW_DURATION_MS = 5000;

    /**
     * Reactions to the banner: closed, or tapped to jump to its target.
     */
    public interface TopSnackBarListener {
        void close();

        void jump();
    }

    /**
     * What a tap on the banner opens.
     */
    public interface JumpListener {
        void jump();
    }

    private final ViewGroup parent;
    private final TextView bannerView;
    private final int delay;

    private TopSnackBar(View decorView, TopSnackBarBean bean, int delay, final JumpListener jumpListener) {
        this.parent = (ViewGroup) decorView;
        this.delay = delay;
        bannerView = new TextView(decorView.getContext());
        String text = bean.getDescription();
        if (!TextUtils.isEmpty(bean.getPopularityWord())) {
            text = bean.getPopularityWord() + "  " + (text == null ? "" : text);
        }
        bannerView.setText(text);
        bannerView.setTextColor(Color.WHITE);
        bannerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bannerView.setBackgroundColor(0xE6222226);
        int padding = (int) (16 * decorView.getResources().getDisplayMetrics().density);
        bannerView.setPadding(padding, padding * 2, padding, padding);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (jumpListener != null) {
                    jumpListener.jump();
                }
            }
        });
    }

    /**
     * A banner for bean over the window whose decor view is given; delay is in milliseconds.
     */
    public static TopSnackBar make(View decorView, TopSnackBarBean bean, int delay, JumpListener jumpListener) {
        return new TopSnackBar(decorView, bean, delay, jumpListener);
    }

    public void show() {
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerView.getParent() == null) {
                    parent.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, SHOW_DURATION_MS);
                }
            }
        }, delay);
    }

    public void dismiss() {
        if (bannerView.getParent() != null) {
            parent.removeView(bannerView);
        }
    }
}
