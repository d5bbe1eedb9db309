/*
 * Reads a shape group from JSON through Lottie's moshi JsonReader. The outer object's "a" key
 * holds an inner object. In that inner object, "fc" and "sc" are parsed as colors and "sw" and "t"
 * as floats through ValueParser. Unknown keys at either level are skipped. A missing "a" still
 * yields a ShapeGroup with all four values null.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
    /**
     * selectName returns a key's index within these lists. For example, "sw" gives 2, and an
     * unknown key gives -1, which the default branches handle.
     */
    public static JsonReader.Options nameKey = JsonReader.Options.of("a");
    public static JsonReader.Options shapeKeys = JsonReader.Options.of("fc", "sc", "sw", "t");

    /**
     * Expects the reader at the start of an object and consumes the whole object. If "a" appears
     * twice, the later one wins.
     */
    public static ShapeGroup parseShapeGroup(JsonReader reader, AnimationComposition composition) throws IOException {
        ShapeGroup shapeGroup = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(nameKey)) {
                case 0:
                    shapeGroup = parseShapeItem(reader, composition);
                    break;
                default:
                    // On no match, selectName leaves the name unread, so the name and its value
                    // must both be skipped.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (shapeGroup == null) {
            shapeGroup = new ShapeGroup(null, null, null, null);
        }

        return shapeGroup;
    }

    /**
     * Any key missing from the object leaves its value null. A repeated key keeps the last value
     * read.
     */
    public static ShapeGroup parseShapeItem(JsonReader reader, AnimationComposition composition) throws IOException {
        ColorAnimatableValue fc = null, sc = null;
        AnimatableFloat sw = null;
        AnimatableFloat t = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(shapeKeys)) {
                case 0:
                    fc = ValueParser.parseColor(reader, composition);
                    break;
                case 1:
                    sc = ValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    sw = ValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    t = ValueParser.parseFloat(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new ShapeGroup(fc, sc, sw, t);
    }
}
