/*
 * Creates objects by reflection. Each requested class must have a public constructor taking one
 * Context, and it receives the application context stored at construction.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextViewModelFactory implements ObjectFactory {
    public final Context appContext;

    public ContextViewModelFactory(Context appContext) {
        this.appContext = appContext;
    }

    @NonNull
    @Override
    public <T> T create(@NonNull Class<T> clazz) throws Exception {
        T result;
        // If the class has no public Context constructor, or that constructor throws, the
        // reflection exception goes to the caller.
        result = clazz.getConstructor(Context.class).newInstance(appContext);
        return result;
    }
}
