/*
 * Supplies the banner pages for CreationBanner. With two or more banners it reports
 * Integer.MAX_VALUE pages and maps each virtual position back to a banner with modulo, so paging
 * forward cycles through the banners. Each page loads its image through ImageLoader2 and stores
 * its real banner index as the view tag. A click reads that tag and opens the banner's link
 * through DeepLinkRouter.
 */
package net.torrilor.csdnplus.module.creationcenteractivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class CreationBannerPageAdapter extends PagerAdapter implements View.OnClickListener {
    public Context context;
    public List<BannerBean> banners;
    public CreationBannerPageAdapter(Context context, List<BannerBean> bannerList) {
        this.context = context;
        this.banners = bannerList;
    }

    @Override
    public int getCount() {
        // Returns 0 for no banners and 1 for a single banner (no cycling); any larger list gets
        // the very large virtual count.
        if (banners == null || banners.size() == 0) {
            return 0;
        }
        if(banners.size() ==1){
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (banners != null && banners.size() > 0) {
            // Modulo turns the virtual position into a real index, e.g. position 5 with 2 banners
            // gives banner 1.
            BannerBean item = banners.get(position % banners.size());
            View view = LayoutInflater.from(context).inflate(R.layout.view_college_head_action, null);
            ImageView imageView = view.findViewById(R.id.img_head);
            ImageLoader2.getInstance().loadImage(context, item.getPic_file(), imageView);
            // The real index, not the virtual position, is stored so that onClick can index the
            // list directly.
            view.setTag(position % banners.size());
            view.setOnClickListener(this);
            container.addView(view);
            return view;
        }else {
            return super.instantiateItem(container, position);
        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page is its own view, so removing the object passed in undoes instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Reads back the banner index stored in instantiateItem.
        int position = (Integer) v.getTag();
        if (banners != null && banners.get(position) != null) {
            BannerBean item = banners.get(position);
            // The context given to the constructor must be an Activity for this cast to succeed.
            DeepLinkRouter.openUrl((Activity) context, item.getLink_url(), null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
