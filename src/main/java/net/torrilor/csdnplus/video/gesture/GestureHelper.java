/*
 * Turns touches on an anchor view into gesture callbacks: single taps, double taps, long presses,
 * and scrolls classed as horizontal or as vertical on the left or right side. A touch listener on
 * the anchor feeds each event to a GestureDetector, whose callbacks update three shared flags and
 * forward to the registered listener. The flags lock a gesture's direction while it lasts, and the
 * touch listener clears them on finger up or cancel after reporting the gesture end.
 */
package net.torrilor.csdnplus.video.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DisplayUtils;

public class GestureHelper {

    public GestureDetector detector;
    public View anchorView;

    /**
     * Direction locks for the current gesture; they persist across scroll steps and are cleared
     * only when the gesture ends.
     */
    public boolean leftSwipe, rightSwipe, horizontalSwipe;

    public GestureControlListener listener;

    public Context context;

    public GestureHelper(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        initListeners();
    }

    public final void initListeners() {
        //add gesture listener
        detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            private float downX;

            // Returning true marks the down event as consumed, so the anchor keeps receiving the
            // rest of the gesture.
            public boolean onDown(MotionEvent e) {
                downX = e.getX();
                return true;
            }

            public void onShowPress(MotionEvent e) {
            }

            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are only the last step's movement, so one step with |dx|
                // 12 and |dy| 3 locks the gesture horizontal unless a vertical side is already
                // locked; once set, horizontal stays set.
                if (Math.abs(distanceX) > Math.abs(distanceY) && !leftSwipe && !rightSwipe){
                    horizontalSwipe = true;
                }
                if(horizontalSwipe){
                    if(listener != null && e1 != null && e2 != null) {
                        // e1 is the gesture's down event and e2 the current one, so a drag from x
                        // 100 to 160 reports (100, 160), the whole span rather than the step.
                        listener.onHorizontalScroll(e1.getX(), e2.getX());
                    }
                }else {
                    // The side comes from downX, not from the finger's current position; if
                    // neither half test matches, nothing is reported.
                    if (DisplayUtils.isLeftHalf(context, (int) downX)){
                        leftSwipe = true;
                        if(listener != null && e1 != null && e2 != null) {
                            listener.onLeftVerticalScroll(e1.getY(), e2.getY());
                        }
                    }else if (DisplayUtils.isRightHalf(context, (int) downX)){
                        rightSwipe = true;
                        if(listener != null && e1 != null && e2 != null) {
                            listener.onRightVerticalScroll(e1.getY(), e2.getY());
                        }
                    }
                }
                return true;
            }

            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress2();
            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On up or cancel the end callback fires and the locks reset before the detector
                // sees the event, so the next gesture starts unclassified.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (null != listener) {
                            listener.onGestureEnd();
                        }
                        leftSwipe = false;
                        rightSwipe = false;
                        horizontalSwipe = false;
                        break;
                }
                return detector.onTouchEvent(event);
            }
        });
        //双击和单击
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(e);
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    public void setListener(GestureControlListener listener) {
        this.listener = listener;
    }


    public interface GestureControlListener {

        void onLeftVerticalScroll(float startY, float endY);

        void onRightVerticalScroll(float startY, float endY);

        void onHorizontalScroll(float startX, float endX);

        void onGestureEnd();

        void onSingleTap();

        void onLongPress2();

        void onDoubleTap(MotionEvent e);
    }
}
