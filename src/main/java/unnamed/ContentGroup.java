/*
 * Groups child contents under an optional animated transform and draws, measures and collects
 * their outlines as one unit. The constructor builds the children from shape models, picks the
 * first transform model, registers its animations with the layer and listens to them, then
 * attaches trim paths. draw, getBounds and getPath each load the shared transformMatrix with the
 * group transform, combined with the incoming matrix for draw and getBounds, and then walk the
 * children from last to first, so these calls overwrite each other's scratch state. resolveKeyPath
 * and setContents hand their work on to the children.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group that can contain shapes or other groups. Its optional transform applies to all of its
 * children, including its opacity.
 */
public class ContentGroup implements DrawableContent, DrawingContent,
        BaseKeyframeAnimation3.AnimationListener, KeyPathElement {
    /**
     * Scratch matrix reused by draw, getBounds, getPath and getTransformationMatrix; its value
     * holds only until the next of those calls.
     */
    public final Matrix transformMatrix = new Matrix();
    public final Path path = new Path();
    public final RectF tempBounds = new RectF();
    public final String groupName;
    public final boolean hidden;
    public final List<Content2> contents;
    public final AnimationDrawable2 lottieDrawable;
    @Nullable
    public List<DrawingContent> pathContents;
    @Nullable
    public AnimatableTransform transform;
    /**
     * Its alpha is set on each draw that composites the children through an offscreen layer.
     */
    public Paint layerPaint = new ContentPaint();
    public RectF layerBounds = new RectF();

    public ContentGroup(AnimationDrawable2 lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, ShapeGroup2 shapeGroup) {
        this(
                lottieDrawable,
                layer,
                shapeGroup.getName(),
                shapeGroup.isHidden(),
                createContents(
                        lottieDrawable,
                        layer,
                        shapeGroup.getShapes()),

                findTransform(shapeGroup.getShapes()));
    }

    public ContentGroup(AnimationDrawable2 lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, String name, boolean hidden,
                 List<Content2> contents, @Nullable AnimatableOffset transform) {
        this.groupName = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;

        // The transform's animations join the layer and this group becomes their listener, so
        // invalidate runs when they change.
        if (transform != null) {
            AnimatableTransform t = transform.getTransform();
            this.transform = t;
            t.addAnimationsToLayer(layer);
            t.setListener(this);
        }

        // Trim paths are gathered from last to first and then attached by walking that list
        // backwards, which attaches them in their original list order; each gets an iterator
        // positioned after the last content.
        List<TrimPathContent> trimPaths = new ArrayList<>();
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content2 content = contents.get(i);
            if (content instanceof TrimPathContent) {
                trimPaths.add((TrimPathContent) content);
            }
        }
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            trimPaths.get(i).attachTrimPath(contents.listIterator(contents.size()));
        }
    }

    /**
     * Models that yield null are dropped, so the result can be shorter than contentModels.
     */
    public static List<Content2> createContents(AnimationDrawable2 lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, List<LayerContentFactory> contentModels) {
        List<Content2> contents = new ArrayList<>(contentModels.size());

        for (int i = 0; i < contentModels.size(); i++) {
            Content2 content = contentModels.get(i).createContent(lottieDrawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Nullable
    public static AnimatableOffset findTransform(List<LayerContentFactory> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            LayerContentFactory contentModel = contentModels.get(i);
            if (contentModel instanceof AnimatableOffset) {
                return (AnimatableOffset) contentModel;
            }
        }
        return null;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
        }

        tempBounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content2 content = contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).getBounds(tempBounds, transformMatrix, applyParents);
                outBounds.union(tempBounds);
            }
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Do nothing.
        if (!keyPath.matchesName(getName(), depth) && !"__container".equals(getName())) {
            return;
        }

        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
            if (keyPath.fullyResolvesTo(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }

        if (keyPath.propagatesTo(getName(), depth)) {
            // Children are searched at the depth advanced by the key path's increment for this
            // name.
            int newDepth = depth + keyPath.getIncrement(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                Content2 content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content)
                            .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        transformMatrix.set(parentMatrix);
        if (transform != null) {
            transformMatrix.preConcat(transform.getMatrix());
            // A missing opacity counts as 100. The percentage scales the inherited 0-255 alpha,
            // e.g. opacity 50 with parentAlpha 255 gives 127.5, truncated to 127.
            int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
            parentAlpha = (int) (opacity / 100f * parentAlpha / 255f * 255f);
        }

        // A layer is used only when the drawable applies opacity to layers, at least two children
        // are drawable and alpha is not 255. The layer then applies the alpha once, so overlapping
        // children do not each fade and show through one another.
        boolean isRenderingWithLayer =
                lottieDrawable.isApplyingOpacityToLayers() && hasMultipleDrawables() && parentAlpha != 255;
        if (isRenderingWithLayer) {
            layerBounds.set(0, 0, 0, 0);
            getBounds(layerBounds, transformMatrix, true);

            layerPaint.setAlpha(parentAlpha);
            LayerUtils.saveLayer(canvas, layerBounds, layerPaint);
        }

        // Inside the layer the children draw fully opaque because layerPaint already carries the
        // alpha; otherwise each child gets the reduced alpha.
        int childAlpha = isRenderingWithLayer ? 255 : parentAlpha;
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).draw(canvas, transformMatrix, childAlpha);
            }
        }

        if (isRenderingWithLayer) {
            canvas.restore();
        }
    }

    @Override
    public void invalidate() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        // Children are visited from last to first. Each one's before list holds contentsBefore
        // plus the later children already visited, and its after list holds the children that
        // precede it. The same growing list object goes to every child.
        List<Content2> myContentsBefore =
                new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content2 content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public <T> void setValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw, the path uses only this group's own transform, with no parent matrix.
        transformMatrix.reset();
        if (transform != null) {
            transformMatrix.set(transform.getMatrix());
        }
        path.reset();

        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content2 content = contents.get(i);
            if (content instanceof DrawingContent) {
                path.addPath(((DrawingContent) content).getPath(), transformMatrix);
            }
        }
        return path;
    }

    public List<DrawingContent> getPathContents() {
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content2 content = contents.get(i);
                if (content instanceof DrawingContent) {
                    pathContents.add((DrawingContent) content);
                }
            }
        }

        return pathContents;
    }

    /**
     * With no transform this returns the shared transformMatrix reset to identity, so a later draw
     * or getBounds call changes the returned object.
     */
    public Matrix getTransformationMatrix() {
        if (transform != null) {
            return transform.getMatrix();
        }
        transformMatrix.reset();
        return transformMatrix;
    }

    /**
     * Stops at the second drawable child, e.g. contents [drawable, other, drawable] return true at
     * index 2.
     */
    public final boolean hasMultipleDrawables() {
        int count = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof DrawableContent) {
                count++;
                if (count >= 2) {
                    return true;
                }
            }
        }

        return false;
    }
}
