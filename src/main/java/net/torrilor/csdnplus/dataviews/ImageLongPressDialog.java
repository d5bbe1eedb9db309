/*
 * The constructor builds the dialog's entire content as one styled TextView and places the window
 * at the bottom of the screen. The listener is read when the tap happens, so it can be set at any
 * point before then, and replacing it takes effect on the next tap.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The menu of a long press on a web image: one "保存图片" (save picture) option at the bottom of
 * the screen.
 */
public class ImageLongPressDialog extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClick();
    }

    private OnOptionClickListener onOptionClickListener;

    public ImageLongPressDialog(Activity activity) {
        super(activity);
        // Must come before setContentView further down, since Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView option = new TextView(activity);
        option.setText("保存图片");
        option.setGravity(Gravity.CENTER);
        option.setTextColor(Color.parseColor("#222226"));
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setBackgroundColor(Color.WHITE);
        // 52 dp converted to pixels by screen density: at density 3 this gives 156 px. The cast
        // truncates any fraction.
        int height = (int) (52 * activity.getResources().getDisplayMetrics().density);
        option.setMinHeight(height);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback runs after the menu has already
                // been asked to close.
                dismiss();
                if (onOptionClickListener != null) {
                    onOptionClickListener.onOptionClick();
                }
            }
        });
        setContentView(option);
        // getWindow can return null, so gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }
}
