/*
 * Draws a vertical A–Z index strip over a rounded background and turns touches along it into
 * letter selections. onSizeChanged derives each letter's slot height from the view height minus
 * top and bottom padding. onDraw centres each letter in its slot, and onTouchEvent maps the touch
 * y back to a slot index using the same padding and slot height. While a finger is down or moving,
 * a changed index highlights the letter, shows it in the optional hint TextView and notifies the
 * listener; lifting or cancelling clears the highlight and hides the hint.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils4;

public class CitySideIndexBar extends View {

    /**
     * Copied into the mutable letters list in init; slot count and slot height follow that list's
     * size.
     */
    public static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"
    };

    public Paint normalPaint, selectedPaint, backgroundPaint;
    public int normalTextColor, selectedTextColor, textSize;
    /**
     * Compared with the height change in onSizeChanged, so it should be set before the view is
     * resized.
     */
    public int navigationBarHeight;
    public TextView hintView;

    public RectF backgroundRect;
    public float cornerRadius;
    public List<String> letters;

    /**
     * -1 means no letter is highlighted; touch handling sets it and release resets it.
     */
    public int selectedIndex = -1;
    /**
     * The vertical span of one letter, computed in onSizeChanged and used by both drawing and
     * hit-testing.
     */
    public float itemHeight;
    public int viewWidth;
    public int viewHeight;
    // 上下留白
    public float topPadding;

    public OnLetterChangedListener listener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }

    public CitySideIndexBar(Context context) {
        this(context, null);
    }

    public CitySideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns this so it can be chained with setHintView.
     */
    public CitySideIndexBar setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public CitySideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public final void init(Context context) {
        letters = new ArrayList<>();
        letters.addAll(Arrays.asList(LETTERS));

        // Converted to px because Paint.setTextSize takes pixels; both text paints share it, so
        // only the colour differs for the selected letter.
        textSize = DensityUtils4.sp2px(12);

        normalTextColor = CSDNUtils.getAttrColor(context, R.attr.thirdTitleColor);
        selectedTextColor = CSDNUtils.getAttrColor(context, R.attr.firstTitleColor);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalTextColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedTextColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(CSDNUtils.getAttrColor(context, R.attr.voteBg));

        backgroundRect = new RectF();
        // The same 8dp is used in onDraw, onSizeChanged and onTouchEvent, so drawn slots and
        // touched slots line up.
        topPadding = DensityUtils4.dp2px(8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn first so the letters appear on top; with cornerRadius at half
        // the width, the ends are fully rounded.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        for (int i = 0; i < letters.size(); i++) {
            String item = letters.get(i);

            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float normalFontHeight = fontMetrics.bottom - fontMetrics.top;
            // Offsets the baseline so the glyph's top-to-bottom box is centred vertically within
            // the slot rather than resting on the slot's top edge.
            float centerY = itemHeight / 2 + normalFontHeight / 2 - fontMetrics.bottom;

            // Horizontal position centres each letter by its measured width, and the vertical
            // position moves down one slot per index below the top padding.
            canvas.drawText(
                    item,
                    (viewWidth - normalPaint.measureText(item)) / 2,
                    centerY + i * itemHeight + topPadding,
                    (i == selectedIndex) ? selectedPaint : normalPaint
            );
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();

        // 高度变化恰好等于导航栏高度时取新高度，否则取较大值
        if (Math.abs(h - oldh) == navigationBarHeight) {
            viewHeight = h;
        } else {
            viewHeight = Math.max(getHeight(), oldh);
        }

        // Half the width, which gives the background rounded ends.
        cornerRadius = viewWidth / 2f;

        // For example, a 560px height with 16px padding gives (560 - 32) / 26 ≈ 20.3px per letter.
        itemHeight = (viewHeight - topPadding * 2) / letters.size();

        backgroundRect.top = 0f;
        backgroundRect.left = 0f;
        backgroundRect.right = viewWidth;
        backgroundRect.bottom = viewHeight;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // With the numbers above, y = 100 gives (100 - 16) / 20.3 ≈ 4.1, which truncates
                // to 4, or "E".
                int selectIndex = (int) ((y - topPadding) / itemHeight);
                int size = letters.size();

                // Touches in the padding or beyond the strip clamp to the first or last letter, so
                // a drag past either end still selects A or Z.
                if (selectIndex < 0) {
                    selectIndex = 0;
                } else if (selectIndex >= size) {
                    selectIndex = size - 1;
                }

                // Selection, hint and redraw only happen when a listener is set; repeated moves
                // within the same slot are ignored, so the listener fires once per letter change.
                if (listener != null && selectIndex >= 0 && selectIndex < size) {
                    if (selectIndex != selectedIndex) {
                        selectedIndex = selectIndex;

                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(letters.get(selectIndex));
                        }

                        listener.onLetterChanged(letters.get(selectIndex), selectIndex);
                        invalidate();
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Resetting to -1 removes the highlight on the next draw.
                selectedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                break;
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

}
