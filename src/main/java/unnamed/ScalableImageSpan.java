/*
 * ImageSpan that sizes its drawable to the surrounding line height and draws it with its top at
 * the font's ascent. getSize records the font metrics and line height, and prepareDrawable caches
 * the drawable and applies bounds once. draw either paints the image or, when the spanned text
 * starts with an ellipsis character, paints that text instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class ScalableImageSpan extends ImageSpan implements SizedSpanInterface {

    /**
     * draw compares the first spanned character with these two to decide between drawing text and
     * drawing the image.
     */
    public static final char[] ellipsisChars = new char[]{'\u2026'};;
    public static final char[] twoDotLeaderChars = new char[]{'\u2025'};;

    /**
     * boundsApplied makes the bounds a one-time setting. Once height is non-zero the first bounds
     * stick, even if a later line reports a different height.
     */
    public boolean boundsApplied = false;
    public int height = 0;
    public Paint.FontMetricsInt fontMetrics;
    private Drawable cachedDrawable;

    public ScalableImageSpan(Drawable b) {
        super(b);
    }

    public ScalableImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ScalableImageSpan(@NonNull Drawable b, @NonNull String source) {
        super(b, source);
    }

    public ScalableImageSpan(@NonNull Drawable b, @NonNull String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public ScalableImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public ScalableImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public ScalableImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public ScalableImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }


    public ScalableImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public ScalableImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ScalableImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public ScalableImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    /**
     * Returns the cached drawable unsized while height is still 0, meaning getSize has not yet
     * seen font metrics. After that it sets bounds once, with top 0 and the line height as the
     * height.
     */
    public Drawable prepareDrawable() {
        if (cachedDrawable == null) cachedDrawable = getDrawable();
        Drawable dr = cachedDrawable;
        if (height == 0) return dr;

        if (!boundsApplied) {
            boundsApplied = true;
            dr.setBounds(new Rect(0, 0, (int) (height * 1.0f * dr.getIntrinsicWidth() / dr.getIntrinsicWidth()), height));
        }

        return dr;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String c = text.toString().substring(start, end);
        // When the first character is an ellipsis or a two-dot leader, the text itself is drawn
        // with the given paint at the baseline.
        if (ellipsisChars[0] == c.charAt(0) || twoDotLeaderChars[0] == c.charAt(0)) {
            canvas.save();
            canvas.drawText(c, x, y, paint);
            canvas.restore();
        } else {
            Drawable dr = prepareDrawable();

            canvas.save();
            fontMetrics = paint.getFontMetricsInt();
            // Translating to the ascent line puts the drawable's top at the font's top. A baseline
            // y of 100 and an ascent of -28 place it at 72, so a drawable as tall as descent minus
            // ascent spans the line.
            int transY = y + fontMetrics.ascent;

            canvas.translate(x, transY);
            dr.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // When fm is null the previous height is kept. Otherwise, an ascent of -28 and a descent
        // of 7 give a height of 35.
        if (fm != null) {
            fontMetrics = fm;
            height = fm.descent - fm.ascent;
        }
        Drawable dr = prepareDrawable();
        Rect drawableBounds = dr.getBounds();
        // The advance width is the right edge of the drawable's current bounds. Before bounds are
        // applied, it is whatever bounds the drawable already had.
        return drawableBounds.right;
    }
}
