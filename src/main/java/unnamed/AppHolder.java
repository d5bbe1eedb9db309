/*
 * Keeps one Application reference in a public static field that any code can read or set.
 */
package unnamed;

import android.app.Application;

public class AppHolder {

    public static Application application;
}
