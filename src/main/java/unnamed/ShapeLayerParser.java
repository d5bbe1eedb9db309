/*
 * Reads a shape layer object from a Lottie JSON stream into a ShapeLayer holding its name, index,
 * transform animation and hidden flag.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeLayerParser {

    /**
     * Each key's position in these options is the case number the switch tests: nm 0, ind 1, ks 2,
     * hd 3.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.a("nm", "ind", "ks", "hd");

    public static ShapeLayer parseShapeLayer(JsonReader reader, AnimationComposition composition) throws
            IOException {
        String name = null;
        int ind = 0;
        boolean hd = false;
        PathKeyframeAnimation2 transform = null;
        while (reader.f()) {
            switch (reader.w(NAMES)) {
                case 0:
                    name = reader.n();
                    break;
                case 1:
                    ind = reader.j();
                    break;
                case 2:
                    transform = AnimationValueParser.parsePathAnimation(reader, composition);
                    break;
                case 3:
                    hd = reader.g();
                    break;
                // Keys outside the four options go to this branch and set no field.
                default:
                    reader.z();
            }
        }
        // Fields missing from the JSON keep their starting values. A layer with no nm gets a null
        // name, index 0, no transform and hd false.
        return new ShapeLayer(name, ind, transform, hd);
    }
}
