/*
 * Parses one value of type V from a Lottie JsonReader, with a float scale passed alongside the
 * reader.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
