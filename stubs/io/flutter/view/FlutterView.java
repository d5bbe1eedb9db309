// Stand-in for the Flutter embedding (io.flutter), a whole Dart engine host that is not brought in: the view a Flutter route draws into; with no engine it stays empty, and
// its channels have no Dart side.
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    private final String route;

    public FlutterView(Context context, String route) {
        super(context);
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
