/*
 * Image view that clips its drawing to a rounded rectangle with 5dp corners inside the padding.
 * onLayout stores the padded content size and the radius. onDraw builds the outline each time,
 * offsets it by the padding and clips before the image is drawn.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DensityConverter;

@SuppressLint("DrawAllocation")
public class RoundRectImageView extends AppCompatImageView {

    private float cornerRadius;
    private float contentWidth;
    private float contentHeight;

    public RoundRectImageView(Context context){
        this(context,null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    private void enableSoftwareLayer(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is set again to 5dp on every layout pass.
        cornerRadius = DensityConverter.dp2px(5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped when the content is narrower than the radius or not taller than it;
        // the image then draws unclipped.
        if (contentWidth >=cornerRadius && contentHeight > cornerRadius) {
            Path path = new Path();
            // Each corner is a quadratic curve whose control point sits on the rectangle corner.
            // E.g. width 100 and radius 10 give a straight top edge from x 10 to 90.
            path.moveTo(cornerRadius, 0);
            path.lineTo(contentWidth - cornerRadius, 0);
            path.quadTo(contentWidth , 0, contentWidth, cornerRadius);
            path.lineTo(contentWidth,contentHeight-cornerRadius);
            path.quadTo(contentWidth,contentHeight,contentWidth - cornerRadius,contentHeight);
            path.lineTo(cornerRadius,contentHeight);
            path.quadTo(0,contentHeight, 0, contentHeight-cornerRadius);
            path.lineTo(0,cornerRadius);
            path.quadTo(0,0,cornerRadius,0);
            // The path is built from 0,0, then shifted by the padding so it frames the content
            // box.
            path.offset(getPaddingLeft(), getPaddingTop());
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
