/*
 * Reads one rectangle shape object from a Lottie JSON stream. It matches keys against a fixed
 * option table, skips unknown ones, and builds a RectangleShape from the name, position, size,
 * hidden flag and direction. Keys that are absent leave name, position and size null and hidden
 * false.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class RectangleShapeParser {
    /**
     * The order fixes the indexes tested below: nm=0, p=1, s=2, hd=3, d=4.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

    public static RectangleShape parseRectangleShape(JsonReader jsonReader, AnimationComposition animationComposition, int direction) throws IOException {
        String name = null;
        AnimatablePointValue2<PointF, PointF> position = null;
        PointKeyframeAnimator size = null;
        boolean hidden = false;
        // The caller's direction sets the default, with 3 meaning reversed; a "d" key in the JSON
        // overrides it.
        boolean reversed = direction == 3;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(NAMES);
            if (index == 0) {
                name = jsonReader.nextString();
            } else if (index == 1) {
                position = AnimatablePointParser.parse(jsonReader, animationComposition);
            } else if (index == 2) {
                size = AnimatableValueParser.parse(jsonReader, animationComposition);
            } else if (index == 3) {
                hidden = jsonReader.nextBoolean();
            } else if (index != 4) {
                // An unmatched key returns a non-listed index without consuming the name, so both
                // the name and its value must be skipped.
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                reversed = jsonReader.nextInt() == 3;
            }
        }
        return new RectangleShape(name, position, size, reversed, hidden);
    }
}
