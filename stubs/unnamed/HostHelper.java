// Stand-in for the component framework the community module was built against, under the name the code gives it:
// the helper for the host app's address settings, kept per process; setDebug keeps the flag.
package unnamed;

import android.content.Context;

public class HostHelper {

    private static HostHelper instance;

    public final Context context;
    public boolean debug;

    private HostHelper(Context context) {
        this.context = context;
    }

    public static synchronized HostHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HostHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
