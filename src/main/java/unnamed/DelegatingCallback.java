/*
 * Wraps another HandlerChain and accepts every item: canProcess always returns true, and process
 * passes the item and the chain straight to the delegate's handle method.
 */
package unnamed;

import androidx.annotation.NonNull;

public class DelegatingCallback extends HandlerChain {
    public final HandlerChain delegate;

    public DelegatingCallback(HandlerChain delegate) {
        this.delegate = delegate;
    }

    @Override
    public void process(@NonNull ItemHolder itemHolder, @NonNull RouterChain chain) {
        delegate.handle(itemHolder, chain);
    }

    @Override
    public boolean canProcess(@NonNull ItemHolder itemHolder) {
        return true;
    }

    public HandlerChain getDelegate() {
        return delegate;
    }

    @NonNull
    @Override
    public String toString() {
        return "Delegate(" + delegate.toString() + ")";
    }
}
