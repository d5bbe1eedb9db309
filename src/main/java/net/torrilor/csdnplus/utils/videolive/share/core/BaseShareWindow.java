/*
 * Bottom sharing popup that inflates a fixed layout and binds its top row, bottom row and cancel
 * view through ButterKnife. The constructor stores the activity, binds the views, sets up the
 * window and dims the activity at once. Dismissing the window brings the activity back to full
 * opacity.
 */
package net.torrilor.csdnplus.utils.videolive.share.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;

import unnamed.ViewBitmapCapturer;

public abstract class BaseShareWindow extends PopupWindow {

    @BindView(R.id.layout_share_top)
    public LinearLayout topLayout;
    @BindView(R.id.layout_share_bottom)
    public LinearLayout bottomLayout;
    @BindView(R.id.tv_share_cancel)
    public TextView cancelButton;

    public View contentView;
    public Activity activity;

    @SuppressLint("InflateParams")
    public BaseShareWindow(Activity context) {
        // The layout is inflated with no parent, which is why the inflate lint warning is
        // suppressed; the window spans the full width and wraps its content height.
        super(LayoutInflater.from(context).inflate(R.layout.layout_base_share, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity = context;
        contentView = getContentView();
        initWindow();
    }


    private void initWindow() {
        // Binding must run before anything reads topLayout, bottomLayout or cancelButton, which
        // stay null until then.
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        // The transparent background, together with outside touch and focus, lets a tap outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.BottomDialogAnim);
        update();

        // Dim the activity while the window is shown
        ViewBitmapCapturer.setWindowAlpha(activity, 0.6f);
        // Every dismissal resets the alpha to 1, undoing the 0.6 dim that the constructor applied.
        setOnDismissListener(() -> restoreAlpha());
    }

    private void restoreAlpha() {
        ViewBitmapCapturer.setWindowAlpha(activity, 1);
    }

    public void setItemClickListener(boolean top, View.OnClickListener listener) {

    }

    public void setOtherItemClickListener(boolean top, View.OnClickListener listener) {

    }

}
