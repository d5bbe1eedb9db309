/*
 * Shows the unstable-network prompt with two text buttons and forwards their clicks to a single
 * TipsView.NetHintClickListener. Every constructor inflates the layout through initView, which
 * wires both buttons once. The listener can be set before or after that, because each click reads
 * the field at the moment it happens.
 */
package net.torrilor.csdnplus.video.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * @desciption 播放器视频网络不稳定提示视图
 */
public class NetHintView extends FrameLayout {

    public TextView cancelText;
    public TextView continueText;
    /**
     * Stays null until setOnTipsNetClickListener is called; while it is null, taps only reach the
     * click tracking.
     */
    public TipsView.NetHintClickListener tipsNetClickListener;

    public NetHintView(Context context) {
        super(context);
        initView();
    }

    public NetHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tips_net, this);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        continueText = (TextView) view.findViewById(R.id.tv_continue_play);

        continueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipsNetClickListener != null) {
                    tipsNetClickListener.onContinueClick();
                }
                // Runs whether or not a listener is set, and after it, so the tap is reported even
                // when nothing handles it.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Mirrors the continue button but calls onCancelClick.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipsNetClickListener != null) {
                    tipsNetClickListener.onCancelClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }

    public void setOnTipsNetClickListener(TipsView.NetHintClickListener tipsNetClickListener) {
        this.tipsNetClickListener = tipsNetClickListener;
    }

}
