// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: base of a native module that JS calls.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule {

    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    public abstract String getName();

    public final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final android.app.Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
