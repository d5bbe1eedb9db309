// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: an array read by native code.
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();
}
