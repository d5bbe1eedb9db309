// Stand-in for the Honor ID sign-in SDK (com.hihonor); the sign-in itself runs in Honor's account app, which is not
// here. Obfuscated members are named as the code calls them. A sign-in error.
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {

    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
