/*
 * Event pairing an integer type with a React Native bridge Callback, so a receiver can reply to
 * the JavaScript side.
 */
package net.torrilor.csdnplus.bean.event;

import com.facebook.react.bridge.Callback;

public class RnAiWorkSelectFileEvent {
    public int type;
    public Callback callback;

    public RnAiWorkSelectFileEvent(int type, Callback callback) {
        this.type = type;
        this.callback = callback;
    }
}
