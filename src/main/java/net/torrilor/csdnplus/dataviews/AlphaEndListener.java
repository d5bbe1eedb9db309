/*
 * Runs when the tab content's alpha animation ends. On the fade-out pass (applyStyle true) it
 * switches the update-time label, rank icon, decorative background and unselected-tab image to the
 * weekly or hourly variant, changes the description and more-link margins, and posts a
 * DelayedShowRunnable that fades the content back in 100 ms later. On the fade-in pass applyStyle
 * is false, so the callback does nothing and the cycle stops.
 */
package net.torrilor.csdnplus.dataviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtils;

public class AlphaEndListener extends AnimatorListenerAdapter {
    public final HotRankTabView owner;
    public final boolean applyStyle;
    public final boolean weekly;

    public AlphaEndListener(HotRankTabView owner, boolean fixEnter, boolean weekly) {
        this.owner = owner;
        this.applyStyle = fixEnter;
        this.weekly = weekly;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (applyStyle) {

            HotRankTabView.getUpdateTimeText(owner).setText(weekly ? "每周更新" : "每小时更新");
            HotRankTabView.getRankIcon(owner).setImageResource(weekly ? R.drawable.icon_rank_user_tab_tag : R.drawable.icon_rank_all_tab_tag);
            HotRankTabView.getSlOtherBgImage(owner).setImageResource(weekly ? R.drawable.icon_rank_all_pencil_bg : R.drawable.icon_rank_all_star_bg);
            HotRankTabView.getRankUnTabImage(owner).setImageResource(weekly ? R.drawable.icon_rank_tab_un_all : R.drawable.icon_rank_tab_un_autor);

            // 柔性设置距离
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) HotRankTabView.getDescLayout(owner).getLayoutParams();
            // Weekly uses a 36 dp left and 34 dp right margin; otherwise 40 dp and 18 dp.
            params.leftMargin = DensityUtils.dp2px(weekly ? 36 : 40);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) HotRankTabView.getMoreLayout(owner).getLayoutParams();
            params1.rightMargin = DensityUtils.dp2px(weekly ? 34 : 18);
            //柔性延时100ms出现
            HotRankTabView.getContentLayout(owner).postDelayed(new DelayedShowRunnable(this), 100);
        }
    }
}
