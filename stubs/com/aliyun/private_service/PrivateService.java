// Stand-in for the Aliyun player's private-encryption service: it reads the encrypted-app file that
// Aliyun's encrypted VOD needs; the MediaPlayer stand-in plays no encrypted VOD, so it only keeps the path.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {

    static String encryptedFilePath;

    public static void initService(Context context, String filePath) {
        encryptedFilePath = filePath;
    }
}
