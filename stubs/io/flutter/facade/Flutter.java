// Stand-in for the Flutter embedding (io.flutter), a whole Dart engine host that is not brought in: the pre-1.12 add-to-app entry, making the view of a route.
package io.flutter.facade;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public class Flutter {

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity, initialRoute);
    }
}
