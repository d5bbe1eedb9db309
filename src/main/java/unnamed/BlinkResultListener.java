package unnamed;

import net.torrilor.csdnplus.bean.BlinkBean;

/**
 * Outcome of posting a blink: the posted blink, or the error message.
 */
public interface BlinkResultListener {
    void onSuccess(BlinkBean blink);

    void onFailure(String message);
}
