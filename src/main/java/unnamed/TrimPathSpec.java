package unnamed;

import androidx.annotation.Nullable;

/**
 * An immutable holder. All fields are final and set once in the constructor.
 */
public class TrimPathSpec implements LayerContentFactory {
    public final String name;
    public final AnimatableFloat start;
    public final AnimatableFloat end;
    public final AnimatableOffset offset;
    public final boolean hidden;

    public TrimPathSpec(String name,
                        AnimatableFloat start,
                        AnimatableFloat end,
                        AnimatableOffset offset,
                        boolean hidden) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    @Nullable
    @Override
    public Content2 createContent(AnimationDrawable2 drawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        // Each call builds a new TrimPathContent2 bound to the given drawable and layer, sharing
        // this spec. It never returns null here.
        return new TrimPathContent2(drawable,layer,this);
    }

    public AnimatableFloat getStart() {
        return start;
    }

    public String getName() {
        return name;
    }

    public AnimatableFloat getEnd() {
        return end;
    }

    public AnimatableOffset getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }
}
