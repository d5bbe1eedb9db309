/*
 * Holds the inputs of one image load-and-display task: source uri, memory cache key, target size,
 * scale types, downloader and the settings taken from the display options. The constructor reads
 * the scale type, downloader extra, sync flag and decoding options from the given options once. It
 * decodes into a private BitmapFactory.Options filled field by field. All fields are final, so an
 * instance does not change after construction; the getters only return them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.dcloudimageloader.core.assist.ImageScaleType;
import com.nostra13.dcloudimageloader.core.assist.ViewScaleType;
import com.nostra13.dcloudimageloader.core.download.ImageDownloader;

/**
 * Information for load'n'display image task
 */
public class ImageLoadingInfo {

    public final String uri;

    public final String memoryCacheKey;

    public final ImageSize imageAware;

    public final ImageScaleType imageScaleType;

    public final ViewScaleType viewScaleType;

    public final ImageDownloader downloader;

    public final Object extra;

    public final boolean syncLoading;

    /**
     * A separate Options instance per task, so decoding settings changed here do not touch the one
     * held by the display options.
     */
    public final BitmapFactory. Options decodingOptions;



    /**
     * options must be non-null, since four of its getters are called directly; the decoding
     * options it returns must also be non-null, as copyOptions reads their fields.
     */
    public ImageLoadingInfo(String uri, String memoryCacheKey, ImageSize imageAware, ViewScaleType viewScaleType,
                            ImageDownloader downloader, ImageDisplayOptions options) {
        this.uri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.imageAware = imageAware;
        this.imageScaleType = options.getImageScaleType();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        this.extra = options.getExtraForDownloader();
        this.syncLoading = options.isSyncLoading();

        this.decodingOptions = new BitmapFactory. Options();
        copyOptions(options.getDecodingOptions(), this.decodingOptions);

    }

    /**
     * Copies only the listed fields; Options fields not named here, such as the out* decode
     * results, keep their defaults on the target. inTempStorage is an array and is copied by
     * reference, so both Options share the same buffer.
     */
    public final void copyOptions(BitmapFactory. Options source, BitmapFactory. Options target) {
        target.inDensity = source.inDensity;
        target.inDither = source.inDither;
        target.inInputShareable = source.inInputShareable;
        target.inJustDecodeBounds = source.inJustDecodeBounds;
        target.inPreferredConfig = source.inPreferredConfig;
        target.inPurgeable = source.inPurgeable;
        target.inSampleSize = source.inSampleSize;
        target.inScaled = source.inScaled;
        target.inScreenDensity = source.inScreenDensity;
        target.inTargetDensity = source.inTargetDensity;
        target.inTempStorage = source.inTempStorage;
        copyPreferQualityOption(source, target);
        copyBitmapReuseOptions(source, target);
    }

    /**
     * The annotation only silences lint for a field added in that API level; there is no runtime
     * version check around the copy.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public final void copyPreferQualityOption(BitmapFactory. Options source, BitmapFactory. Options target) {
        target.inPreferQualityOverSpeed = source.inPreferQualityOverSpeed;
    }

    /**
     * Kept apart from copyOptions because these fields belong to a later API level; as above, the
     * annotation adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void copyBitmapReuseOptions(BitmapFactory. Options source, BitmapFactory. Options target) {
        // inBitmap is copied by reference, so decoding with the target reuses the same bitmap the
        // source names.
        target.inBitmap = source.inBitmap;
        target.inMutable = source.inMutable;
    }

    public BitmapFactory. Options getDecodingOptions() {
        return decodingOptions;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }

    public Object getExtra() {
        return extra;
    }

    public String getUri() {
        return uri;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    public ImageSize getImageAware() {
        return imageAware;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

}
