package unnamed;

/**
 * Makes each class registered in ServiceRegistry for the observer interface with EventRouter's object factory
 * and tells it about the handler. A class that cannot be made is reported and skipped.
 */
public class DefaultListenerRegistry implements ListenerRegistry {
    public static final DefaultListenerRegistry INSTANCE = new DefaultListenerRegistry();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends HandlerChain> void registerListener(T handler, Class<? extends ModelObserver<T>> observerClass) {
        for (Class<?> type : ServiceRegistry.get(observerClass)) {
            try {
                ModelObserver<T> observer = (ModelObserver<T>) EventRouter.getLogger().create(type);
                observer.onChanged(handler);
            } catch (Exception e) {
                DebugFlags.printError(e);
            }
        }
    }
}
