package unnamed;

import net.torrilor.csdnplus.bean.BlinkNotifyBean;

/**
 * The blink last handed to the screen that opens next (the blink video page reads it), until
 * cleared.
 */
public class BlinkNotifyCache {
    private static final BlinkNotifyCache INSTANCE = new BlinkNotifyCache();

    private BlinkNotifyBean notifyBean;

    public static BlinkNotifyCache getInstance() {
        return INSTANCE;
    }

    public synchronized void set(BlinkNotifyBean bean) {
        notifyBean = bean;
    }

    public synchronized BlinkNotifyBean getNotifyBean() {
        return notifyBean;
    }

    public BlinkNotifyBean get() {
        return getNotifyBean();
    }

    public synchronized void clear() {
        notifyBean = null;
    }
}
