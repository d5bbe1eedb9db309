package unnamed;

import org.greenrobot.eventbus.EventBus;

/** 线程派发 */
public interface ThreadDispatcher {
    /**
     * 根据事件返回对应的 ResultStream。
     */
    ResultStream dispatch(EventBus event);

    /**
     * 判断当前是否处于主线程
     */
    boolean isMainThread();
}
