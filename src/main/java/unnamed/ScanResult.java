/*
 * Holds one decoded barcode result. The text, raw bytes, format and timestamp are fixed at
 * construction. Result points and metadata can be added afterwards. The four-argument constructor
 * stamps the current time. addResultPoints concatenates arrays, putMetadata creates an EnumMap on
 * first use, and putAllMetadata merges into the existing map or adopts the caller's map.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class ScanResult {
    public String extraText;
    public Map<ResultMetadataType, Object> metadata;
    public final String text;
    public final byte[] rawBytes;
    public ResultPoint[] resultPoints;
    public final BarcodeFormat format;
    public final long timestamp;

    public ScanResult(String str, byte[] bArr, ResultPoint[] resultPointArr, BarcodeFormat barcodeFormat) {
        this(str, bArr, resultPointArr, barcodeFormat, System.currentTimeMillis());
    }

    /**
     * Example: 3 existing points plus 2 new ones give a new array of 5, with the existing points
     * first. If none exist yet, the incoming array is stored directly, even when it is null or
     * empty. A null or empty incoming array leaves existing points untouched.
     */
    public void addResultPoints(ResultPoint[] resultPointArr) {
        ResultPoint[] resultPointArr2 = this.resultPoints;
        if (resultPointArr2 == null) {
            this.resultPoints = resultPointArr;
        } else if (resultPointArr != null && resultPointArr.length > 0) {
            ResultPoint[] resultPointArr3 = new ResultPoint[resultPointArr2.length + resultPointArr.length];
            System.arraycopy(resultPointArr2, 0, resultPointArr3, 0, resultPointArr2.length);
            System.arraycopy(resultPointArr, 0, resultPointArr3, resultPointArr2.length, resultPointArr.length);
            this.resultPoints = resultPointArr3;
        }
    }

    public BarcodeFormat getFormat() {
        return this.format;
    }

    public byte[] getRawBytes() {
        return this.rawBytes;
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return this.metadata;
    }

    public ResultPoint[] getResultPoints() {
        return this.resultPoints;
    }

    public String getText() {
        return this.text;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * When no metadata exists yet, the caller's map object itself is stored. Later putMetadata
     * calls then write into that same map.
     */
    public void putAllMetadata(Map<ResultMetadataType, Object> map) {
        if (map != null) {
            Map<ResultMetadataType, Object> map2 = this.metadata;
            if (map2 == null) {
                this.metadata = map;
            } else {
                map2.putAll(map);
            }
        }
    }

    public void putMetadata(ResultMetadataType resultMetadataType, Object obj) {
        if (this.metadata == null) {
            // Created lazily, so getResultMetadata returns null until something is put.
            this.metadata = new EnumMap<>(ResultMetadataType.class);
        }
        this.metadata.put(resultMetadataType, obj);
    }

    @Override
    public String toString() {
        // Returns the decoded text, which is null if the result was built with null text.
        return this.text;
    }

    public ScanResult(String str, byte[] bArr, ResultPoint[] resultPointArr, BarcodeFormat barcodeFormat, long j10) {
        this.text = str;
        this.rawBytes = bArr;
        this.resultPoints = resultPointArr;
        this.format = barcodeFormat;
        this.metadata = null;
        this.timestamp = j10;
    }
}
