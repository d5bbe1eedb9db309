/*
 * Wraps a GPUImage brightness filter as a Glide transformation: the constructor creates the
 * filter, hands it to the superclass, then sets the filter's brightness from the stored value.
 * Equality, hash code and disk cache key all come from that one float, so Glide treats two
 * instances with the same brightness as the same transformation.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

public class BrightnessTransformation extends GpuFilterTransformation {
    public static final int VERSION = 1;
    public static final String ID =
            "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation." + VERSION;

    public float brightness;

    public BrightnessTransformation() {
        this(0.0F);
    }

    public BrightnessTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(this.brightness);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BrightnessTransformation
                && Float.compare(((BrightnessTransformation) o).brightness, brightness) == 0;
    }

    @Override
    public int hashCode() {
        // Float.compare returns 0 exactly when floatToIntBits matches, so equal instances always
        // get equal hashes here.
        return -1311211954 + 31 * Float.floatToIntBits(brightness);
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }

    public static final byte[] ID_BYTES = (ID).getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(Float.toString(brightness).getBytes(Key.CHARSET));
    }
}
