// Stand-in for the Universal-Image-Loader copy inside the DCloud SDK (com.nostra13.dcloudimageloader); the rest of
// that copy is in the code. As in Universal-Image-Loader: how a decoded image is scaled down.
package com.nostra13.dcloudimageloader.core.assist;

public enum ImageScaleType {
    NONE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED
}
