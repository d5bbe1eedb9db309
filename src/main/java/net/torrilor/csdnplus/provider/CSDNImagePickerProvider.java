/*
 * Declares a FileProvider subclass carrying an authority constant for image-picker file URIs.
 */
package net.torrilor.csdnplus.provider;

import androidx.core.content.FileProvider;

public class CSDNImagePickerProvider extends FileProvider {
    public static final String imagePickerAuthority = "net.torrilor.csdnplus.provider";
}
