package unnamed;

import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import org.greenrobot.eventbus.EventBus;

/**
 * Hands a blink on: keeps it in BlinkNotifyCache for the screen that opens next and posts it on the
 * event bus for the blink lists.
 */
public class BlinkNotifier {
    private static final BlinkNotifier INSTANCE = new BlinkNotifier();

    public static BlinkNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyBlink(BlinkNotifyBean bean) {
        BlinkNotifyCache.getInstance().set(bean);
        EventBus.getDefault().post(bean);
    }

    public void post(BlinkNotifyBean bean) {
        notifyBlink(bean);
    }
}
