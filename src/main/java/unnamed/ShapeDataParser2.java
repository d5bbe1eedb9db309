/*
 * Parses one shape JSON object, optionally wrapped in an array, into Lottie ShapeData. The keys
 * "c", "v", "i" and "o" give the closed flag, vertices, in-tangents and out-tangents; other keys
 * are skipped. Each pair of consecutive vertices becomes one cubic curve whose control points are
 * made absolute by adding the tangents to their vertices. A closed shape also gets a curve from
 * the last vertex back to the first.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser2 implements ValueParser<ShapeData> {
    public static final ShapeDataParser2 instance = new ShapeDataParser2();
    /**
     * The option order fixes the selectName indexes: 0 closed, 1 vertices, 2 in-tangents, 3
     * out-tangents.
     */
    public static final JsonReader.Options names = JsonReader.Options.of("c", "v", "i", "o");

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        // A leading array is consumed here and its end after the object, so both wrapped and bare
        // objects parse.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
        }

        reader.beginObject();
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        boolean closed = false;
        while (reader.hasNext()) {
            int index = reader.selectName(names);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            outTangents = PointParser.parsePoints(reader, scale);
                        }
                    } else {
                        inTangents = PointParser.parsePoints(reader, scale);
                    }
                } else {
                    pointsArray = PointParser.parsePoints(reader, scale);
                }
            } else {
                closed = reader.nextBoolean();
            }
        }

        reader.endObject();
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three lists must be present or IllegalArgumentException is thrown. An empty vertex
        // list yields an open shape at the origin with no curves, even if "c" was true.
        if (pointsArray != null && inTangents != null && outTangents != null) {
            if (pointsArray.isEmpty()) {
                return new ShapeData(new PointF(), false, Collections.emptyList());
            } else {
                int length = pointsArray.size();
                PointF initialPoint = pointsArray.get(0);
                List<CubicCurveData> curves = new ArrayList<>(length);

                // Curve i runs from vertex i-1 to vertex i. With vertices (0,0),(10,0),
                // out[0]=(3,0) and in[1]=(-3,0), the controls are (3,0) and (7,0), ending at
                // (10,0). Tangent lists shorter than the vertex list make get throw.
                for (int i = 1; i < length; ++i) {
                    PointF vertex = pointsArray.get(i);
                    int previousIndex = i - 1;
                    PointF previousVertex = pointsArray.get(previousIndex);
                    PointF controlPoint1 = outTangents.get(previousIndex);
                    PointF controlPoint2 = inTangents.get(i);
                    PointF shapeControlPoint1 = MiscUtils.addPoints(previousVertex, controlPoint1);
                    PointF shapeControlPoint2 = MiscUtils.addPoints(vertex, controlPoint2);
                    curves.add(new CubicCurveData(shapeControlPoint1, shapeControlPoint2, vertex));
                }

                // For n vertices this adds curve n, using out[n-1] and in[0], so a closed shape
                // has as many curves as vertices.
                if (closed) {
                    // Close the shape with a curve from the last point back to the first one
                    PointF vertex = pointsArray.get(0);
                    int lastIndex = length - 1;
                    PointF previousVertex = pointsArray.get(lastIndex);
                    PointF controlPoint1 = outTangents.get(lastIndex);
                    PointF controlPoint2 = inTangents.get(0);
                    PointF shapeControlPoint1 = MiscUtils.addPoints(previousVertex, controlPoint1);
                    PointF shapeControlPoint2 = MiscUtils.addPoints(vertex, controlPoint2);
                    curves.add(new CubicCurveData(shapeControlPoint1, shapeControlPoint2, vertex));
                }

                return new ShapeData(initialPoint, closed, curves);
            }
        } else {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
    }
}
