package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.c;

public class DeleteStatement implements SqlWritable {

    @NonNull
    public <TModel> c<TModel> from(@NonNull Class<TModel> table) {
        return new c<>(this, table);
    }

    @Override
    public String toSql() {
        return "DELETE ";
    }
}
