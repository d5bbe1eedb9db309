/*
 * Turns the tag view into a bitmap once and places that bitmap as an ImageSpan at the start of the
 * text. Later changes to the tag view do not show until setTextWithTag is called again.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can show a small view (a label) in front of its first line.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text with tagView drawn in front of it; a null tag shows the text alone.
     */
    public void setTextWithTag(String text, View tagView) {
        // A null text is treated as empty, so a lone tag still shows.
        if (text == null) {
            text = "";
        }
        if (tagView == null) {
            setText(text);
            return;
        }
        // Measuring with UNSPECIFIED lets the tag take its natural size rather than any size
        // imposed by a parent.
        tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Clamped to at least 1, because Bitmap.createBitmap throws for a zero width or height.
        int width = Math.max(tagView.getMeasuredWidth(), 1);
        int height = Math.max(tagView.getMeasuredHeight(), 1);
        // A detached view has no bounds, so it must be laid out before draw can paint anything.
        tagView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tagView.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        // Two spaces are added before the text. The span covers only index 0, so the image
        // replaces the first space and the second space separates the tag from the text: "Hi"
        // becomes "  Hi", with the tag at index 0 and the gap at index 1.
        SpannableString spannable = new SpannableString("  " + text);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
