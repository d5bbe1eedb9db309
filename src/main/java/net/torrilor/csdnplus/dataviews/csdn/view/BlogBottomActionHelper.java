/*
 * Holds the views of a blog page's bottom action bar, found elsewhere and passed in, and drives
 * them. Clicks on the catalogue, like, comment, favourite, share and reward areas are turned into
 * a BlogNavFuncType and passed to one NavFunctionListener, then each click is reported to
 * ASMProbeHelp. The setters fill the count labels through formatCount, recolour the like and
 * favourite labels for their selected state, and show or hide the reward, favourite and status
 * areas. Every view reference may be null, and each method skips any view that is missing.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class BlogBottomActionHelper {
    public final Context context;
    public final LinearLayout catalogueLayout;
    public final LinearLayout goodLayout;
    public final ImageView goodIcon;
    public final TextView goodText;
    public final LinearLayout commentLayout;
    public final TextView commentText;
    public final LinearLayout favLayout;
    public final ImageView favIcon;
    public final TextView favText;
    public final View favDivider;
    public final LinearLayout shareLayout;
    public final LinearLayout rewardLayout;
    public final View rewardDivider;
    public final LinearLayout statusLayout;
    
    /**
     * Read only when a click happens, so setClickListener may be called before or after
     * initClickListeners; while it is null, clicks are still reported to ASMProbeHelp but go
     * nowhere else.
     */
    public BlogBottomNav.NavFunctionListener listener;
    
    public BlogBottomActionHelper(
            Context context,
            LinearLayout catalogueLayout,
            LinearLayout goodLayout,
            ImageView goodIcon,
            TextView goodText,
            LinearLayout commentLayout,
            TextView commentText,
            LinearLayout favLayout,
            ImageView favIcon,
            TextView favText,
            View favDivider,
            LinearLayout shareLayout,
            LinearLayout rewardLayout,
            View rewardDivider,
            LinearLayout statusLayout) {
        this.context = context;
        this.catalogueLayout = catalogueLayout;
        this.goodLayout = goodLayout;
        this.goodIcon = goodIcon;
        this.goodText = goodText;
        this.commentLayout = commentLayout;
        this.commentText = commentText;
        this.favLayout = favLayout;
        this.favIcon = favIcon;
        this.favText = favText;
        this.favDivider = favDivider;
        this.shareLayout = shareLayout;
        this.rewardLayout = rewardLayout;
        this.rewardDivider = rewardDivider;
        this.statusLayout = statusLayout;
    }
    
    public void setClickListener(BlogBottomNav.NavFunctionListener listener) {
        this.listener = listener;
    }
    
    /**
     * Only layouts that exist get a listener, and calling this again replaces the earlier ones.
     * Each handler notifies the listener first and reports the click for tracking afterwards.
     */
    public void initClickListeners() {
        if (catalogueLayout != null) {
            catalogueLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.CATALOGUE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (goodLayout != null) {
            goodLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.GOOD);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.COMMENT);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (favLayout != null) {
            favLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.FAV);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.SHARE);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (rewardLayout != null) {
            rewardLayout.setOnClickListener(v -> {
                notifyClick(BlogBottomNav.BlogNavFuncType.REWARD);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }
    
    /**
     * Does nothing when no listener has been set, so a click before setClickListener is simply
     * dropped.
     */
    public final void notifyClick(BlogBottomNav.BlogNavFuncType type) {
        if (listener != null) {
            listener.click(type);
        }
    }
    
    public void setGoodCount(int count) {
        if (goodText != null) {
            // With a count of zero or less the label shows the fixed default text rather than a
            // number.
            goodText.setText(formatCount(count, "\u70b9\u8d5e"));
        }
    }
    
    /**
     * The icon uses the view's selected state, and the label colour is chosen to match it. context
     * is dereferenced here without a check, so it must be non-null whenever goodText exists.
     */
    public void setGoodSelected(boolean selected) {
        if (goodIcon != null) {
            goodIcon.setSelected(selected);
        }
        if (goodText != null) {
            int color;
            if (selected) {
                color = context.getResources().getColor(R.color.red);
            } else {
                // The unselected colour comes from a theme attribute resolved through CSDNUtils,
                // so it follows the current theme, while the selected colour is a fixed colour
                // resource.
                color = CSDNUtils.getThemeColor(context, R.attr.font_999999);
            }
            goodText.setTextColor(color);
        }
    }
    
    public void setCommentCount(int count) {
        if (commentText != null) {
            commentText.setText(formatCount(count, "\u8bc4\u8bba"));
        }
    }
    
    public void setFavCount(int count) {
        if (favText != null) {
            favText.setText(formatCount(count, "\u6536\u85cf"));
        }
    }
    
    /**
     * Works the same way as setGoodSelected, but on the favourite icon and label.
     */
    public void setFavSelected(boolean selected) {
        if (favIcon != null) {
            favIcon.setSelected(selected);
        }
        if (favText != null) {
            int color;
            if (selected) {
                color = context.getResources().getColor(R.color.red);
            } else {
                color = CSDNUtils.getThemeColor(context, R.attr.font_999999);
            }
            favText.setTextColor(color);
        }
    }
    
    // Counts above 10000 are shown in units of ten thousand with one decimal
    public static String formatCount(int count, String defaultText) {
        // Zero and negative counts keep defaultText. Counts from 1 to 10000 are printed in full,
        // so 10000 itself gives "10000".
        String text = defaultText;
        if (count > 0) {
            if (count <= 10) {
                text = String.valueOf(count);
            } else if (count > 10000) {
                // The decimal is truncated, not rounded. For 12999, wan is 1 and small is (12999 /
                // 1000) % 10 = 12 % 10 = 2, giving "1.2" plus the fixed suffix. For 50000, small
                // is 0 and the result is "5.0" plus the suffix.
                int wan = count / 10000;
                int small = (count / 1000) % 10;
                text = (small > 0) ? (wan + "." + small + "\u4e07") : (wan + ".0\u4e07");
            } else {
                text = String.valueOf(count);
            }
        }
        return text;
    }
    
    /**
     * Only the reward entry and its divider are made visible here. It reverses hideReward, and it
     * has no effect on the favourite area.
     */
    public void showActions() {
        if (rewardLayout != null) {
            rewardLayout.setVisibility(View.VISIBLE);
        }
        if (rewardDivider != null) {
            rewardDivider.setVisibility(View.VISIBLE);
        }
    }
    
    public void hideReward() {
        if (rewardLayout != null) {
            rewardLayout.setVisibility(View.GONE);
        }
        if (rewardDivider != null) {
            rewardDivider.setVisibility(View.GONE);
        }
    }
    
    /**
     * The divider is hidden together with the layout so that no separator is left next to the
     * missing entry. No method in this class makes them visible again.
     */
    public void hideFav() {
        if (favLayout != null) {
            favLayout.setVisibility(View.GONE);
        }
        if (favDivider != null) {
            favDivider.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns false when there is no status layout, as well as when it is INVISIBLE or GONE.
     */
    public boolean isStatusVisible() {
        return statusLayout != null && statusLayout.getVisibility() == View.VISIBLE;
    }
    
    public void setStatusVisible(boolean visible) {
        if (statusLayout != null) {
            statusLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
