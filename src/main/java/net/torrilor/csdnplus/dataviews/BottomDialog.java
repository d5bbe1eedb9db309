package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action list laid into the page and shown at its bottom: one row per item and a last
 * "取消" row that closes it. It starts hidden; show and dismiss switch its visibility.
 */
public class BottomDialog extends LinearLayout {

    public interface OnBottomClickListener {
        void onBottomClick(int position);
    }

    public BottomDialog(Context context) {
        this(context, null);
    }

    public BottomDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /**
     * Replaces the rows with items; a tap on row i calls listener with i.
     */
    public void setItems(String[] items, final OnBottomClickListener listener) {
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            addView(createRow(items[i], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBottomClick(position);
                    }
                }
            }));
        }
        addView(createRow("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
    }

    private TextView createRow(String text, OnClickListener onClick) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.topMargin = 1;
        row.setLayoutParams(lp);
        row.setOnClickListener(onClick);
        return row;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
