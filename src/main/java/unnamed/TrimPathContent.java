/*
 * Runtime form of a Lottie trim-path shape. The constructor creates start, end and offset keyframe
 * animations from the ShapeTrimPath, registers each on the layer, and subscribes itself to all
 * three. A change in any of them is forwarded to every listener added through addListener.
 * setContents is empty, so this content ignores the contents around it.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content2, BaseKeyframeAnimation3.AnimationListener {
    public final boolean hidden;
    public final BaseKeyframeAnimation3<?, Float> offset;
    public final String name;
    public final BaseKeyframeAnimation3<?, Float> end;
    public final ShapeTrimPath.Type type;
    public final BaseKeyframeAnimation3<?, Float> start;
    /**
     * Grows only through addListener; nothing here removes entries or filters duplicates.
     */
    public final List<BaseKeyframeAnimation3.AnimationListener> listeners = new ArrayList();

    public TrimPathContent(com.airbnb.lottie.model.layer.BaseLayer layer, ShapeTrimPath shapeTrimPath) {
        this.name = shapeTrimPath.getName();
        this.hidden = shapeTrimPath.isHidden();
        this.type = shapeTrimPath.getType();
        BaseKeyframeAnimation3<?, Float> startAnimation = shapeTrimPath.getStart().createAnimation();
        this.start = startAnimation;
        this.end = shapeTrimPath.getEnd().createAnimation();
        BaseKeyframeAnimation3<?, Float> offsetAnimation = shapeTrimPath.getOffset().createAnimation();
        this.offset = offsetAnimation;
        // Registering with the layer comes before subscribing; both steps are done for each of the
        // three animations.
        layer.addAnimation(startAnimation);
        layer.addAnimation(this.end);
        layer.addAnimation(offsetAnimation);
        // Subscribing itself lets a change in start, end or offset fan out through onValueChanged.
        startAnimation.addUpdateListener(this);
        this.end.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

    public void addListener(BaseKeyframeAnimation3.AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }

    public BaseKeyframeAnimation3<?, Float> getEnd() {
        return this.end;
    }

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added; size is read on every pass, so a
        // listener added during dispatch is also called.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content2> list, List<Content2> list2) {
    }

    public BaseKeyframeAnimation3<?, Float> getOffset() {
        return this.offset;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public ShapeTrimPath.Type getType() {
        return this.type;
    }

    public BaseKeyframeAnimation3<?, Float> getStart() {
        return this.start;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
