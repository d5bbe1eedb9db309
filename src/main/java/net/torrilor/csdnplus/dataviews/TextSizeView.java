/*
 * Draws a horizontal slider with four evenly spaced ticks for picking a reading text size, stored
 * as the percentage constants 75, 100, 150 and 200. onSizeChanged derives the tick spacing from
 * the width and places the thumb at the level saved in PrefsStore. Touches drag the thumb freely,
 * and lifting the finger snaps it to the nearest tick, saves the level and notifies the listener.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

import unnamed.DensityUtils3;
import unnamed.PrefsStore;

public class TextSizeView extends View {

    public final static int TEXT_SIZE_SMALL = 75;
    public final static int TEXT_SIZE_NORMAL = 100;
    public final static int TEXT_SIZE_LARGE = 150;
    public final static int TEXT_SIZE_LARGEST = 200;

    public int viewWidth, viewHeight;

    public Context context;

    public Paint paint;

    public Drawable thumbDrawable;

    /**
     * onSizeChanged divides the line into stepCount - 1 gaps, so this must stay at least 2.
     */
    public int stepCount = 4; // 有几个刻度
    public int stepWidth;
    public int lineLength;// 刻度线长度

    /**
     * tickHeight, padding and thumbSize hold dp values until init converts them to pixels in
     * place, so init must run only once per instance.
     */
    public int tickHeight = 12;

    public int textSizeLevel;

    public int padding = 12;

    /**
     * Left edge of the thumb in pixels; it keeps this starting value if the stored level matches
     * none of the four constants.
     */
    public int thumbX = 100;
    public int thumbY = 0;
    public int thumbSize = 24;

    public OnProgressChangeListener progressListener;


    public TextSizeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        initPaint();

        tickHeight = DensityUtils3.dp2px(context, tickHeight);
        padding = DensityUtils3.dp2px(context, padding);
        thumbSize = DensityUtils3.dp2px(context, thumbSize);

        thumbDrawable = getResources().getDrawable(R.drawable.shape_text_seek_thumb);

    }

    public final void initPaint() {
        paint = new Paint();
        if (CSDNApp.isDayMode) {
            paint.setColor(Color.parseColor("#FFCED2D9"));
        } else {
            paint.setColor(Color.parseColor("#FF484B54"));
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils3.dp2px(context, 1.0F));
    }

    /**
     * The argument is a tick index from 0 to 3, not a percentage constant; with stepWidth 309,
     * index 2 gives 618.
     */
    public final int positionForLevel(int level) {
        return stepWidth * level;
    }

    public final void setLevel(int level) {
        this.textSizeLevel = level;

        if (level == TEXT_SIZE_SMALL) {
            thumbX = positionForLevel(0);
        } else if (level == TEXT_SIZE_NORMAL) {
            thumbX = positionForLevel(1);
        } else if (level == TEXT_SIZE_LARGE) {
            thumbX = positionForLevel(2);
        } else if (level == TEXT_SIZE_LARGEST) {
            thumbX = positionForLevel(3);
        }
    }

    /**
     * 找到离thumb最近的level
     */
    public final void snapToNearestLevel() {
        // Each tick claims positions up to halfway to the next one. With stepWidth 309 the
        // cut-offs are 154, 463 and 772, so a thumb at 500 becomes LARGE and moves to 618, and
        // anything past 772 becomes LARGEST.
        if (thumbX >= 0 && thumbX <= stepWidth / 2) {
            textSizeLevel = TEXT_SIZE_SMALL;
            moveThumb(positionForLevel(0));
        } else if (thumbX > stepWidth / 2 && thumbX <= stepWidth + stepWidth / 2) {
            textSizeLevel = TEXT_SIZE_NORMAL;
            moveThumb(positionForLevel(1));
        } else if (thumbX > stepWidth + stepWidth / 2 && thumbX <= stepWidth * 2 + stepWidth / 2) {
            textSizeLevel = TEXT_SIZE_LARGE;
            moveThumb(positionForLevel(2));
        } else {
            textSizeLevel = TEXT_SIZE_LARGEST;
            moveThumb(positionForLevel(3));
        }

        // The level is written to PrefsStore only when a listener is registered, and the save
        // happens before the callback.
        if (progressListener != null) {
            PrefsStore.setBlogTextSize(textSizeLevel);
            progressListener.onProgressChanged(textSizeLevel);
        }
    }


    public final void moveThumb(float newX) {
        // Clamps the thumb between 0 and viewWidth - thumbSize so the whole drawable stays inside
        // the view.
        if (newX < 0) {
            thumbX = 0;
        } else if (newX > viewWidth - thumbSize) {
            thumbX = viewWidth - thumbSize;
        } else {
            thumbX = (int) newX;
        }

        thumbDrawable.setBounds(thumbX, thumbY, thumbX + thumbSize, thumbY + thumbSize);

        invalidate();
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先画一条基准线
        canvas.drawLine(padding, viewHeight / 2, padding + lineLength, viewHeight / 2, paint);
        // 把刻度画上
        for (int i = 0; i < stepCount; i++) {
            canvas.drawLine(stepWidth * i + padding, (viewHeight / 2) - (tickHeight / 2),
                    stepWidth * i + padding, (viewHeight / 2) + (tickHeight / 2), paint);
        }

        thumbDrawable.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a width of 1000 px with 36 px padding gives lineLength 928 and stepWidth 928 /
        // 3 = 309, the remainder being dropped.
        lineLength = w - padding * 2;

        viewWidth = w;
        viewHeight = h;

        stepWidth = lineLength / (stepCount - 1);

        // The thumb is placed only after stepWidth is known, because positionForLevel depends on
        // it; setBounds follows because setLevel does not update the drawable.
        setLevel(PrefsStore.getBlogTextSize());
        thumbDrawable.setBounds(thumbX, thumbY, thumbX + thumbSize, thumbY + thumbSize);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                moveThumb(event.getX());
                break;
            }
            case MotionEvent.ACTION_UP: {
                snapToNearestLevel();
                break;
            }
        }
        // Returning true for every event, including the first down, keeps the following move and
        // up events coming to this view.
        return true;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int level);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        progressListener = l;
    }

}
