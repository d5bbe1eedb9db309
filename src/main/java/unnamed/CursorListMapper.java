/*
 * Maps every row of a cursor to a model, reusing models held in the model cache under each row's
 * caching-column value. Rows are appended to the given list, which is not cleared, or to a new
 * list when null; an empty cursor returns that list unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CursorListMapper<TModel> extends CachingListLoader<TModel> {

    public CursorListMapper(@NonNull Class<TModel> modelClass) {
        super(modelClass);
    }

    @NonNull
    @Override
    public List<TModel> convertToData(@NonNull TypedCursorWrapper cursor, @Nullable List<TModel> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (cursor.moveToFirst()) {
            do {
                Object cachingColumnValueFromCursor = getModelAdapter().getCachingColumnValueFromCursor(cursor);
                // A hit reuses the cached instance and only reloads its relationships, so a key
                // repeated within one cursor adds the same object twice.
                TModel model = getModelCache().get(cachingColumnValueFromCursor);
                if (model != null) {
                    // fill cached model with relationships
                    getModelAdapter().reloadRelationships(model, cursor);

                    items.add(model);
                } else {
                    model = getModelAdapter().newInstance();
                    getModelAdapter().loadFromCursor(cursor, model);

                    getModelCache().addModel(cachingColumnValueFromCursor, model);

                    items.add(model);
                }
            } while (cursor.moveToNext());
        }

        return items;
    }
}
