/*
 * ImageView that paints a filled circle in a given colour as its own background, in one of two
 * modes fixed at construction. With noShadow true, which is the three-argument constructor's
 * default, it uses a plain OvalShape and gets its shadow from view elevation. With noShadow false,
 * it uses OvalShadow, which draws a radial-gradient ring plus a paint shadow layer in a software
 * layer. In that mode it also pads the view and grows its measured size by the ring width on each
 * side, so the ring is not clipped. Start and end animation callbacks are passed on to an optional
 * listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CircleImageView2 extends ImageView {

    public static final int SHADOW_COLOR = 0x5E000000;
    public static final int FILL_COLOR = 0x3D000000;

    public static final float SHADOW_OFFSET_X = 0;
    public static final float SHADOW_OFFSET_Y = 1.0f;
    public static final float SHADOW_RADIUS_DP = 2.5f;
    public static final int ELEVATION_DP = 4;

    public boolean noShadow = true;

    public Animation.AnimationListener animationListener;
    public int shadowRadius;

    /**
     * Delegates with noShadow true, so views built this way use the elevation path.
     */
    public CircleImageView2(Context context, int color, float radius) {
        this(context, color, radius, true);
    }

    public CircleImageView2(Context context, int color, float radius, boolean noShadow) {
        super(context);
        // 获取密度比例
        float density = getContext().getResources().getDisplayMetrics().density;
        // 获取阴影直径：半径 x 2 x 密度比例
        int shadowDiameter = (int) (radius * density * 2);
        // 获取Y轴阴影偏移量
        int shadowOffsetY = (int) (SHADOW_OFFSET_Y * density);
        // 获取X轴阴影偏移量
        int shadowOffsetX = (int) (SHADOW_OFFSET_X * density);
        // 判断是否需要阴影
        this.noShadow = noShadow;
        // 获取阴影宽度
        shadowRadius = (int) (SHADOW_RADIUS_DP * density);
        ShapeDrawable circle;
        if (hasNoShadow()) {
            // 创建一个椭圆的ShapeDrawable对象
            circle = new ShapeDrawable(new OvalShape());
            // 设置海拔
            ViewCompatHelper.setElevation(this, ELEVATION_DP * density);
        } else {
            OvalShadow oval = new OvalShadow(shadowRadius, shadowDiameter);
            // 创建一个OvalShadow的ShapeDrawable对象
            circle = new ShapeDrawable(oval);
            // 设置Layer
            ViewCompatHelper.setLayerType(this, View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, SHADOW_COLOR);
            int padding = shadowRadius;
            // Set padding for the shadow:
            setPadding(padding, padding, padding, padding);
        }
        // The fill colour is set after either branch, so both modes get the requested colour.
        circle.getPaint().setColor(color);
        // 设置背景
        setBackgroundDrawable(circle);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours the circle's paint instead of replacing the background, so the shape and
        // shadow are kept. If the background is not a ShapeDrawable, the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setBackgroundColorResource(int resId) {
        setBackgroundColor(getContext().getResources().getColor(resId));
    }

    @Override
    public void onAnimationEnd() {
        // getAnimation() is passed as is and can be null when no animation is attached.
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!hasNoShadow()) {
            // Adds the ring on both sides. For example, a measured width of 40 with shadowRadius 7
            // becomes 54.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }

    public final boolean hasNoShadow() {
        return noShadow;
    }

    /**
     * 自己创建一个OvalShadow的类并继承OvalShape
     */
    public class OvalShadow extends OvalShape {
        public RadialGradient gradient;
        public Paint shadowPaint = new Paint();
        public int diameter;

        public OvalShadow(int shadowRadius, int diameter) {
            super();
            // Writes the ring width back to the outer view's field, which onMeasure and draw read.
            CircleImageView2.this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            // 创建一个辐射渐变对象
            gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                    CircleImageView2.this.shadowRadius, new int[]{
                    FILL_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = CircleImageView2.this.getWidth();
            final int viewHeight = CircleImageView2.this.getHeight();
            // The ring circle is drawn first and the filled circle second, so the fill covers the
            // inner part and only the outer band of width shadowRadius stays visible. Both circles
            // are centred on the view's current size.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowRadius), shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
        }
    }
}
