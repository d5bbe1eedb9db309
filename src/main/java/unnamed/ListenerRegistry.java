package unnamed;

/**
 * Hands a router handler to each observer registered for the given observer interface.
 */
public interface ListenerRegistry {

    <T extends HandlerChain> void registerListener(T handler, Class<? extends ModelObserver<T>> observerClass);
}
