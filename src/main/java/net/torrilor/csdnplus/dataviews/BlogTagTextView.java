/*
 * Draws a text line that starts with a tag badge: the tag is rendered through the view_blog_tag
 * layout into a bitmap, which then replaces the tag's characters in "tag  title". If any step
 * throws, the view falls back to the plain title.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import net.torrilor.csdnplus.R;

import unnamed.Logger5;

public class BlogTagTextView extends AppCompatTextView {

    private Context context;
    private TextView tagView;
    private View tagRoot;

    public BlogTagTextView(Context context) {
        super(context);
        this.context = context;
    }

    public BlogTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BlogTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * UNSPECIFIED measure specs let the view take its natural size; it is laid out at that size
     * before its drawing cache is read.
     */
    public static Bitmap viewToBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public StringBuilder textBuilder;

    public void setTagText(String title, String tag) {
        try {
            textBuilder = new StringBuilder();
            textBuilder.append(tag);
            // The two spaces stay as plain text after the image, leaving a gap before the title.
            textBuilder.append("  " + title);
            SpannableString spannableString = new SpannableString(textBuilder);
            View root = LayoutInflater.from(context).inflate(R.layout.view_blog_tag, null);
            tagView = root.findViewById(R.id.tv_blog_tag);
            tagView.setText(tag);
            Bitmap bitmap = viewToBitmap(root);
            Drawable drawable = new BitmapDrawable(bitmap);
            // The drawable takes the size of the laid-out tag TextView, not of the whole inflated
            // root.
            drawable.setBounds(0, 0, tagView.getWidth(), tagView.getHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            int start = 0;
            // For tag "Java", the span covers characters 0–4 of "Java  title", so only the tag
            // text is replaced by the image.
            int end = tag.length() + start;
            Logger5.log("tag", "the start is" + start + "the end is" + end);
            spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
            setGravity(Gravity.CENTER_VERTICAL);
        } catch (Exception e) {
            e.printStackTrace();
            // A null tag throws at tag.length() and also ends here.
            setText(title);
        }
    }
}
