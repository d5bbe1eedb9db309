// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: the kinds of metadata a result may carry.
package com.dcloud.zxing2;

public enum ResultMetadataType {
    OTHER,
    ORIENTATION,
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL,
    ISSUE_NUMBER,
    SUGGESTED_PRICE,
    POSSIBLE_COUNTRY,
    UPC_EAN_EXTENSION,
    PDF417_EXTRA_METADATA,
    STRUCTURED_APPEND_SEQUENCE,
    STRUCTURED_APPEND_PARITY
}
