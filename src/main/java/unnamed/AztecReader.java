/*
 * Decodes an Aztec symbol by running the detector and decoder with detect(false), then again with
 * detect(true) when the first pass yields no result. The points found go to an optional
 * result-point callback from the hints. The decoded text, raw bytes and points become a ScanResult
 * tagged AZTEC, with byte segments and error-correction level added as metadata when present.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ResultMetadataType;
import com.dcloud.zxing2.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements Reader2 {

  @Override
  public ScanResult decode(BinaryBitmap2 image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public ScanResult decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {
    AztecDetector detector = new AztecDetector(image.getBlackMatrix());
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    // First attempt; its exception is kept rather than thrown so the second attempt can still run.
    try {
      ItemCountState ItemCountState = detector.detect(false);
      points = ItemCountState.getPoints();
      Decoder decoder = new Decoder();
      decoderResult = decoder.decode(ItemCountState);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }
    if (decoderResult == null) {
      try {
        ItemCountState ItemCountState = detector.detect(true);
        points = ItemCountState.getPoints();
        Decoder decoder = new Decoder();
        decoderResult = decoder.decode(ItemCountState);
      } catch (NotFoundException | FormatException e) {
        // When both attempts fail, the first attempt's NotFoundException, else its
        // FormatException, is thrown in preference to the second attempt's exception.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }

    // Only a callback stored under NEED_RESULT_POINT_CALLBACK is notified, once for each detected
    // point.
    if (hints != null) {
      ResultPointCallback2 rpcb = (ResultPointCallback2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    ScanResult result = new ScanResult(decoderResult.getText(),
                              decoderResult.getRawBytes(),
                              points,
                              BarcodeFormat.AZTEC);

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  /**
   * Holds no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
