/*
 * Bottom bar of a card that shows the comment and like counts, inflated into itself at
 * construction. An empty or "0" count shows the label 评论 or 点赞 instead of a number.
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

import unnamed.StringUtils2;

public class FocusCardBottomView extends LinearLayout {

    public TextView commentView;
    public TextView digView;

    public Context context;

    public FocusCardBottomView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FocusCardBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FocusCardBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Example: "0" or "" shows 评论, and "15" shows 15. Any other string, even a non-numeric one, is
     * shown as is.
     */
    public void setCommentNum(String num) {
        if (StringUtils2.isEmpty(num) || "0".equals(num)) {
            commentView.setText("评论");
        } else {
            commentView.setText(num);
        }
    }

    public void setDigNum(String num) {
        if (StringUtils2.isEmpty(num) || "0".equals(num)) {
            digView.setText("点赞");
        } else {
            digView.setText(num);
        }
    }

    /**
     * Needs context set first, which is why each constructor assigns it before calling this.
     * Inflating with this as the root attaches the layout's children directly to the bar.
     */
    public final void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_focus_card_bottom, this);
        commentView = view.findViewById(R.id.tv_comment);
        digView = view.findViewById(R.id.tv_dig);
    }
}
