package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.ref.WeakReference;

/**
 * Description: Runs the save, insert, update, delete and load calls of a model through its
 * model adapter on a queued transaction.
 */
public class AsyncModel<TModel> extends AsyncDbObject<AsyncModel<TModel>> implements DbModel {

    public final TModel model;

    /**
     * Weak, so the listener is not kept alive here; once it is collected, onSuccess skips it.
     * transient keeps it out of Java serialization.
     */
    public transient WeakReference<ModelChangeListener<TModel>> listenerRef;

    public ModelDbAdapter<TModel> modelAdapter;

    /**
     * @param model The model to interact with.
     */
    public AsyncModel(@NonNull TModel model) {
        super(model.getClass());
        this.model = model;
    }

    public final ModelDbAdapter<TModel> getModelAdapter() {
        // Resolved from the model's runtime class on first use, then cached; the cast is
        // unchecked.
        if (modelAdapter == null) {
            modelAdapter = (ModelDbAdapter<TModel>) FlowManager.getModelAdapter(model.getClass());
        }
        return modelAdapter;
    }

    /**
     * Sets the listener that is called with the model when a queued transaction succeeds.
     *
     * @param listener Lets the user know when the model changes.
     */
    public AsyncModel<TModel> setListener(@Nullable ModelChangeListener<TModel> listener) {
        // Replaces any earlier listener; passing null makes onSuccess do nothing.
        listenerRef = new WeakReference<>(listener);
        return this;
    }

    @Override
    @NonNull
    public AsyncModel<? extends DbModel> async() {
        // Returns this instance under an unchecked cast.
        return (AsyncModel<? extends DbModel>) this;
    }

    /**
     * Ignores the given wrapper and queues a save of the model.
     */
    @Override
    public boolean save(@NonNull QueryCondition queryCondition) {
        return save();
    }

    /**
     * Ignores the given wrapper and queues a delete of the model.
     */
    @Override
    public boolean delete(@NonNull QueryCondition queryCondition) {
        return delete();
    }

    /**
     * Ignores the given wrapper and queues an update of the model.
     */
    @Override
    public boolean update(@NonNull QueryCondition queryCondition) {
        return update();
    }

    /**
     * Ignores the given wrapper and queues an insert of the model.
     */
    @Override
    public long insert(@NonNull QueryCondition queryCondition) {
        return insert();
    }

    /**
     * Ignores the given wrapper and queues a load of the model.
     */
    @Override
    public void load(@NonNull QueryCondition queryCondition) {
        load();
    }

    /**
     * Ignores the given wrapper and checks whether the model exists.
     */
    @Override
    public boolean exists(@NonNull QueryCondition queryCondition) {
        return exists();
    }

    @Override
    public void onSuccess(@NonNull DbTransaction transaction) {
        // Notifies only while the listener is still reachable, always with the wrapped model
        // instance.
        if ((listenerRef != null && listenerRef.get() != null)) {
            listenerRef.get().onChange(model);
        }
    }

    /**
     * Queues a transaction that saves the model through its adapter; always returns false.
     */
    @Override
    public boolean save() {
        // The transaction holds only this model; the adapter is resolved when the processor runs,
        // not when the transaction is queued.
        executeTransaction(new ModelTransaction.Builder<TModel>(new ModelTransaction.Processor<TModel>() {
            @Override
            public void process(TModel myModel, QueryCondition queryCondition) {
                adapterOf(AsyncModel.this).save(myModel, queryCondition);
            }
        }).add(model).build());
        // The result does not reflect the outcome, because the save runs later.
        return false;
    }

    /**
     * Queues a transaction that deletes the model through its adapter; always returns false.
     */
    @Override
    public boolean delete() {
        executeTransaction(new ModelTransaction.Builder<TModel>(new ModelTransaction.Processor<TModel>() {
            @Override
            public void process(TModel myModel, QueryCondition queryCondition) {
                adapterOf(AsyncModel.this).delete(myModel, queryCondition);
            }
        }).add(model).build());
        return false;
    }

    /**
     * Queues a transaction that updates the model through its adapter; always returns false.
     */
    @Override
    public boolean update() {
        executeTransaction(new ModelTransaction.Builder<TModel>(new ModelTransaction.Processor<TModel>() {
            @Override
            public void process(TModel myModel, QueryCondition queryCondition) {
                adapterOf(AsyncModel.this).update(myModel, queryCondition);
            }
        }).add(model).build());
        return false;
    }

    /**
     * Queues a transaction that inserts the model through its adapter; always returns -1.
     */
    @Override
    public long insert() {
        executeTransaction(new ModelTransaction.Builder<TModel>(new ModelTransaction.Processor<TModel>() {
            @Override
            public void process(TModel myModel, QueryCondition queryCondition) {
                adapterOf(AsyncModel.this).insert(myModel, queryCondition);
            }
        }).add(model).build());
        // -1 is not a row id; the insert has not run yet when this returns.
        return -1;
    }

    /**
     * Queues a transaction that loads the model through its adapter.
     */
    @Override
    public void load() {
        executeTransaction(new ModelTransaction.Builder<TModel>(new ModelTransaction.Processor<TModel>() {
            @Override
            public void process(TModel myModel, QueryCondition queryCondition) {
                adapterOf(AsyncModel.this).load(myModel, queryCondition);
            }
        }).add(model).build());
    }

    /**
     * Static helper that lets the anonymous processors reach this instance's cached adapter.
     */
    public static <TModel> ModelDbAdapter<TModel> adapterOf(AsyncModel<TModel> model) {
        return model.getModelAdapter();
    }

    /**
     * Checks right away, without the transaction queue, whether the model exists in the DB.
     */
    @Override
    public boolean exists() {
        return getModelAdapter().exists(model);
    }

    /**
     * Receives the model after a queued transaction succeeds.
     */
    public interface ModelChangeListener<T> {
        void onChange(@NonNull T model);
    }
}
