/*
 * Builder for an asynchronous query over a ResultQuery: the setters store optional callbacks and
 * return this for chaining, and execute packs the current callbacks into a TaskCompleteListener
 * and passes it to runTransaction. Callbacks must be set before execute, since it reads the fields
 * at call time.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ModelQueryBuilder<TModel> extends AsyncQueryBase<ModelQueryBuilder<TModel>> {

    public final ResultQuery<TModel> model;

    /**
     * Passed to the listener builder's setListListener in execute.
     */
    public TaskCompleteListener.ListResultListener<TModel> errorCallback;
    public TaskCompleteListener.SuccessListener<TModel> successCallback;
    public TaskCompleteListener.ResultListener<TModel> completeCallback;


    public ModelQueryBuilder(@NonNull ResultQuery<TModel> model) {
        // The base class gets the model class from the query it wraps.
        super(model.modelClass());
        this.model = model;
    }


    @Override
    public Class<TModel> getModelClass() {
        return model.modelClass();
    }

    public void execute() {

        // Callbacks never set are handed on as null.
        runTransaction(new TaskCompleteListener.Builder<TModel>(model)
                .setListListener(errorCallback)
                .setSuccessListener(successCallback)
                .setResultListener(completeCallback)
                .build());
    }


    /**
     * Sets the error callback.
     */
    public ModelQueryBuilder<TModel> setErrorCallback
    (@NonNull TaskCompleteListener.ListResultListener<TModel> errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * Sets the success callback.
     */
    public ModelQueryBuilder<TModel> setSuccessCallback
    (@NonNull TaskCompleteListener.SuccessListener<TModel> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    /**
     * Sets the complete callback.
     */
    public ModelQueryBuilder<TModel> setCompleteCallback
    (@NonNull TaskCompleteListener.ResultListener<TModel> completeCallback) {
        this.completeCallback = completeCallback;
        return this;
    }
}
