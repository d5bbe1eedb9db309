package unnamed;

/**
 * Receives the changed model; T must extend HandlerChain.
 */
public interface ModelObserver<T extends HandlerChain> {
    /**
     * 通知方法
     *
     */
    void onChanged(T t );
}
