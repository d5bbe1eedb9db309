package unnamed;

/**
 * Receives the changed model; T must extend BaseModel.
 */
public interface ModelObserver<T extends BaseModel> {
    /**
     * 通知方法
     *
     */
    void onChanged(T t );
}
