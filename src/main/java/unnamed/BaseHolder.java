package unnamed;

import android.view.View;

import net.torrilor.csdnplus.activity.BaseActivity;

/**
 * A presenter for one part of a BaseActivity's screen. Views are bound against the activity, or
 * against the given view. BaseActivity forwards onResume and onPause to the holders added with
 * addHolder, and calls onDetach when it is destroyed.
 */
public abstract class BaseHolder extends BaseEventPresenter {

    public BaseActivity activity;
    public BaseActivity context;

    public BaseHolder(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    public BaseHolder(BaseActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        this.context = activity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDetach() {
    }
}
