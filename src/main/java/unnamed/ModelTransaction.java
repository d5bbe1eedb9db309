/*
 * Collects models with a Builder and, when accepted with a query condition, passes each one in
 * insertion order to the processor together with that condition.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each of its models, in order, to the processor on the transaction's database.
 */
public class ModelTransaction<TModel> implements ResultSink {

    public interface Processor<TModel> {
        void process(TModel model, QueryCondition queryCondition);
    }

    public final Processor<TModel> processor;
    public final List<TModel> models;

    public ModelTransaction(Builder<TModel> builder) {
        this.processor = builder.processor;
        // The list is the Builder's own, not a copy, so models added to the Builder after build()
        // are also processed.
        this.models = builder.models;
    }

    @Override
    public void accept(QueryCondition queryCondition) {
        // An exception from the processor stops the loop and leaves the later models unprocessed.
        for (TModel model : models) {
            processor.process(model, queryCondition);
        }
    }

    public static final class Builder<TModel> {
        public final Processor<TModel> processor;
        public final List<TModel> models = new ArrayList<>();

        public Builder(@NonNull Processor<TModel> processor) {
            this.processor = processor;
        }

        @NonNull
        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        @NonNull
        public ModelTransaction<TModel> build() {
            return new ModelTransaction<>(this);
        }
    }
}
