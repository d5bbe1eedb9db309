// Stand-in for the Flutter embedding (io.flutter), a whole Dart engine host that is not brought in: an event channel. No Dart side subscribes, so the stream handler is kept and not
// called.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final String name;
    private StreamHandler handler;

    public EventChannel(FlutterView view, String name) {
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }
}
