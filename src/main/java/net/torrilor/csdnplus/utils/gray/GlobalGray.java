/*
 * Switches every app window between grayscale and normal color by giving each root view a hardware
 * layer drawn through a saturation filter. It reaches the framework's window list by reflection
 * and replaces it with an observable list, so the filter is applied to views as they enter that
 * list, including the existing ones copied in. The static flag records the current state, and the
 * callback reports whether a change was applied.
 */
package net.torrilor.csdnplus.utils.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.GrayCallback;

@SuppressWarnings("unchecked")
public class GlobalGray {
    public static final String TAG = "GlobalGray";
    public static  boolean isGray = false;

    public static void setGray(final boolean isGray) {
        applyGray(isGray, null);
    }
    public static void applyGray(final boolean grey, GrayCallback grayCallback) {
        // Asking for the state already held is a no-op and reports false.
        if (grey == isGray) {
            new StringBuilder().append("not change ").append(grey);
            if(grayCallback != null){
                grayCallback.onResult(false);
            }
            return;
        }
        new StringBuilder().append("change ").append(grey ? "gray" : "normal");
        // isGray is set before the reflective work. If that work throws, the flag is restored
        // and the callback reports false.
        isGray = grey;
        try {
            final Paint mPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 removes all color; 1 is the identity matrix, so a layer with it draws
            // views unchanged.
            cm.setSaturation(grey ? 0f : 1f);
            mPaint.setColorFilter(new ColorMatrixColorFilter(cm));

            Class<?> windowManager = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceMethod = windowManager.getDeclaredMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            // getInstance is static, so the receiver passed to invoke is ignored.
            Object instance = getInstanceMethod.invoke(windowManager);

            Field mViewsFiled = windowManager.getDeclaredField("mViews");
            mViewsFiled.setAccessible(true);
            Object mViewsObject = mViewsFiled.get(instance);

            final ObservableArrayList<View> viewList = new ObservableArrayList<>();

            viewList.addOnListChangedListener(new ObservableArrayList.OnListChangeListener() {
                @Override
                public void onChange(ArrayList list, int position, int count) {

                }

                @Override
                public void onAdd(ArrayList list, int position, int count) {
                    View grayView = (View) list.get(position);
                    if (grayView != null) {
                        grayView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
                    }
                }

                @Override
                public void onRemove(ArrayList list, int position, int count) {

                }
            });
            viewList.addAll((ArrayList<View>) mViewsObject);
            // Putting the observable list back into the field means windows added later also pass
            // through onAdd.
            mViewsFiled.set(instance, viewList);
            if(grayCallback != null){
                grayCallback.onResult(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isGray = !grey;
            if(grayCallback != null){
                grayCallback.onResult(false);
            }
        }
    }
}
