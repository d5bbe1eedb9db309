// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: the base of the reading exceptions (no stack trace, as they are thrown often).
package com.dcloud.zxing2;

public abstract class ReaderException extends Exception {

    ReaderException() {
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
