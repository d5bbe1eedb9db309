package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cursor a query returned, read as models of table. A null cursor (a statement that returns
 * no rows) reads as no models.
 */
public class QueryWrapper<TModel> {

    public final Class<TModel> table;
    @Nullable
    public final TypedCursorWrapper cursor;

    public QueryWrapper(@NonNull Class<TModel> table, @Nullable TypedCursorWrapper cursor) {
        this.table = table;
        this.cursor = cursor;
    }

    @NonNull
    public List<TModel> toList() {
        return cursor != null ? FlowManager.<TModel>getModelAdapter(table).getListModelLoader().convertToData(cursor, null) : new ArrayList<TModel>();
    }

    @Nullable
    public TModel toSingle() {
        return cursor != null ? FlowManager.<TModel>getModelAdapter(table).getSingleModelLoader().convertToData(cursor, null) : null;
    }
}
