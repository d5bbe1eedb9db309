// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: the PDF417 compaction modes.
package com.dcloud.zxing2.pdf417.encoder;

public enum Compaction {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
