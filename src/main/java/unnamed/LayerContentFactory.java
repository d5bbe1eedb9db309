package unnamed;

import androidx.annotation.Nullable;

/**
 * Interface for creating a content for the layer model.
 */
public interface LayerContentFactory {
    /**
     * May return null, so callers must handle a layer that has no content.
     */
    @Nullable
    Content2 createContent(AnimationDrawable2 drawable, com.airbnb.lottie.model.layer.a_2 layer);
}
