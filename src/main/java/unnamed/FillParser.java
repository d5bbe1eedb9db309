/*
 * Builds a FillContent from one JSON fill object. It walks the object's keys, matches each against
 * FILL_KEYS and reads the matching field, leaving defaults for keys that never appear. It then
 * maps the numeric fill rule to a Path.FillType.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class FillParser {

    public static final JsonReader.Options FILL_KEYS = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

    public static FillContent parseFill(
        JsonReader reader, AnimationComposition composition)
        throws IOException {
        String name = null;
        AnimatableColorValue color = null;
        AnimatableIntegerValue opacity = null;
        boolean fillEnabled = false;

        // Defaults to 1, so a fill without "r" gets WINDING.
        int fillType = 1;
        boolean hidden = false;
        while (reader.f()) {
            // The index is the key's position in FILL_KEYS, from 0 for "nm" to 5 for "hd". Any
            // other result goes to the default branch, which calls x and then z on the reader.
            switch (reader.w(FILL_KEYS)) {
                case 0:
                    name = reader.n();
                    break;
                case 1:
                    color = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    fillEnabled = reader.g();
                    break;
                case 4:
                    fillType = reader.j();
                    break;
                case 5:
                    hidden = reader.g();
                    break;
                default:
                    reader.x();
                    reader.z();
            }
        }

        if (opacity == null) {
            // A missing opacity means fully opaque.
            opacity = new AnimatableIntegerValue(Collections.singletonList(
                new Keyframe<Integer>(100)));
        }

        // Only fillType 1 gives WINDING; any other value, such as 2, gives EVEN_ODD. color is
        // still null here when "c" never appeared.
        return new FillContent(name, fillEnabled, fillType == 1 ? Path.FillType.WINDING :
            Path.FillType.EVEN_ODD, color, opacity, hidden);
    }
}
