package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Tells content observers that a table changed, through a content URI naming the table, with the
 * action as its fragment.
 */
public class ChangeNotifier {

    public static final ChangeNotifier INSTANCE = new ChangeNotifier();

    public static ChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyTableChanged(@NonNull Class<?> table, @NonNull BaseModel.Action action) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.dbflow.authority")
                .appendQueryParameter("tableName", FlowManager.getModelAdapter(table).getTableName())
                .fragment(action.name()).build();
        FlowManager.getContext().getContentResolver().notifyChange(uri, null);
    }
}
