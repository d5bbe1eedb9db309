/*
 * Inflates the empty_state layout once and switches its progress bar, message and reload button
 * between states. showContent hides the whole view, while hideLoading hides only the spinner and
 * leaves the message in place. The reload button rechecks connectivity on each tap: when connected
 * it calls the listener's onRefresh, otherwise onError receives the no-network text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.torrilor.csdnplus.R;

/**
 * The empty view of a list: loading, load failed and no network states, with a reload button that
 * calls back the listener.
 */
public class EmptyStateHelper {

    private final Activity activity;
    private final ForumStatusListener listener;
    private final View root;
    private final ProgressBar progress;
    private final TextView message;
    private final TextView reload;

    public EmptyStateHelper(Activity activity, ForumStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The view is inflated with no parent, so the caller must add getView() to its own layout.
        root = View.inflate(activity, R.layout.empty_state, null);
        progress = root.findViewById(R.id.empty_state_progress);
        message = root.findViewById(R.id.empty_state_message);
        reload = root.findViewById(R.id.empty_state_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, not when the state was shown, so a restored
                // connection reloads directly.
                if (NetworkUtils.isConnected()) {
                    EmptyStateHelper.this.listener.onRefresh();
                } else {
                    EmptyStateHelper.this.listener.onError(EmptyStateHelper.this.activity.getString(R.string.not_net_toast));
                }
            }
        });
    }

    public View getView() {
        return root;
    }

    public void showLoading() {
        root.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        message.setText(R.string.loading);
    }

    /**
     * Leaves root visible and the loading text showing; only showContent or another show method
     * changes those.
     */
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    public void showEmpty() {
        root.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        message.setText(R.string.empty_state_failed);
    }

    public void showNoNetwork() {
        root.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        message.setText(R.string.not_net_toast);
    }

    public void showContent() {
        root.setVisibility(View.GONE);
    }
}
