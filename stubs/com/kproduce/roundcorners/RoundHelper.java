// Stand-in for RoundCorners (com.kproduce.roundcorners): what its views share: content clipped to rounded corners (radius from the layout's
// rRadius attribute; a circle for CircleImageView) and an optional stroke drawn over the edge.
package com.kproduce.roundcorners;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the view to a rounded outline and draws an optional stroke over its edge; rRadius is read
 * as raw attribute text, so a literal such as 12dp gives 12 times the display density in pixels,
 * while a resource or theme reference fails to parse and gives radius 0, unlike Android's
 * styled-attribute lookup, which resolves it.
 */
class RoundHelper {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final View view;
    private final boolean circle;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float strokeWidth;

    RoundHelper(View view, AttributeSet attrs, boolean circle) {
        this.view = view;
        this.circle = circle;
        radius = attrs == null ? 0 : parseDimension(attrs.getAttributeValue(APP_NS, "rRadius"));
        strokePaint.setStyle(Paint.Style.STROKE);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float r = RoundHelper.this.circle ? Math.min(v.getWidth(), v.getHeight()) / 2f : radius;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
            }
        });
        view.setClipToOutline(true);
    }

    private float parseDimension(String value) {
        if (value == null) {
            return 0;
        }
        String number = value.replaceAll("[a-z]+$", "");
        String unit = value.substring(number.length());
        float amount;
        try {
            amount = Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
        // Any unit other than those starting with d, or sp, such as mm, in or pt, is taken as
        // pixels here, unlike Android, which converts each of these units.
        int type = unit.startsWith("d") ? TypedValue.COMPLEX_UNIT_DIP : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
        return TypedValue.applyDimension(type, amount, view.getResources().getDisplayMetrics());
    }

    void setStrokeWidth(float widthDp) {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, view.getResources().getDisplayMetrics());
        view.invalidate();
    }

    void setStrokeColor(int color) {
        strokePaint.setColor(color);
        view.invalidate();
    }

    void drawStroke(Canvas canvas) {
        if (strokeWidth <= 0) {
            return;
        }
        strokePaint.setStrokeWidth(strokeWidth);
        float half = strokeWidth / 2;
        RectF rect = new RectF(half, half, view.getWidth() - half, view.getHeight() - half);
        float r = circle ? Math.min(rect.width(), rect.height()) / 2 : Math.max(0, radius - half);
        canvas.drawRoundRect(rect, r, r, strokePaint);
    }
}
