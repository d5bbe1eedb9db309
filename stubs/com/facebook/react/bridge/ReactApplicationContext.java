// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: the application-wide context of a JS runtime.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
