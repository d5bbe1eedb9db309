// Stand-in for the ZXing copy inside the DCloud SDK (com.dcloud.zxing2); the rest of that copy is in the code. As in ZXing: the kinds of parsed result.
package com.dcloud.zxing2.client.result;

public enum ParsedResultType {
    ADDRESSBOOK,
    EMAIL_ADDRESS,
    PRODUCT,
    URI,
    TEXT,
    GEO,
    TEL,
    SMS,
    CALENDAR,
    WIFI,
    ISBN,
    VIN
}
