/*
 * Builds and caches an animated ellipse outline as a Path. The size and position animations, plus
 * any simultaneous trim paths among earlier contents, call onValueChanged on each update, which
 * marks the cache stale and invalidates the drawable. getPath then draws four cubic quarter arcs
 * around the origin, moves them to the animated position and applies the trim paths.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class EllipseContent implements DrawingContent, BaseKeyframeAnimation3.AnimationListener, KeyPathElement {

    /**
     * Control-point factor for approximating a quarter ellipse with one cubic curve: each control
     * point lies this fraction of the half-axis away from the arc's end point.
     */
    public static final float KAPPA = 0.55228F;
    public final String name;
    public final AnimationDrawable2 lottieDrawable;
    public final BaseKeyframeAnimation3<?, PointF> sizeAnimation;
    public final BaseKeyframeAnimation3<?, PointF> positionAnimation;
    public boolean pathValid;
    public final Path path = new Path();
    public TrimPathsApplier trimPaths = new TrimPathsApplier();

    public EllipseContent(AnimationDrawable2 lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, RectangleShape ellipseShape) {
        this.name = ellipseShape.getName();
        this.lottieDrawable = lottieDrawable;
        this.sizeAnimation = ellipseShape.getSize().createAnimation();
        this.positionAnimation = ellipseShape.getPosition().createAnimation();
        shape = ellipseShape;

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);

        this.sizeAnimation.addUpdateListener(this);
        this.positionAnimation.addUpdateListener(this);
    }

    public final RectangleShape shape;

    public final void invalidatePath() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        AnimationUtils2
                .resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    /**
     * Only trim paths placed before this shape with type SIMULTANEOUSLY are collected; other
     * contents and other trim types are ignored.
     */
    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content2 content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by identity; any other property is ignored, and the callback is
        // cast unchecked to a PointF callback.
        if (property == LottieProperty.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.ELLIPSE_POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // An empty shape yields an empty path, still marked valid so it is not rebuilt until
        // invalidated.
        if (shape.isEmpty()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        // Example: size 100 by 60 gives half-axes 50 and 30 and control offsets 27.614 and 16.568,
        // so the first normal arc runs from (0,-30) to (50,0) with controls (27.614,-30) and
        // (50,-16.568).
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float cornerRadiusX = halfWidth * KAPPA;
        float cornerRadiusY = halfHeight * KAPPA;

        path.reset();

        // Both branches start at the top point; reversed visits left, bottom, right, while normal
        // visits right, bottom, left, flipping the direction the outline is traced.
        if (shape.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cornerRadiusX, -halfHeight, -halfWidth, 0 - cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cornerRadiusY, 0 - cornerRadiusX, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cornerRadiusX, halfHeight, halfWidth, 0 + cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cornerRadiusY, 0 + cornerRadiusX, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cornerRadiusX, -halfHeight, halfWidth, 0 - cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cornerRadiusY, 0 + cornerRadiusX, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cornerRadiusX, halfHeight, -halfWidth, 0 + cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cornerRadiusY, 0 - cornerRadiusX, -halfHeight, 0, -halfHeight);
        }

        PointF position = positionAnimation.getValue();
        // The path is built centered on the origin, so offsetting by the animated position moves
        // its center there.
        path.offset(position.x, position.y);
        path.close();

        trimPaths.apply(path);
        pathValid = true;
        return path;
    }
}
