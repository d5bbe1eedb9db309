// Stand-in for the Universal-Image-Loader copy inside the DCloud SDK (com.nostra13.dcloudimageloader); the rest of
// that copy is in the code. As in Universal-Image-Loader: where a displayed image came from.
package com.nostra13.dcloudimageloader.core.assist;

public enum LoadedFrom {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
