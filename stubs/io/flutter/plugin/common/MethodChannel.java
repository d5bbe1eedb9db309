// Stand-in for the Flutter embedding (io.flutter), a whole Dart engine host that is not brought in: a method channel. No Dart side is listening, so a call from here is answered
// notImplemented and no call comes from Dart.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(FlutterView view, String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        if (callback != null) {
            callback.notImplemented();
        }
    }
}
