/*
 * Lets one ellipsizing TextView in a horizontal LinearLayout give up width so that its siblings
 * stay visible. When the layout has an exact width, onMeasure measures the visible children, caps
 * the first TextView that has an ellipsize setting by the amount the row overflows, and then lets
 * LinearLayout measure again with that cap. It does not step in when there is more than one such
 * TextView, when any child has a weight, or when the width mode is not EXACTLY.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class EllipsizeLayout extends LinearLayout {
    public EllipsizeLayout(Context context) {
        super(context);
    }

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == HORIZONTAL) {
            int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
            int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            if (specModeWidth == MeasureSpec.EXACTLY) {
                int childWidthSize = 0;
                int count = getChildCount();
                boolean needNoFix = false;
                TextView fixTextView = null; // 需要截断的那个TextView
                // 逐个Child进行测量。
                for (int i = 0; i < count && !needNoFix; i++) {
                    View child = getChildAt(i);
                    if (child != null && child.getVisibility() != GONE) {
                        if (child instanceof TextView && ((TextView) child).getEllipsize() != null) {
                            if (fixTextView == null) {
                                fixTextView = (TextView) child;
                                // Clears any cap left from an earlier pass, so this pass measures
                                // the text at its natural width.
                                fixTextView.setMaxWidth(Integer.MAX_VALUE);
                            } else {
                                //不止一个带有省略号的TextView,不在重复处理了
                                needNoFix = true;
                            }
                        }
                        LayoutParams params = (LayoutParams) child.getLayoutParams();
                        // The child that sets the flag is still measured; the loop exits on the
                        // next check.
                        needNoFix |= params.weight > 0; //带有weight的布局也不需要处理
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                        childWidthSize += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    }
                }
                if (fixTextView == null || childWidthSize == 0) {
                    //没有需要进行进行处理，不需要进行干预。
                    needNoFix = true;
                }
                // Worked example: with an exact width of 300, a fixed sibling of 100, and text
                // that measures 250, the total is 350. The overflow is 50, so the text is capped
                // at 200, and the row fits when super.onMeasure measures again.
                if (!needNoFix && childWidthSize > specWidthSize) {
                    //计算出需要调整的宽度
                    int viewNewWidth = fixTextView.getMeasuredWidth() - (childWidthSize - specWidthSize);
                    //新的宽度不能小于0
                    viewNewWidth = viewNewWidth >= 0 ? viewNewWidth : 0;
                    fixTextView.setMaxWidth(viewNewWidth);
                }
            }
        }
        // Runs in every case and does the real layout, applying any cap set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
