// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: a JS promise handed to a native module.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);
}
