/*
 * Controls the live detail page's error panel. showError chooses the wording from the repository's
 * live status, the given code and network connectivity, then shows the panel. A tap on the retry
 * button hides the panel, runs the caller's listener and reports the click for tracking.
 * updateErrorLayout places the panel by screen mode, and setRetryListener must be called after the
 * views are bound.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.error;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.BaseEventPresenter;
import unnamed.DensityUtils4;

/**
 * 异常状态处理
 */
public class LiveErrorHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_error_content)
    LinearLayout errorContentLayout;
    @BindView(R.id.layout_live_detail_error)
    LinearLayout errorLayout;
    @BindView(R.id.tv_live_detail_error_title)
    TextView errorTitleText;
    @BindView(R.id.tv_live_detail_error_desc)
    TextView errorDescText;
    @BindView(R.id.tv_live_detail_retry)
    RoundTextView retryButton;

    public LiveDetailRepository repository;

    public LiveErrorHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    /**
     * 展示错误页
     *
     * @param code (int) code
     */
    public void showError(int code) {
        // The refresh prompt needs all three conditions; for example, status 1 with 404 while
        // offline still shows the network error text.
        if (repository.getLiveStatus() == 1 && code == 404 && NetworkUtil.isNetworkConnected()) {
            errorTitleText.setText("刷新一下~");
            // The refresh prompt has no description line, so the description view is hidden.
            errorDescText.setVisibility(View.GONE);
            retryButton.setText("刷新");
        } else {
            errorTitleText.setText("网络错误");
            // The description is set and made visible here because the refresh branch may have
            // hidden it earlier.
            errorDescText.setText("请检查网络连接后重试备份");
            errorDescText.setVisibility(View.VISIBLE);
            retryButton.setText("重试");
        }
        errorContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重试点击
     */
    private void onRetryClicked(OnRetryListener onRetryListener, View v) {
        // The panel is hidden before the listener runs, so a retry that fails again can bring it
        // back through showError.
        errorContentLayout.setVisibility(View.GONE);
        // Runs the listener captured by setRetryListener; a null listener would throw here before
        // the click is tracked.
        onRetryListener.onClick();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * 隐藏错误页
     */
    public void hideError() {
        errorContentLayout.setVisibility(View.GONE);
    }

    public void updateErrorLayout() {
        // The cast assumes errorLayout sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
        // Each branch sets only its own field, the top margin of 143dp or centre gravity; the
        // other field keeps whatever value it had before.
        if (repository.getLiveScreen() == 0) {
            params.topMargin = DensityUtils4.dp2px(143.0F);
        } else {
            params.gravity = Gravity.CENTER;
        }
        // Setting the params again makes the changed values take effect.
        errorLayout.setLayoutParams(params);
    }

    /**
     * The base class's onDestroy is not called.
     */
    @Override
    public void onDestroy() {
        //do nothing
    }

    public void setRetryListener(OnRetryListener onRetryListener) {
        // Each call replaces the click listener set by an earlier call.
        retryButton.setOnClickListener(v -> onRetryClicked(onRetryListener, v));
    }

    /**
     * Callback run after a retry tap has hidden the error panel.
     */
    public interface OnRetryListener {
        /**
         * 重试点击
         */
        void onClick();
    }
}
