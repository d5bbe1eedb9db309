/*
 * Builds one ViewPager page per medal, each holding a square medal image sized from the screen
 * width. Pages are inflated fresh in instantiateItem and removed in destroyItem, with the page
 * view itself serving as the key object. Positions are reduced modulo the list size before the
 * lookup, and the reduced index is stored as the view's tag.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewMedalItem;

import org.apache.commons.lang3.StringUtils;

import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

/**
 * 描述 PageAdapter
 */

public class NewMedalDetailPageAdapter extends PagerAdapter {
    private Context context;

    private List<NewMedalItem> medals;

    public NewMedalDetailPageAdapter(Context context, List<NewMedalItem> medals) {
        super();
        this.context = context;
        this.medals = medals;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return medals == null || medals.size() == 0 ? 0 : medals.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if (medals == null || medals.size() <= 0) {
            // With no medals, it defers to PagerAdapter's default instantiateItem instead of
            // inflating a page.
            return super.instantiateItem(container, position);
        } else {
            // The modulo maps any position back into the list: with 4 medals, position 6 reads
            // medal 2.
            final NewMedalItem medal = medals.get(position % medals.size());
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_medal_detail, null);
            ImageView ivMedalLogo = view.findViewById(R.id.medal_icon);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivMedalLogo.getLayoutParams();
            // Both sides are set to the screen width minus 70 dp, so the icon stays square: 1080
            // px at density 3 gives 1080 - 210 = 870 px.
            params.height = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 70f);
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 70f);
            ivMedalLogo.setLayoutParams(params);
            ImageLoader.getInstance().loadImage(context, medal.imageUrl, ivMedalLogo);

            if (medal != null) {
                String mLogoUrl = medal.imageUrl;
                if (StringUtils.isNotEmpty(mLogoUrl)) {

                    ImageLoader.getInstance().loadImage(context, mLogoUrl, ivMedalLogo);
                }
            }
            // Tags the page with its medal index, the same modulo-reduced value used for the
            // lookup.
            view.setTag(position % medals.size());
            container.addView(view);
            return view;
        }
    }

}
