package unnamed;

/**
 * Binds views and clicks by name, as SameIdInjector.
 */
public class BlinPkPopActivityInjector extends SameIdInjector {
}
