/*
 * Reads a JSON number through PointParser.parseValue, multiplies it by the scale and rounds it to
 * the nearest int.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerValueParser implements ValueParser<Integer> {
  public static final IntegerValueParser INSTANCE = new IntegerValueParser();

  @Override public Integer parse(JsonReader reader, float scale) throws IOException {
    // For example, 2.4 at scale 2 gives 4.8, which rounds to 5.
    return Math.round(PointParser.parseValue(reader) * scale);
  }
}
