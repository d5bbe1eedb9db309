// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: the context of a JS runtime.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {

    public ReactContext(Context base) {
        super(base);
    }

    // No JS host is running, so no activity is current to it.
    public Activity getCurrentActivity() {
        return null;
    }
}
