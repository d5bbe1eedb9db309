/*
 * Binds a presenter's ButterKnife fields to an activity or to a given root view, and registers the
 * presenter on the default EventBus during construction. Subclasses override the empty lifecycle
 * hooks and onEventMainThread. That handler is declared for Object, so it matches posted events of
 * any type and runs on the main thread. destroy() unregisters first and then calls onDestroy.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;

import net.torrilor.csdnplus.activity.OriginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventPresenter {

    public OriginActivity activity;

    public BaseEventPresenter(OriginActivity activity) {
        this.activity = activity;
        ButterKnife.bind(this, activity);

        // The check keeps a repeat registration of the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public BaseEventPresenter(OriginActivity activity, View save) {
        this.activity = activity;
        ButterKnife.bind(this, save);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onDestroy();
    }

    public void onDestroy() {

    }

    public void onInitView() {

    }

    public void onInitData() {

    }

    public void onLoadData() {

    }

    public void onBindListener() {

    }

    /**
     * 处理主线程eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {

    }
}
