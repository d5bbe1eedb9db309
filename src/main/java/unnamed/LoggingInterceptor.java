package unnamed;

import androidx.annotation.NonNull;

/**
 * The router's last step: logs the request no other handler took, then passes it on, which ends it
 * as not found.
 */
public class LoggingInterceptor extends HandlerChain {

    @Override
    public void process(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        if (RouterLogger.isEnabled()) {
            RouterLogger.debug("    no route for %s", request.getUri());
        }
        chain.onContinue();
    }
}
