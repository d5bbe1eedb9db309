/*
 * Runs each bitmap Glide passes in through the single GPUImage filter given at construction. The
 * output width and height and the bitmap pool are not used: the result is whatever GPUImage
 * renders, at the size of the input. The class is abstract, so concrete subclasses choose the
 * filter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * Glide transformation that runs the bitmap through one GPUImage filter.
 */
public abstract class GpuFilterTransformation extends BitmapTransformation {

    public final GPUImageFilter filter;

    public GpuFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage is made on every call, so the filter is the only object shared between
        // transforms.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
