/*
 * Sizes and fills a MsgView badge placed in a RelativeLayout. setSize forces a square size in
 * pixels. setBadgeCount picks the shape from the count: a dot, a circle, a pill or "99+". It
 * converts dp to pixels with the screen density.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import net.torrilor.view.tablayout.widget.MsgView;

public class BadgeViewHelper {
    /**
     * 设置badge大小
     */
    public static void setSize(MsgView badge,int size){
        if (badge==null){
            return;
        }
        // The badge's layout params must be RelativeLayout.LayoutParams, so the badge has to sit
        // in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        lp.width=size;
        lp.height=size;
        badge.setLayoutParams(lp);
    }
    /**
     * 设置badge数字
     */
    public static void setBadgeCount(MsgView badge,int num){
        if (badge==null){
            return;
        }
        // These sizes are in dp and are multiplied by density below. For example, at density 3 the
        // dot is 24×24 px and a one-digit circle is 54×54 px.
        int dis5 = 6;
        int dis4 = 8;
        int dis2 = 18;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        DisplayMetrics dm = badge.getResources().getDisplayMetrics();
        badge.setVisibility(View.VISIBLE);
        // A zero or negative count shows a dot with no text. Visibility was set to visible above,
        // so this method never hides the badge.
        if (num <= 0) {
            //圆点,设置默认宽高
            badge.setStrokeWidth(0);
            badge.setText("");
            lp.width = (int) (dm.density * dis4);
            lp.height = (int) (dm.density * dis4);
            badge.setLayoutParams(lp);
        } else {
            lp.height = (int) (dm.density * dis2);
            if (num > 0 && num < 10) {//圆形
                lp.width = (int) (dm.density * dis2);
                badge.setText(num + "");
            } else if (num > 9&& num < 100) {//圆角矩形,设置默认padding
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badge.setPadding((int) (dm.density * dis5), 0, (int) (dm.density * dis5), 0);
                badge.setText(num + "");
            } else {//数字超过两位,显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                badge.setPadding((int) (dm.density * dis5), 0, (int) (dm.density * dis5), 0);
                badge.setText("99+");
            }
            badge.setLayoutParams(lp);
        }
    }
}
