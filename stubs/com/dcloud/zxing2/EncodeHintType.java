// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: the hints a writer may be given.
package com.dcloud.zxing2;

public enum EncodeHintType {
    ERROR_CORRECTION,
    CHARACTER_SET,
    DATA_MATRIX_SHAPE,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS,
    AZTEC_LAYERS
}
