// Stand-in for the R2D2 library's rounded-corner LinearLayout (make.more.r2d2.round_corner): a plain LinearLayout;
// its corners and fill come from the background the layout or the code gives it.
package make.more.r2d2.round_corner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinear extends LinearLayout {

    public RoundLinear(Context context) {
        super(context);
    }

    public RoundLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
