/*
 * Reads the properties of one trim-path object from a Lottie JSON stream into a ShapeTrimPath. The
 * reader must already be inside the object: the loop reads names until hasNext is false and leaves
 * the closing brace to the caller.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {
  /**
   * Key order fixes the index selectName returns, so it must match the case labels below.
   */
  public static JsonReader.Options NAMES = JsonReader.Options.of(
      "s", "e", "o", "nm", "m", "hd");

  public static ShapeTrimPath parseShapeTrimPath(
      JsonReader reader, LottieComposition composition) throws IOException {
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;
    String name = null;
    ShapeTrimPath.Type type = null;
    boolean hidden = false;

    // Keys may come in any order; an absent one leaves its value null, or false for hidden.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          start = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 1:
          end = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 2:
          offset = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          name = reader.nextString();
          break;
        case 4:
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys have their value skipped so the reader stays positioned at the next name.
          reader.skipValue();
      }
    }

    return new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
