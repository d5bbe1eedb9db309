/*
 * Callback for a DBFlow model action, where the affected table class may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public interface ModelActionListener {

    void onModelAction(@Nullable Class<?> table, @NonNull BaseModel.Action action);
}
