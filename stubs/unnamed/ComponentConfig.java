// Stand-in for the component framework the community module was built against, under the name the code gives it:
// the settings handed to ComponentManager.init (the application context and option flags).
package unnamed;

import android.content.Context;

public class ComponentConfig {

    public final Context context;
    public int options;

    public ComponentConfig(Context context) {
        this.context = context;
    }

    public void setOptions(int options) {
        this.options = options;
    }
}
