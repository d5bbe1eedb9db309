package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Base of the generated database definitions, which register their tables' adapters here.
 */
public abstract class BaseDatabaseDefinition extends DatabaseContext {

    public void addModelAdapter(@NonNull ModelAdapter modelAdapter, @NonNull DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }
}
