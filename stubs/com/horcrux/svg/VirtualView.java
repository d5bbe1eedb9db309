// Stand-in for react-native-svg (com.horcrux.svg): the base of its shape nodes, drawn by a React Native SVG host
// that is not brought in (see the React Native stand-in).
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;

public abstract class VirtualView extends ViewGroup {

    public VirtualView(ReactContext reactContext) {
        super(reactContext);
    }

    public abstract void draw(Canvas canvas, Paint paint, float opacity);

    public abstract Path getPath(Canvas canvas, Paint paint);

    public boolean isResponsible() {
        return false;
    }

    public int hitTest(float[] point) {
        return -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
