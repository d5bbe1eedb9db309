// Stand-in for the Universal-Image-Loader copy inside the DCloud SDK (com.nostra13.dcloudimageloader); the rest of
// that copy is in the code. As in Universal-Image-Loader: gives the stream of an image URI.
package com.nostra13.dcloudimageloader.core.download;

import java.io.IOException;
import java.io.InputStream;

public interface ImageDownloader {

    InputStream getStream(String imageUri, Object extra) throws IOException;
}
