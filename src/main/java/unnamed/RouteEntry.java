/*
 * Route record that adds a route name and a target class to RouteBase.
 */
package unnamed;

public interface RouteEntry extends RouteBase {
    String getRouteName();

    Class getTargetClass();
}
