/*
 * Prompt with cancel and continue texts that TipsView shows for its NET state; each tap is
 * forwarded to a TipsView.NetClickListener. The listener is read at tap time, so it may be set
 * after the view is built, and taps before that are ignored.
 */
package net.torrilor.csdnplus.video.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;

/**
 * @Description: 非wifi提示
 */
public class NetHintView extends FrameLayout {

    private TextView cancelText;
    private TextView continueText;
    /**
     * Null until setOnTipsNetClickListener; TipsView sets it to a relay right after constructing
     * this view.
     */
    private TipsView.NetClickListener netClickListener;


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

    public void setOnTipsNetClickListener(TipsView.NetClickListener netClickListener){
        this.netClickListener = netClickListener;
    }

    /**
     * @Description: 初始化
     * @param:
     * @return:
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_tips_net, this);
        cancelText = v.findViewById(R.id.tv_cancel);
        continueText = v.findViewById(R.id.tv_continue_play);
        // Continue maps to onContinueClick and cancel to onCancelClick; nothing else happens here,
        // so any change to playback or visibility is up to the listener.
        continueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (netClickListener != null){
                    netClickListener.onContinueClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (netClickListener != null){
                    netClickListener.onCancelClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
