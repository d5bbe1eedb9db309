package unnamed;

/**
 * Binds an activity's views and clicks by name, as SameIdInjector.
 */
public class ActivityViewInjector extends SameIdInjector {

    public void a(Object target) {
        inject(target);
    }
}
