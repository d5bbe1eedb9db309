/*
 * Finds every QR finder-pattern group in an image and decodes each one through the inherited
 * processFinderPatternInfo. Groups that fail to decode are dropped, and the results that remain
 * are returned as an array.
 */
package unnamed;

import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ReaderException;
import com.dcloud.zxing2.multi.qrcode.detector.MultiFinderPatternFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultiQRCodeReader extends  QrDetector{
    public static final DecodeResult[] EMPTY_RESULT_ARRAY = new DecodeResult[0];
    /**
     * @param image The BitMatrix to test for the presence of a QR Code
     */
    public MultiQRCodeReader(BitMatrix2 image) {
        super(image);
    }

    public DecodeResult[] decodeMultiple(Map<DecodeHintType, ?> hints) throws NotFoundException {
        BitMatrix2 image = getImage();
        ResultPointCallback2 resultPointCallback =
                hints == null ? null : (ResultPointCallback2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        MultiFinderPatternFinder finder = new MultiFinderPatternFinder(image, resultPointCallback);
        FinderInfo[] info = finder.findMulti(hints);

        // Finding no patterns at all throws NotFoundException. Finding patterns that all fail to
        // decode returns the shared empty array instead.
        if (info.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        List<DecodeResult> result = new ArrayList<DecodeResult>();
        for (FinderInfo infos:info) {
            try {
                result.add(processFinderPatternInfo(infos));
            } catch (ReaderException e) {
                // ignore and continue
            }
        }
        if (result.isEmpty()) {
            return EMPTY_RESULT_ARRAY;
        } else {
            return result.toArray(new DecodeResult[result.size()]);
        }
    }
}
