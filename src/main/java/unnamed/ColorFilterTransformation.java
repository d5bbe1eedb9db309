/*
 * Tints a bitmap with one color as a Glide transformation: transform copies the source into a
 * pooled bitmap of the same size, drawing it through a SRC_ATOP color filter so the color covers
 * only where the source has pixels and the source's transparency stays. equals, hashCode and
 * updateDiskCacheKey depend on color alone, so two instances with the same color count as the same
 * transformation for caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;
import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * A {@link com.bumptech.glide.load.Transformation} which is using {@link PorterDuffColorFilter}
 * to apply color to Bitmap.
 */
public class ColorFilterTransformation extends BitmapTransformation {

  public static final int VERSION = 1;
  public static final String ID = "jp.wasabeef.glide.transformations.ColorFilterTransformation." + VERSION;
  public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  public int color;

  /**
   * @param color color int like 0xFF5090FF
   */
  public ColorFilterTransformation(int color) {
    this.color = color;
  }

  @Override public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
      @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // outWidth and outHeight are ignored, so the output always has the source's size; a source
    // with no reported config falls back to ARGB_8888.
    Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(),
        toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    canvas.drawBitmap(toTransform, 0, 0, paint);

    return bitmap;
  }

  @Override public String toString() {
    return "ColorFilterTransformation(color=" + color + ")";
  }

  @Override public boolean equals(Object o) {
    return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
  }

  @Override public int hashCode() {
    // Equal colors give equal hashes, as equals needs; the multiply and add may wrap around int
    // range, which does no harm.
    return 705373712 + color * 10;
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The disk cache key is ID followed by the color as a decimal int, so changing the color
    // changes the key.
    messageDigest.update((ID + color).getBytes(Key.CHARSET));
  }
}
