/*
 * Shows an error panel on the blink video screen and passes retry taps back to the caller.
 * showError chooses the title, description and button text from an error code and the current
 * network state, then reveals the content panel. A retry tap hides that panel again before the
 * caller's listener runs and the click is logged. The view fields are filled by the companion
 * binding class, so they must be bound before any of these methods run.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.error;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.BaseEventPresenter;

public class BlinkVideoErrorHolder extends BaseEventPresenter {

    @BindView(R.id.layout_blink_video_error_content)
    LinearLayout errorContentLayout;

    @BindView(R.id.layout_blink_video_error)
    LinearLayout errorLayout;

    @BindView(R.id.tv_blink_video_error_title)
    TextView errorTitleText;

    @BindView(R.id.tv_blink_video_error_desc)
    TextView errorDescText;

    @BindView(R.id.tv_blink_video_retry)
    RoundTextView retryButton;

    public BlinkVideoErrorHolder(BaseActivity targetActivity, View rootView) {
        super(targetActivity, rootView);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Hides only the inner content panel. The outer error layout keeps whatever visibility it
     * already had.
     */
    public void hideContent() {
        errorContentLayout.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the button's previous click listener, so only the last listener set
     * receives retries. A null retryListener throws a NullPointerException only when the button is
     * tapped.
     */
    public void setRetryListener(RetryListener retryListener) {
        retryButton.setOnClickListener(v -> {
            // The panel is hidden before the listener runs, so a listener that calls showError
            // straight away ends with the panel visible again.
            errorContentLayout.setVisibility(View.GONE);
            retryListener.onClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * For example, code 404 with no network falls into the second branch, exactly as code 500
     * would.
     */
    public void showError(int code) {
        // A 404 while the network is up only needs a refresh; anything else is shown as a network error
        if (code == 404 && NetworkUtil.isNetworkAvailable()) {
            errorTitleText.setText("刷新一下~");
            errorDescText.setVisibility(View.GONE);
            retryButton.setText("刷新");
        } else {
            errorTitleText.setText("网络错误");
            errorDescText.setText("请检查网络连接后重试备份");
            // The visibility is reset here because an earlier refresh-style call may have hidden
            // the description.
            errorDescText.setVisibility(View.VISIBLE);
            retryButton.setText("重试");
        }
        errorContentLayout.setVisibility(View.VISIBLE);
    }

    public interface RetryListener {
        void onClick();
    }
}
