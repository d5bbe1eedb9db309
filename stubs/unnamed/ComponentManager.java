// Stand-in for the component framework the community module was built against, under the name the code gives it:
// init keeps the settings it is given; no component is loaded from them.
package unnamed;

public class ComponentManager {

    public static ComponentConfig config;

    public static void init(ComponentConfig config) {
        ComponentManager.config = config;
    }
}
