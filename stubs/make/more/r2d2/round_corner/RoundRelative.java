// Stand-in for the R2D2 library's rounded-corner RelativeLayout (make.more.r2d2.round_corner): a plain RelativeLayout;
// its corners and fill come from the background the layout or the code gives it.
package make.more.r2d2.round_corner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelative extends RelativeLayout {

    public RoundRelative(Context context) {
        super(context);
    }

    public RoundRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
