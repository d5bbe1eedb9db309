// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.common.media.imagepicker.option;

public class DefaultImagePickerOption extends ImagePickerOption {
    /**
     * A fresh option each time, so settings do not carry over between pickers.
     */
    public static DefaultImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
