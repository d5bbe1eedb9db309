/*
 * Glide image transformation that runs a GPU sketch filter and identifies itself to Glide's caches
 * by a fixed class-and-version string.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * An image transformation that applies a pencil sketch filter to the image.
 */
public class SketchFilterTransformation extends GpuFilterTransformation {

    public static final int VERSION = 1;
    public static final String ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation." + VERSION;
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public SketchFilterTransformation() {
        super(new GPUImageSketchFilter());
    }

    /**
     * All instances compare equal, consistent with the single constant hash code, because the
     * constructor takes no settings.
     */
    @Override public boolean equals(Object o) {
        return o instanceof SketchFilterTransformation;
    }

    @Override public int hashCode() {
        return -1790215191;
    }

    @Override public String toString() {
        return "SketchFilterTransformation()";
    }

    /**
     * Feeds the ID bytes, which include VERSION, to the digest, so changing VERSION changes the
     * disk cache key.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
