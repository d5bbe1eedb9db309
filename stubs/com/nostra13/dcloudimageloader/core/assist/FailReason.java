// Stand-in for the Universal-Image-Loader copy inside the DCloud SDK (com.nostra13.dcloudimageloader); the rest of
// that copy is in the code. As in Universal-Image-Loader: why an image failed to load.
package com.nostra13.dcloudimageloader.core.assist;

public class FailReason {

    public enum FailType {
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
