/*
 * The constructor builds the whole sheet in code: a vertical LinearLayout with one TextView row
 * per item, then the cancel row, set as the content and pinned to the bottom at full width.
 * itemViews keeps only the item rows, so setItemColor can recolour them after construction. Each
 * row's click handler dismisses first and then passes its own captured index to the listener.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A choice sheet at the bottom of the screen: one row per item and a "取消" row; a tap on item i
 * closes it and reports i.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(int position);
    }

    /**
     * Both colours are ARGB with an FF alpha byte, so they are fully opaque.
     */
    private static final int ITEM_COLOR = 0xFF222226;
    private static final int ACCENT_COLOR = 0xFFFC5531;

    private final List<TextView> itemViews = new java.util.ArrayList<>();

    public SelectDialog(Activity activity, int themeResId, final SelectDialogListener listener, List<String> items) {
        super(activity, themeResId);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // The anonymous listener needs an effectively final copy, so each row keeps its own
            // index rather than the loop counter's last value.
            final int position = i;
            TextView row = createRow(activity, items.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is told. A null listener leaves
                    // a tap that only closes the sheet.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            itemViews.add(row);
            content.addView(row);
        }
        TextView cancel = createRow(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
        // The layout and gravity are applied only when a window exists, after setContentView, so
        // they act on the window holding the rows.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createRow(Activity activity, String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(ITEM_COLOR);
        row.setBackgroundColor(Color.WHITE);
        // 50 dp in pixels: density 2.0 gives 100 px, and density 1.33 gives 66.5, which the cast
        // truncates to 66.
        row.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        return row;
    }

    /**
     * true shows the items (not the cancel row) in the accent colour.
     */
    public void setItemColor(boolean accent) {
        for (TextView row : itemViews) {
            row.setTextColor(accent ? ACCENT_COLOR : ITEM_COLOR);
        }
    }
}
