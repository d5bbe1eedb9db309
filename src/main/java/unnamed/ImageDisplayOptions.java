/*
 * Holds one image load's scale type, downloader extra, sync flag and decoding options, each read
 * back through its getter.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.nostra13.dcloudimageloader.core.assist.ImageScaleType;

/**
 * Display options of one image load, as ImageLoadingInfo reads them.
 */
public class ImageDisplayOptions {

    public ImageScaleType imageScaleType;

    public Object extraForDownloader;

    public boolean syncLoading;

    /**
     * Made with each instance, so it is not null unless reassigned; the getter returns this same
     * object.
     */
    public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }
}
