/*
 * An ImageSpan whose draw places the image so that its vertical middle lines up with the middle of
 * the text's ascent-to-descent band, not with the baseline or line bottom. The constructors only
 * forward to ImageSpan, and the size reported for layout is the inherited one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 居中文字图标，作用在ImageSpan上
 */
public class CenteredImageSpan2 extends ImageSpan {

    public CenteredImageSpan2(@NonNull Bitmap b) {
        super(b);
    }

    public CenteredImageSpan2(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan2(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan2(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenteredImageSpan2(@NonNull Drawable d) {
        super(d);
    }

    public CenteredImageSpan2(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public CenteredImageSpan2(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public CenteredImageSpan2(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text midpoint is (y+descent + y+ascent)/2, and half the image height is subtracted
        // from it. Example: baseline y=100, ascent=-30, descent=8 gives 178/2=89; with
        // bounds.bottom=20 the result is 89-10=79, so the image spans 79..99 and is centred on 89.
        // bounds.bottom is treated as the height, so the bounds must start at 0.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        // Saving and restoring keeps the translate from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
