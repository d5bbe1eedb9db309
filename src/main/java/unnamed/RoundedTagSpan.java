/*
 * Reserves the measured text width plus a padding of a third of the text size on each side: text
 * 50 px wide at size 30 takes 70 px. draw fills a pill from the font's ascent to its descent
 * around the baseline, with a radius of half its height, then draws the text after the left
 * padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: in the text colour, on a rounded background of the background colour.
 */
public class RoundedTagSpan extends ReplacementSpan {

    public final int backgroundColor;
    public final int textColor;

    public RoundedTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public float padding(Paint paint) {
        return paint.getTextSize() / 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * padding(paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        float radius = rect.height() / 2;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        // The paint is shared with the rest of the line, so its colour is put back.
        paint.setColor(color);
    }
}
