/*
 * LinearLayoutManager that scrolls vertical content 1.2 times as far as each requested delta.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedLinearLayoutManager extends LinearLayoutManager {

    private float speedFactor = 1.2f;

    public SpeedLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // E.g. dy 10 asks for 12. If all 12 are consumed, 10 is returned so the caller sees its
        // request fully used; otherwise the amount actually scrolled is returned. The cast
        // truncates, so dy 3 asks for 3.
        int scrollDy = super.scrollVerticallyBy((int)(speedFactor*dy), recycler, state);
        if(scrollDy == (int)(speedFactor*dy)){
            return dy;
        }else{
            return scrollDy;
        }
    }
}
