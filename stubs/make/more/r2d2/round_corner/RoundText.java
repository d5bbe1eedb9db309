// Stand-in for the R2D2 library's rounded-corner TextView (make.more.r2d2.round_corner): a plain TextView;
// its corners and fill come from the background the layout or the code gives it.
package make.more.r2d2.round_corner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundText extends TextView {

    public RoundText(Context context) {
        super(context);
    }

    public RoundText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
