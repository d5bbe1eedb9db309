/*
 * Builds the sheet in code. A vertical white LinearLayout gets one centered 16sp TextView per
 * item, in list order, and the dialog's window is then pinned to the bottom edge at full width. An
 * empty list shows an empty sheet.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.module.common.dialog.bottom.BottomDialogItemEntity;

/**
 * A sheet at the bottom of the screen with one row per item, top to bottom. A tap runs the item's
 * listener and closes the sheet when the item says so.
 */
public class BottomDialogUtils {

    public static void show(Activity activity, List<BottomDialogItemEntity> items) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (final BottomDialogItemEntity item : items) {
            TextView row = new TextView(activity);
            row.setText(item.getItemText());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The minimum row height is 50 dp converted to pixels; at density 3.0 that is 150 px,
            // and the cast drops any fraction.
            row.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            row.setOnClickListener(v -> {
                // An item without a listener can still close the sheet.
                if (item.getItemClickListener() != null) {
                    item.getItemClickListener().onClick(v);
                }
                // Dismissal runs after the listener, so the listener runs while the dialog is
                // still showing.
                if (item.isCloseWhenClick()) {
                    dialog.dismiss();
                }
            });
            content.addView(row);
        }
        dialog.setContentView(content);
        // Window gravity and size are set after setContentView and before show, so the sheet
        // already sits at the bottom when it first appears.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
