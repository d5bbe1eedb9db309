package unnamed;

import android.view.View;

/**
 * Binds a holder's views and clicks by name under its item view, as SameIdInjector.
 */
public class HolderViewInjector extends SameIdInjector {

    public void a(Object target, View root) {
        inject(target, root);
    }
}
