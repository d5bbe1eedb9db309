/*
 * Play-state panel that TipsView shows for every state it does not handle itself. setStatus stores
 * the state and chooses which of the play icon, hint text and two text buttons are visible and
 * what the buttons say; onClick then uses that stored state to decide which
 * TipsView.PlayClickListener callback a tap fires. status starts null, so until setStatus runs
 * only the play icon forwards taps, passing null.
 */
package net.torrilor.csdnplus.video.view.tips;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;

import unnamed.TipsState;

/**
 * @Description: 播放状态
 */
@NBSInstrumented
public class PlayView extends FrameLayout implements View.OnClickListener {

    private TextView hitText;
    private TextView rightText;
    private TextView leftText;
    private ImageView playImage;
    private TipsView.PlayClickListener clickListener;

    /**
     * Last value given to setStatus; read by onClick, so what each button does follows the most
     * recent call.
     */
    private TipsState status;

    public void setTipsClickListener(TipsView.PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PlayView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @Description: 初始化
     * @param:
     * @return:
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_tips_play_status, this);
        hitText = v.findViewById(R.id.tv_play_hit);
        rightText = v.findViewById(R.id.tv_play_right);
        leftText = v.findViewById(R.id.tv_play_left);
        playImage = v.findViewById(R.id.img_play);
        playImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * @Description: 设置状态
     * @param: status
     * @return:
     */
    public void setStatus(TipsState status) {
        // Stored before the branches, so a state matched by none of them still changes what
        // onClick does while the children keep the visibility and text set by the previous call.
        this.status = status;
        // FREE and START show only the play icon; every other branch hides it and makes the left
        // text the action.
        if (status ==  TipsState.FREE || status == TipsState.START){
            hitText.setVisibility(GONE);
            rightText.setVisibility(GONE);
            leftText.setVisibility(GONE);
            playImage.setVisibility(VISIBLE);
        }else if (status == TipsState.CONTINUE){
            hitText.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
            playImage.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
            leftText.setText("继续学习");
        } else if (status == TipsState.RELOADING){
            hitText.setVisibility(GONE);
            rightText.setVisibility(GONE);
            playImage.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
            leftText.setText("重新加载");
        } else if (status == TipsState.FINISH_HAS_NEXT){
            hitText.setVisibility(GONE);
            playImage.setVisibility(GONE);
            rightText.setVisibility(VISIBLE);
            leftText.setVisibility(VISIBLE);
            rightText.setText("下一节");
            leftText.setText("重新播放");
        } else if (status == TipsState.FINISH_NO_NEXT){
            hitText.setVisibility(GONE);
            rightText.setVisibility(GONE);
            playImage.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
            leftText.setText("重新播放");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.img_play:
                if (clickListener != null) {
                    // The current state is passed along so the receiver can tell a first start
                    // from a continue or a replay.
                    clickListener.onPlayClick(status);
                }
                break;
            case R.id.tv_play_left:
                // In RELOADING the left text reports onReLoadClick rather than onPlayClick.
                if (status == TipsState.RELOADING) {
                    if (clickListener != null) {
                        clickListener.onReLoadClick();
                        break;
                    }
                    if (clickListener != null) {
                        clickListener.onPlayClick(status);
                    }
                } else if (status == TipsState.FREE || status == TipsState.START ||
                        status == TipsState.CONTINUE || status == TipsState.FINISH_HAS_NEXT
                        || status == TipsState.FINISH_NO_NEXT){
                    // Every other listed state, including CONTINUE and both FINISH states, treats
                    // the left text as play and forwards the state.
                    if (clickListener != null){
                        clickListener.onPlayClick(status);
                    }
                }
                break;
            case R.id.tv_play_right:
                // The right text fires onNextClick only in FINISH_HAS_NEXT, the one state in which
                // it is shown.
                if (status == TipsState.FINISH_HAS_NEXT){
                    if (clickListener != null){
                        clickListener.onNextClick();
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
