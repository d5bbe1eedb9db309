/*
 * Reads one JSON object into a TrimPathSpec. The index that w(NAMES) returns picks the field by
 * its position in NAMES: 0 is nm as a name string, 1 and 2 are c and o as animatable floats, 3 is
 * tr as an offset and 4 is hd as a boolean. Any other index goes to z(). Keys absent from the
 * object leave null, or false for the flag, in the result.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeDataParser {
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    public static TrimPathSpec parseShape(JsonReader jsonReader, AnimationComposition animationComposition) throws IOException {
        AnimatableOffset offset = null;
        AnimatableFloat floatR = null;
        AnimatableFloat floatR2 = null;
        String str = null;
        boolean z = false;
        while (jsonReader.f()) {
            int selectIndex = jsonReader.w(NAMES);
            if (selectIndex == 0) {
                str = jsonReader.n();
            } else if (selectIndex == 1) {
                floatR = AnimatableValueParser.parseValue(jsonReader, animationComposition, false);
            } else if (selectIndex == 2) {
                floatR2 = AnimatableValueParser.parseValue(jsonReader, animationComposition, false);
            } else if (selectIndex == 3) {
                offset = AnimatableOffsetParser.parse(jsonReader, animationComposition);
            } else if (selectIndex != 4) {
                jsonReader.z();
            } else {
                z = jsonReader.g();
            }
        }
        return new TrimPathSpec(str, floatR, floatR2, offset, z);
    }
}
