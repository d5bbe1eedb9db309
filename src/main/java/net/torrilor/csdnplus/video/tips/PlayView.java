/*
 * Shows the play, replay, continue and next-lesson controls for one PlayStatus and turns taps into
 * PlayClickListener calls. setStatus stores the status and chooses which of the four child views
 * are visible and what the left and right texts say. onClick then reads that stored status to
 * decide which callback a tap means, so a tap only reaches a callback once setStatus has run.
 * TipsView owns this view, calls setStatus from showPlay and relays the callbacks to its own
 * listener.
 */
package net.torrilor.csdnplus.video.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * @desciption 播放器视频播放/播放结束/继续播放 视图
 */
public class PlayView extends FrameLayout implements View.OnClickListener {

    public TextView hitText;
    public TextView rightText;
    public TextView leftText;
    public ImageView playImage;

    public TipsView.PlayClickListener tipsClickListener;
    /**
     * Null until setStatus runs; a left-text tap while it is null, or while it holds an unhandled
     * status, calls nothing.
     */
    public PlayStatus status;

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

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tips_play_status, this);
        hitText = (TextView) view.findViewById(R.id.tv_play_hit);
        rightText = (TextView) view.findViewById(R.id.tv_play_right);
        leftText = (TextView) view.findViewById(R.id.tv_play_left);
        playImage = (ImageView) view.findViewById(R.id.img_play);

        playImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }

    /**
     * Only FREE, START, CONTINUE, RELOADING and the two FINISH states change the views. Any other
     * status is stored but leaves visibility and texts as they were.
     */
    public void setStatus(PlayStatus status) {
        this.status = status;
        if (status == PlayStatus.FREE || status == PlayStatus.START) {
            hitText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            playImage.setVisibility(View.VISIBLE);
        } else if (status == PlayStatus.CONTINUE) {
            hitText.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText("继续学习");
        } else if (status == PlayStatus.RELOADING) {
            hitText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText("重新加载");
        } else if (status == PlayStatus.FINISH_HAS_NEXT) {
            hitText.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.VISIBLE);
            rightText.setText("下一节");
            leftText.setText("重新播放");
        } else if (status == PlayStatus.FINISH_NO_NEXT) {
            hitText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText("重新播放");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                if (tipsClickListener != null) {
                    tipsClickListener.onPlayClick(this.status);
                }
                break;
            // The left text means reload in RELOADING and play in the other five handled states,
            // and it passes the stored status on to onPlayClick.
            case R.id.tv_play_left:
                if (status == PlayStatus.RELOADING) {
                    if (tipsClickListener != null) {
                        tipsClickListener.onReLoadClick();
                    }
                } else if (status == PlayStatus.FREE || status == PlayStatus.START || status == PlayStatus.CONTINUE || status == PlayStatus.FINISH_HAS_NEXT || status == PlayStatus.FINISH_NO_NEXT) {
                    if (tipsClickListener != null) {
                        tipsClickListener.onPlayClick(status);
                    }
                }
                break;
            case R.id.tv_play_right:
                // Checks the status as well, so a right-text tap does nothing unless the view was
                // last set to FINISH_HAS_NEXT.
                if (status == PlayStatus.FINISH_HAS_NEXT && tipsClickListener != null) {
                    tipsClickListener.onNextClick();
                }
                break;
        }

        // Every tap is reported here after the switch, including taps that no callback handled.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void setTipsClickListener(TipsView.PlayClickListener tipsClickListener) {
        this.tipsClickListener = tipsClickListener;
    }
}
