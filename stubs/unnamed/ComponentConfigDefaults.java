// Stand-in for the component framework the community module was built against, under the name the code gives it:
// the default option flags (none set).
package unnamed;

public class ComponentConfigDefaults {

    public static final int DEFAULT_OPTIONS = 0;
}
