/*
 * Reads points, scalar values and colours from a Lottie JsonReader. parsePoint dispatches on the
 * next token to one of three layouts: bare numbers inside an array that is already open, a nested
 * [x, y, ...] array, or an {"x":..,"y":..} object. Coordinates are multiplied by scale, and extra
 * values are skipped. parsePoints reads an array of arrays and opens each inner array itself, so
 * the point inside it is parsed inline.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointParser {
    public static final JsonReader.Options COORDINATE_NAMES = JsonReader.Options.of("x", "y");

    /**
     * Needs at least two numbers; any values after the second are skipped. For example, [10, 20,
     * 5] with scale 2 gives (20, 40).
     */
    public static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();

        return new PointF(x * scale, y * scale);
    }

    /**
     * The caller has already opened the array and must close it; this reads two numbers and skips
     * the rest up to the array's end.
     */
    public static PointF parseInlinePoint(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    /**
     * Keys other than x and y are skipped. A missing key leaves that coordinate at 0 before
     * scaling. Each value may be a number or an array whose first number is used.
     */
    public static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
        reader.beginObject();
        float x = 0f;
        float y = 0f;
        while (reader.hasNext()) {
            switch (reader.selectName(COORDINATE_NAMES)) {
                case 0:
                    x = parseValue(reader);
                    break;
                case 1:
                    y = parseValue(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /**
     * Accepts a number, or an array whose first element is taken, so [3.5, 1] yields 3.5. Any
     * other token throws IllegalArgumentException.
     */
    public static float parseValue(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float val = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return val;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

    @ColorInt
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // Stops at the first token that is not an inner array and then expects the outer array to
        // end.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return parseInlinePoint(reader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(reader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(reader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }
}
