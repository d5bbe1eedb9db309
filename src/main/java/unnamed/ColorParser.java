/*
 * Reads three or four numbers, optionally inside a JSON array, and returns a packed ARGB int from
 * Color.argb.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = 1.0D;
        // Alpha is read only when a fourth number follows; otherwise it stays 1.0.
        if (reader.peek() == JsonReader.Token.NUMBER) {
            a = reader.nextDouble();
        }

        if (isArray) {
            reader.endArray();
        }

        // Scaling applies only when r, g and b are all at most 1; 1, 0.5, 0 becomes 255, 127, 0
        // after the int casts, and larger channels leave even the default alpha unscaled.
        if (r <= 1.0D && g <= 1.0D && b <= 1.0D) {
            r *= 255.0D;
            g *= 255.0D;
            b *= 255.0D;
            if (a <= 1.0D) {
                a *= 255.0D;
            }
        }

        int c = Color.argb((int)a, (int)r, (int)g, (int)b);
        return c;
    }
}
