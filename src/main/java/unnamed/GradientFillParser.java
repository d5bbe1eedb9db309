/*
 * Reads one gradient fill object from a Lottie JSON stream into a GradientFillModel. Keys are
 * matched by index into FIELD_NAMES, so each case number below must follow the order of that list,
 * and unknown keys are skipped. Nested animated values go to AnimatableValueParser with the same
 * composition. The reader must already be inside the object, since this method neither begins nor
 * ends it.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class GradientFillParser {
  public static final JsonReader.Options FIELD_NAMES =
      JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");

  public static final JsonReader.Options PROPERTY_KEYS = JsonReader.Options.of("p", "k");

  public static GradientFillModel parse(com.airbnb.lottie.parser.moshi.JsonReader reader, AnimationComposition composition)
      throws IOException {
    String name = null;
    AnimatableIntegerValue opacity = null;
    com.airbnb.lottie.model.content.GradientType gradientType = null;
    ShapeKeyframeAnimation color = null;
    PointKeyframeAnimator startPoint = null;
    PointKeyframeAnimator endPoint = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(FIELD_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1: {
          reader.beginObject();
          // -1 stands for an unknown count, so if the "k" key comes before "p", the keyframes are
          // parsed with -1.
          int colorPoints = -1;
          while (reader.hasNext()) {
            // The index rule repeats here: 0 is "p" and 1 is "k".
            switch (reader.selectName(PROPERTY_KEYS)) {
              case 0:
                colorPoints = reader.nextInt();
                break;
              case 1:
                color = AnimatableValueParser.parseShapeKeyframes(reader, composition, colorPoints);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        }
        case 2:
          opacity = AnimatableValueParser.parseIntegerValue(reader, composition);
          break;
        case 3:
          // Only 1 selects LINEAR, and any other number, for example 2, gives RADIAL. If the key
          // is absent, gradientType stays null.
          gradientType =
              reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parsePointKeyframes(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parsePointKeyframes(reader, composition);
          break;
        case 6:
          // 1 maps to WINDING and any other number to EVEN_ODD. Without the key, the WINDING
          // default set above holds.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // A missing opacity becomes a constant single keyframe of 100, so this method never hands the
    // model a null opacity.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }

    return new GradientFillModel(
        name, gradientType, fillType, color, opacity, startPoint, endPoint, null, null, hidden);
  }
}
