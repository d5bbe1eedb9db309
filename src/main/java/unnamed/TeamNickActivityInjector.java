package unnamed;

/**
 * Binds views and clicks by name, as SameIdInjector.
 */
public class TeamNickActivityInjector extends SameIdInjector {
}
