package net.torrilor.csdnplus;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Lets android.graphics.ImageDecoder decode an image file (an ImageView's setImageURI of a file) in Robolectric's
 * legacy graphics: its ImageDecoder shadow has no decoder for a file descriptor with a length, which Android 12 on
 * calls, and gives none (null), where Android decodes the file. This one reads the file as the shadow reads a stream.
 */
@Implements(ImageDecoder.class)
public class FileDescriptorImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
