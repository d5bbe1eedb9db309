// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: what an activity does with Back when JS does not take it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
