/*
 * Shows a fixed-size, non-cancelable dialog asking the user to claim a flower name, with a line
 * showing the claim count and two tap targets. The constructor inflates the layout and finds the
 * views before wiring the listeners, which use those views. Tapping the dismiss text closes the
 * dialog and then fires the OnGetClickListener. Tapping the flower image is handled by
 * FlowerImageClickListener, which reads this dialog's context and callback through the two static
 * getters. showSafely and dismissSafely wrap show and dismiss so that a host that is gone does not
 * crash the caller.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.JsonUtils;
import unnamed.DensityUtils;

public class FlowerGetDialog extends Dialog {

    /**
     * Kept so dismissSafely can check for a finishing Activity and so the image listener can cast
     * it to an Activity for routing.
     */
    public Context dialogContext;
    public TextView titleView;
    public TextView numView;
    public ImageView flowerImage;
    public TextView forgetView;
    public OnGetClickListener callback;

    public FlowerGetDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public FlowerGetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.dialogContext = context;

        initView();
        bindListeners();
    }

    /**
     * Static accessors used by FlowerImageClickListener, which lives in its own class and holds
     * only the dialog reference.
     */
    public static Context getDialogContext(FlowerGetDialog dialog) {
        return dialog.dialogContext;
    }

    public static OnGetClickListener getClickCallback(FlowerGetDialog dialog) {
        return dialog.callback;
    }

    public void setCount(String count) {
        // Example: count "12" shows 已有 12 人获得花名. The string is inserted as given, so null prints
        // as "null".
        numView.setText("已有 " + count + " 人获得花名");
    }


    public void setCallback(OnGetClickListener callback) {
        this.callback = callback;
    }

    public void showSafely() {
        try {
            // Skipped when already showing, so calling it twice does not stack windows. Any
            // exception from show is printed and swallowed.
            if (dialogContext != null && !this.isShowing()) {
                this.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            if (dialogContext != null && this.isShowing()) {
                if (dialogContext instanceof Activity) {
                    Activity activity = (Activity) dialogContext;
                    // Dismissing against a finishing or destroyed Activity is skipped. A
                    // non-Activity context is dismissed directly.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        this.dismiss();
                    }
                } else {
                    this.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void bindListeners() {

        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // closed, or still open if its Activity is finishing.
                dismissSafely();
                if (callback != null) {
                    callback.onConfirm();
                }

                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        flowerImage.setOnClickListener(new FlowerImageClickListener(this));
    }

    public final void initView() {
        setContentView(R.layout.dialog_blink_get_flowername);
        titleView = findViewById(R.id.tv_flower_get_title);
        numView = findViewById(R.id.tv_flower_get_num);
        flowerImage = findViewById(R.id.img_flower_get);
        forgetView = findViewById(R.id.tv_flower_forget);

        // The 24sp width is converted to pixels for JsonUtils.createSpan. When that returns null,
        // the title keeps the layout's text.
        int titleWidth = DensityUtils.sp2px(dialogContext, 24f);
        SpannableStringBuilder builder = JsonUtils.createSpan(titleWidth, "您有花名尚未领取", 2, 4);

        if (builder != null) {
            titleView.setText(builder);
        }


        // The window is sized after setContentView to 250 by 230 dp, converted to pixels.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtils.dp2px(250f);
        params.height = DensityUtils.dp2px(230f);
        getWindow().setAttributes(params);

        // With both cancel paths off, back presses and outside taps do nothing, so the two click
        // handlers are the only ways to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


    public interface OnGetClickListener {
        void onConfirm();
    }


}
