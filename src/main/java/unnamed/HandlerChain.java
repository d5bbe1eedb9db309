package unnamed;

import androidx.annotation.NonNull;

/**
 * One step of the router. A request that reaches handle() and is taken by shouldHandle passes this
 * step's interceptors and is then handled; a request it does not take goes on to the next step.
 * shouldHandle, matches2 and canProcess are one test, handleInternal and process one action, under
 * the names subclasses override: each name asks the next, and the last one answers.
 */
public abstract class HandlerChain {
    public InterceptorChain interceptors;

    public void addInterceptor(@NonNull ResultCallback2 interceptor) {
        if (interceptors == null) {
            interceptors = new InterceptorChain();
        }
        interceptors.addInterceptor(interceptor);
    }

    public void handle(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        if (!shouldHandle(request)) {
            chain.onContinue();
        } else if (interceptors == null) {
            handleInternal(request, chain);
        } else {
            interceptors.onResult(request, new RouterChain() {
                @Override
                public void onContinue() {
                    handleInternal(request, chain);
                }

                @Override
                public void onComplete(int resultCode) {
                    chain.onComplete(resultCode);
                }
            });
        }
    }

    public boolean shouldHandle(@NonNull ItemHolder request) {
        return matches2(request);
    }

    public boolean matches2(@NonNull ItemHolder request) {
        return canProcess(request);
    }

    public boolean canProcess(@NonNull ItemHolder request) {
        return true;
    }

    public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        process(request, chain);
    }

    /**
     * Without an override the request goes on to the next step.
     */
    public void process(@NonNull ItemHolder request, @NonNull RouterChain chain) {
        chain.onContinue();
    }
}
