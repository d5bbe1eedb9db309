/*
 * Builds and shows a live-stream retry dialog, either in loading mode or in disconnected mode with
 * a refresh button, and forwards close and refresh clicks to a RetryListener. The dialog shown
 * last is kept in the static dialog field, which the click handlers cancel and the dismiss
 * listener clears. showRetryDialog posts the show to the UI thread and blocks the caller until it
 * has run.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class RetryDialogHelper {

    public static AlertDialog dialog;

    /**
     * 按键监听：消费所有按键
     */
    public static boolean onKeyBack(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes every key, including back, so keys never close the dialog.
        return true;
    }

    /**
     * 刷新按钮点击事件
     */
    public static void onRefreshClicked(RetryListener retryListener, View view) {
        if (null != retryListener) {
            // With no listener the dialog stays open, because cancel is inside the check; the
            // close button cancels whether or not a listener is set.
            dialog.cancel();
            retryListener.onRefresh();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 关闭按钮点击事件
     */
    public static void onCloseClicked(RetryListener retryListener, View view) {
        dialog.cancel();
        if (null != retryListener) {
            retryListener.onClose();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 显示对话框
     */
    public static void showDialog(AlertDialog.Builder builder) {
        dialog = builder.show();
    }

    /**
     * 显示直播重试对话框
     */
    public static AlertDialog showRetryDialog(Activity activity, boolean isLoading, RetryListener retryListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Common_Confirm);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_live_publish_retry, null, false);
        TextView titleView = view.findViewById(R.id.tv_live_publish_retry_title);
        TextView closeView = view.findViewById(R.id.tv_live_publish_retry_close);
        View viewLine = view.findViewById(R.id.view_live_publish_divide);
        TextView refreshView = view.findViewById(R.id.tv_live_publish_retry_refresh);
        // Loading mode hides the refresh button and its divider, leaving only close.
        if (isLoading) {
            titleView.setText("加载中...");
            viewLine.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
        } else {
            titleView.setText("您的直播已断开，请点击刷新");
            viewLine.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener((view1) -> onCloseClicked(retryListener, view1));
        refreshView.setOnClickListener((view1) -> onRefreshClicked(retryListener, view1));
        builder.setView(view);
        // runOnUiThread runs at once when already on the UI thread; otherwise the caller waits
        // until the UI thread has shown the dialog. The key listener is set on the builder.
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onKeyBack(dialogInterface, keyCode, keyEvent));
        builder.setOnDismissListener(dialogInterface -> {
            if (dialog == dialogInterface) {
                // The field is cleared only when the dismissed dialog is still the stored one, so
                // dismissing an older dialog cannot wipe the reference to a newer one.
                dialog = null;
            }
        });
        FutureTask<AlertDialog> showTask = new FutureTask<>(() -> {
            showDialog(builder);
            return dialog;
        });
        activity.runOnUiThread(showTask);
        try {
            return showTask.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and null is returned, so callers must handle a
            // missing dialog.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            // Exceptions thrown while showing are rethrown unchecked, keeping their original
            // cause.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * 刷新监听器
     */
    public interface RetryListener {
        /**
         * 关闭
         */
        void onClose();

        /**
         * 刷新
         */
        void onRefresh();
    }
}
