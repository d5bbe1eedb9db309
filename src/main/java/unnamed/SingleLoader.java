package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Reads the first row of a query as a model of modelClass; null when there is none.
 */
public class SingleLoader<TModel> {

    public final Class<TModel> modelClass;

    public SingleLoader(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Nullable
    public TModel load(String query) {
        return loadWith(FlowManager.getWritableDatabaseForTable(modelClass), query);
    }

    @Nullable
    public TModel loadWith(@NonNull QueryCondition condition, String query) {
        TypedCursorWrapper cursor = condition.rawQuery(query, null);
        try {
            return convertToData(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills model, or a new instance when it is null.
     */
    @Nullable
    public TModel convertToData(@NonNull TypedCursorWrapper cursor, @Nullable TModel model) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(modelClass);
        if (model == null) {
            model = adapter.newInstance();
        }
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
