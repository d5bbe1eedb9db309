/*
 * Loading overlay that inflates its own layout and shows progress as a percentage; TipsView
 * creates it lazily when it enters the loading state.
 */
package net.torrilor.csdnplus.video.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;

/**
 * @Description: 视频加载
 */
public class LoadingView extends FrameLayout {

    private TextView progressText;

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

    /**
     * @Description: 初始化
     * @param: 
     * @return: 
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_tips_loading, this);
        progressText = v.findViewById(R.id.load_progress);
    }

    public void setProgress(int progress){
        // Appends a percent sign with no clamping, so 45 shows as 45% and 150 as 150%.
        progressText.setText(progress + "%");
    }

}
