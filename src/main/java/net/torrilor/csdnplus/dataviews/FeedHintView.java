/*
 * A LinearLayout that inflates a hint layout into itself at construction and shows a text message
 * in it. Each constructor stores the context before calling initView, because inflation uses that
 * field. setRemindContent then writes into the text view found during inflation.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundLinearLayout;

public class FeedHintView extends LinearLayout {

    public View container;
    public RoundLinearLayout roundContainer;
    public TextView remindText;

    public Context context;

    public FeedHintView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FeedHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FeedHintView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflating with this as the root attaches the layout's views to this view and returns
        // this view, so the finds below search its new children.
        container = LayoutInflater.from(context).inflate(R.layout.view_feed_hint, this);
        roundContainer = container.findViewById(R.id.rl_remind);
        remindText = container.findViewById(R.id.tv_remind);
    }


    public void setRemindContent(String content) {
        // Does nothing if the layout had no tv_remind view, because findViewById then returned
        // null.
        if (remindText != null) {
            remindText.setText(content);
        }
    }
}
