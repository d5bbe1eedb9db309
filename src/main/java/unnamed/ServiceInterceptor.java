package unnamed;

import androidx.annotation.NonNull;

/**
 * The router's step for routes matched by a regular expression over the whole URI. No such route
 * is registered with it, so every request goes on to the next step.
 */
public class ServiceInterceptor extends HandlerChain {

    @Override
    public boolean canProcess(@NonNull ItemHolder request) {
        return false;
    }

    /**
     * Nothing is loaded for this step, so there is nothing to reset.
     */
    public void reset() {
    }
}
