// Stand-in for the Universal-Image-Loader copy inside the DCloud SDK (com.nostra13.dcloudimageloader); the rest of
// that copy is in the code. As in Universal-Image-Loader: how an image is fitted to its view.
package com.nostra13.dcloudimageloader.core.assist;

public enum ViewScaleType {
    FIT_INSIDE,
    CROP
}
