// Stand-in for the Aliyun player SDK (com.aliyun.player): the error codes the code names (the numbers are the stand-in's own).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN_ERROR(0x20000000),
    ERROR_LOADING_TIMEOUT(0x20030001),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(0x20010002),
    ERROR_SERVER_POP_UNKNOWN(0x20020000);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
