/*
 * Builds a card footer that shows a name, a description, a tag and a "more" icon. Each constructor
 * stores the context and then calls initView, which inflates view_card_bottom into this
 * LinearLayout and caches the child views. Every setter relies on those cached views, so none can
 * run before initView. A click on the more icon goes to whichever NegativeClickListener was set
 * last, and the click is then reported to the click tracker.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;

import unnamed.NegativeClickListener;
import unnamed.StringUtils;

public class CardBottomView extends LinearLayout {

    public Context context;

    public TextView nameView;  //名字

    public ImageView moreView;  //更多

    public TextView descView;  //描述

    public RoundTextView tagView;  //标签

    /**
     * Set through setFeedNegativeClickListener and read only when the more icon is clicked.
     */
    public NegativeClickListener negativeListener;

    public CardBottomView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CardBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Passing this as the root attaches the layout to this view, so findViewById on the returned
     * view finds the children of the inflated layout.
     */
    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_bottom, this);
        nameView = view.findViewById(R.id.tv_card_bottom_name);
        descView = view.findViewById(R.id.tv_card_bottom_desc);
        tagView = view.findViewById(R.id.tv_card_tag);
        moreView = view.findViewById(R.id.img_more);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it can be set before or after
                // inflation. With no listener set, the click is only tracked.
                if (negativeListener != null) {
                    negativeListener.onNegativeClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * The view is always made visible. Null or empty input clears the text rather than hiding the
     * view, which is the opposite of setTag.
     */
    public void setDesc(String desc) {
        descView.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setText("");
        }
    }

    public void setFeedNegativeClickListener(NegativeClickListener listener) {
        this.negativeListener = listener;
    }

    /**
     * Only the three listed sources hide the icon. Any other value, including null, leaves its
     * visibility unchanged, so an icon hidden here stays hidden until setShowMore(true) is called.
     */
    public void setFrom(String from) {
        if (
                "feed_pc".equals(from)
                        || "history_footprint".equals(from)
                        || "history_like".equals(from)
        ) {
            moreView.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(name);
    }

    public void setShowMore(boolean showMore) {
        moreView.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null tag hides the tag view completely, and any other tag shows it with that
     * text.
     */
    public void setTag(String tag) {
        if (StringUtils.isNotEmpty(tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }
}
