/*
 * A singleton that forwards each posted blink to BlinkNotifier's shared instance, which caches it
 * and posts it on the event bus.
 */
package unnamed;

import net.torrilor.csdnplus.bean.BlinkNotifyBean;

/**
 * BlinkNotifier under another name.
 */
public class BlinkNotifyBus {
    private static final BlinkNotifyBus INSTANCE = new BlinkNotifyBus();

    public static BlinkNotifyBus getInstance() {
        return INSTANCE;
    }

    public void post(BlinkNotifyBean bean) {
        BlinkNotifier.getInstance().notifyBlink(bean);
    }
}
