/*
 * An ImageSpan whose drawing always centres the image on the vertical midpoint between the font's
 * ascent and descent lines; every constructor only forwards to ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan3 extends ImageSpan {
    public CenteredImageSpan3(@NonNull Drawable b) {
        super(b);
    }

    public CenteredImageSpan3(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenteredImageSpan3(@NonNull Bitmap b) {
        super(b);
    }

    public CenteredImageSpan3(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public CenteredImageSpan3(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public CenteredImageSpan3(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public CenteredImageSpan3(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan3(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan3(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri);
    }

    public CenteredImageSpan3(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CenteredImageSpan3(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan3(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // Ascent is negative and descent positive relative to the baseline y, so (y+descent +
        // y+ascent)/2 is the text's midpoint, and subtracting half the bounds bottom puts the
        // image centre there. Example: y=100, ascent=-40, descent=10 and bounds bottom 30 give 85
        // - 15 = 70, so the image spans 70 to 100.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // centre the drawable vertically on the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Saving and restoring keeps this translation from shifting anything drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
