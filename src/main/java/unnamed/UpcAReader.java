/*
 * Reads UPC-A barcodes through an EAN-13 reader. Each full result must begin with '0'. That digit
 * is removed, and the result is relabeled UPC_A with the same result points. decodeMiddle is
 * passed through without this step.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;

import java.util.Map;

public final class UpcAReader extends UpcEanReader {

    public final UpcEanReader delegate = new Ean13Reader();

    // A UPC-A code is read as a 13-digit code whose leading digit must be '0'; that digit is dropped.
    public static ScanResult convertToUpcA(ScanResult result) throws FormatException {
        String barcodeText = result.getText();
        // Text that does not start with '0' is a valid EAN-13 code but not UPC-A, so it is
        // rejected. An empty text would throw from charAt.
        if (barcodeText.charAt(0) != '0') {
            throw FormatException.getFormatInstance();
        }
        // For example, "0123456789012" becomes "123456789012". The raw bytes are passed as null.
        return new ScanResult(barcodeText.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A);
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(delegate.decodeRow(rowNumber, row, hints));
    }

    @Override
    public ScanResult decodeWithHints(BinaryBitmap2 image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        return convertToUpcA(delegate.decodeWithHints(image, hints));
    }

    @Override
    public ScanResult decode(BinaryBitmap2 image) throws NotFoundException, FormatException {
        return convertToUpcA(delegate.decode(image));
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        // Returns an int rather than a ScanResult, so there is no result to check or relabel.
        return delegate.decodeMiddle(row, startRange, resultString);
    }

    @Override
    public ScanResult decodeBody(int rowNumber, BitArray row, int[] startRange, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(delegate.decodeBody(rowNumber, row, startRange, hints));
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_A;
    }

}
