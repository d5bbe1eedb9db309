package com.torrilor.bbscomponent;

import android.Manifest;

/**
 * Runtime permission groups the community module asks for.
 */
public class Permissions {

    /**
     * Taking a photo: the camera, and storage to keep the picture.
     */
    public static final String[] TAKE_CAMERA_AUTH = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
