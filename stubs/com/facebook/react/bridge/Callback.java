// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: a JS callback handed to a native module.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
