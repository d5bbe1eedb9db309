/*
 * Builds the bottom strip of a card with a description, an optional label and a "more" icon,
 * inflated from a layout in every constructor. A tap on the icon calls the registered
 * negative-click listener if there is one, then passes the click to ASMProbeHelp's
 * trackViewOnClick. The setters only change text and visibility. setFrom and setShowMore both set
 * the icon's visibility, so the later call wins.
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
import unnamed.StringUtils2;

/**
 * 卡片底部
 */
public class CardBottomV2View extends LinearLayout {
    public Context context;

    public TextView descView;
    public RoundTextView labelView;
    public ImageView moreView;

    public NegativeClickListener feedNegativeClickListener;

    public CardBottomV2View(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardBottomV2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CardBottomV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Static accessor to the listener field.
     */
    public static NegativeClickListener getFeedNegativeClickListener(CardBottomV2View view) {
        return view.feedNegativeClickListener;
    }

    public final void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_card_bottom_v2, this);
        descView = view.findViewById(R.id.tv_card_desc);
        labelView = view.findViewById(R.id.tv_card_label);
        moreView = view.findViewById(R.id.img_more);

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is still passed to the tracker.
                if (feedNegativeClickListener != null) {
                    feedNegativeClickListener.onNegativeClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setFrom(String from) {
        // Only these three values hide the icon; any other value, null included, leaves its
        // visibility unchanged. A later setShowMore(true) makes it visible again.
        if ("feed_pc".equals(from) || "history_footprint".equals(from) || "history_like".equals(from)) {
            moreView.setVisibility(GONE);
        }
    }

    /**
     * 添加标签
     */
    public void setLabel(String label) {
        // A label that isStringUtils2.isNotEmpty rejects hides the label view, so no empty chip is
        // shown.
        if (StringUtils2.isNotEmpty(label)) {
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    /**
     * 设置描述
     */
    public void setDesc(String desc) {
        // The description stays visible even when empty; a rejected value clears any previous
        // text.
        descView.setVisibility(VISIBLE);
        if (StringUtils2.isNotEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setText("");
        }

    }

    public void setShowMore(boolean isShow) {
        moreView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置   不感兴趣 的回调
     */
    public void setFeedNegativeClickListener(NegativeClickListener feedNegativeClickListener) {
        this.feedNegativeClickListener = feedNegativeClickListener;
    }
}
