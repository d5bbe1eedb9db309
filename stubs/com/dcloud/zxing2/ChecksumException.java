// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: thrown when reading fails this way; one shared instance.
package com.dcloud.zxing2;

public final class ChecksumException extends ReaderException {

    private static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
    }

    public static ChecksumException getChecksumInstance() {
        return INSTANCE;
    }
}
