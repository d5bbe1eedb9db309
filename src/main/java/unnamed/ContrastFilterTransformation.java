/*
 * Glide transformation that runs a GPUImage contrast filter at a chosen level, 1 by default. The
 * contrast is handed to the filter once in the constructor and also drives the disk cache key,
 * equals and hashCode, so instances with the same contrast count as one transformation.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public class ContrastFilterTransformation extends GpuFilterTransformation {
    public static final String ID = "jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation.1";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    public static final int VERSION = 1;

    public float contrast;

    public ContrastFilterTransformation() {
        this(1.f);
    }

    public ContrastFilterTransformation(float contrast) {
        super(new GPUImageContrastFilter());
        this.contrast = contrast;
        ((GPUImageContrastFilter) getFilter()).setContrast(this.contrast);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appending the contrast keeps cached results apart per level; for example, a contrast of
        // 2.0 adds "2.0" after the ID.
        messageDigest.update((ID + contrast).getBytes(Key.CHARSET));
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
     */
    @Override public boolean equals(Object o) {
        return o instanceof ContrastFilterTransformation
                && Float.compare(((ContrastFilterTransformation) o).contrast, contrast) == 0;
    }

    @Override public int hashCode() {
        // Combines a fixed value with the contrast, consistent with equals.
        return 31 * -306633601 + Float.valueOf(contrast).hashCode();
    }

    @Override public String toString() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }
}
