/*
 * Inflates the buffering layout into this frame and keeps a handle to its percentage label, which
 * setProgress rewrites. TipsView creates it on first use and afterwards only toggles its
 * visibility.
 */
package net.torrilor.csdnplus.video.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;

/**
 * @desciption 播放器视频加载中视图
 */
public class LoadingView extends FrameLayout {

    public TextView progressText;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tips_loading, this);
        progressText = (TextView) view.findViewById(R.id.load_progress);

    }

    /**
     * Writes the number followed by a percent sign, so 37 becomes "37%". The value is not clamped.
     */
    public void setProgress(int progress) {
        progressText.setText(progress + "%");

    }
}
