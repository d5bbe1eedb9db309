/*
 * Supplies a shape's path from a keyframe animation and caches the result until the animation or
 * any registered trim path changes. setContents collects the simultaneous trim items listed before
 * this content and listens to them. getPath rebuilds the path only when the cache flag is cleared,
 * applying even-odd fill and the collected trims.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class TrimPathContent3 implements PathSource, KeyframeValueAnimation.Listener {
    public final Path path = new Path();
    public final AnimatedDrawable lottieDrawable;
    public final boolean isSimultaneous;
    public final KeyframeValueAnimation<?, Path> trimAnimation;
    public TrimPathsApplier trimPaths = new TrimPathsApplier();
    public final String name;
    /**
     * True means the cached path is current; invalidate() clears it so the next getPath rebuilds
     * the path.
     */
    public boolean pathDirty;


    public TrimPathContent3(AnimatedDrawable lotttieDrawable, BaseLayer layer, ShapePathModel trimPath) {
        this.name = trimPath.getName();
        this.isSimultaneous = trimPath.isSimultaneous();
        this.lottieDrawable = lotttieDrawable;
        this.trimAnimation = trimPath.getShapePath().createAnimation();
        layer.addAnimation(trimAnimation);
        trimAnimation.addUpdateListener(this);
    }

    public final void invalidate() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<ContentItem> contentsBefore,
                            List<ContentItem> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentItem content = contentsBefore.get(i);
            if (content instanceof TrimPathItem
                    && ((TrimPathItem) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathItem trimPath = (TrimPathItem) content;
                this.trimPaths.addTrimPath(trimPath);
                // Registering as a listener means a change to the trim itself also clears the
                // cache and redraws.
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // When isSimultaneous is set, an empty path is cached and returned.
        if (isSimultaneous) {
            pathDirty = true;
            return path;
        }

        // This local shadows the field; the animated value is copied into the field's Path rather
        // than returned directly.
        Path path = this.trimAnimation.getValue();
        this.path.set(path);
        this.path.setFillType(Path.FillType.EVEN_ODD);

        this.trimPaths.apply(this.path);
        pathDirty = true;
        return this.path;
    }
}
