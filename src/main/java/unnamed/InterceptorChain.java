/*
 * Runs registered interceptors in turn on one request. Each interceptor gets the request and a
 * RouterChain wrapper: onContinue moves the shared iterator to the next interceptor, and
 * onComplete passes the result code straight to the outer chain, so later interceptors are
 * skipped. When the list runs out, the outer chain's onContinue is called. Since the class is
 * itself a ResultCallback2, a whole chain can be added as an interceptor of another chain.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class InterceptorChain implements ResultCallback2 {
    public final List<ResultCallback2> interceptors = new LinkedList<>();

    // Entry point used by the per-step callback to move on to the next interceptor.
    public static void proceedChain(InterceptorChain chain, Iterator iterator, ItemHolder request, RouterChain routerChain) {
        chain.proceed(iterator, request, routerChain);
    }

    @Override
    public void onResult(@NonNull ItemHolder request, @NonNull RouterChain routerChain) {
        // A fresh iterator per call keeps separate requests from sharing position.
        proceed(interceptors.iterator(), request, routerChain);
    }

    public void addInterceptor(@NonNull ResultCallback2 interceptor) {
        // A null interceptor is silently skipped.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public final void proceed(@NonNull Iterator<ResultCallback2> iterator,
                              @NonNull ItemHolder request,
                              @NonNull RouterChain routerChain) {
        if (iterator.hasNext()) {
            ResultCallback2 interceptor = iterator.next();

            if (RouterLogger.isEnabled()) {
                RouterLogger.debug("    %s: intercept, request = %s", interceptor.getClass().getSimpleName(), request);
            }

            // The wrapper holds this iterator, so onContinue resumes right after the current
            // interceptor; if the interceptor calls neither method, the chain stops here.
            interceptor.onResult(request, new RouterChain() {
                @Override
                public void onContinue() {
                    proceedChain(InterceptorChain.this, iterator, request, routerChain);
                }

                @Override
                public void onComplete(int resultCode) {
                    routerChain.onComplete(resultCode);
                }
            });
        } else {
            // With no interceptors left, or none added, control goes back to the caller's chain.
            routerChain.onContinue();
        }
    }
}
