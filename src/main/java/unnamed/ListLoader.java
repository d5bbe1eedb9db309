/*
 * Runs a raw SQL query through DBFlow and turns each result row into a new model using the table's
 * ModelAdapter. load opens the table's writable database and goes through loadWith, which closes
 * the cursor even when conversion throws. convertToData can also fill a list the caller supplies.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every row of a query as a model of modelClass.
 */
public class ListLoader<TModel> {

    public final Class<TModel> modelClass;

    public ListLoader(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @NonNull
    public List<TModel> load(String query) {
        return loadWith(FlowManager.getWritableDatabaseForTable(modelClass), query);
    }

    @NonNull
    public List<TModel> loadWith(@NonNull QueryCondition condition, String query) {
        TypedCursorWrapper cursor = condition.rawQuery(query, null);
        try {
            return convertToData(cursor, null);
        } finally {
            cursor.close();
        }
    }

    @NonNull
    public List<TModel> convertToData(@NonNull TypedCursorWrapper cursor, @Nullable List<TModel> items) {
        // Rows are appended: a list of 2 models and a cursor of 3 rows give back that same list
        // holding 5.
        if (items == null) {
            items = new ArrayList<>();
        }
        // An empty result makes moveToFirst false, so the list comes back unchanged or empty,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                TModel model = getModelAdapter().newInstance();
                getModelAdapter().loadFromCursor(cursor, model);
                items.add(model);
            } while (cursor.moveToNext());
        }
        return items;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return FlowManager.getModelAdapter(modelClass);
    }
}
