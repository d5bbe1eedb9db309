/*
 * Describes a named group of child content factories with a hidden flag; as a LayerContentFactory
 * it builds a ContentGroup from itself for a given drawable and layer.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup2 implements LayerContentFactory {
    public final List<LayerContentFactory> shapes;
    public final String name;
    public final boolean hidden;

    public ShapeGroup2(String name, List<LayerContentFactory> shapes, boolean hidden) {
        this.name = name;
        // Keeps the caller's list by reference, so later changes to that list show up in this
        // group.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content2 createContent(AnimationDrawable2 drawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return new ContentGroup(drawable, layer, this);
    }

    public List<LayerContentFactory> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override public String toString() {
        // A null shapes list makes this throw NullPointerException.
        return "ShapeGroup{" +
                "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
