/*
 * Declares the operations a refresh layout exposes for use with RefreshListener components: moving
 * and animating the spinner, switching the displayed refresh state, and registering header, footer
 * and content components. Most methods return the controller itself, so calls can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import net.torrilor.view.refreshlayout.constant.RefreshState;

public interface RefreshController {

    ValueAnimator animateSpinner(int spinner);
    /**
     * 设置显示的刷新状态
     * @param state 将要显示的状态
     */
    RefreshController setRefreshState(@NonNull RefreshState state);
    RefreshController moveHeaderOffset(int spinner, float percent, float velocity);
    RefreshController setHeaderComponent(@NonNull RefreshListener spinnerComponen, boolean using);
    RefreshController setContentComponent(@NonNull RefreshListener target);
    RefreshController resetSpinner();
    @NonNull
    RefreshLayout getLayout();
    RefreshController setFooterComponent(@NonNull RefreshListener spinnerComponen, boolean using);
    RefreshController setEnableRefresh(boolean enabled);
    RefreshController finishRefreshDelayed(int duration, boolean success);
    @NonNull
    RefreshLayoutStyle getConfig();
    RefreshController setComponentHeight(@NonNull RefreshListener footerComponent, int footerHeight);
}
