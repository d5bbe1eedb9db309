/*
 * Serves an image carousel for a ViewPager that looks endless. getCount and the modulo in
 * instantiateItem turn any pager position into a list index. Each page stores that real index as
 * its tag, and the adapter, as the click listener, reads it back. A tap records a "banner" module
 * event and hands the item's link to CSDNUtils.handleUrl.
 */
package net.torrilor.csdnplus.adapter;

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
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ImageLoader2;

/**
 * 头部轮播图
 */
public class EpubBannerPageAdapter extends PagerAdapter implements View.OnClickListener {

    public Context context;
    public List<MemberCarouselsBean.CarouselsBean> carousels;

    public EpubBannerPageAdapter(Context context, List<MemberCarouselsBean.CarouselsBean> carousels) {
        this.context = context;
        this.carousels = carousels;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Empty gives no pages, one item gives a single page that does not loop, and more items
        // give Integer.MAX_VALUE virtual pages.
        if (carousels == null || carousels.size() == 0) {
            return 0;
        } else {
            if (carousels.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (carousels == null || carousels.size() <= 0) {
            return super.instantiateItem(container, position);
        }
        // With 4 items, position 10 gives 10 % 4 = 2, the third item. The same index is stored as
        // the page's tag.
        MemberCarouselsBean.CarouselsBean carouselsBean = carousels.get(position % carousels.size());
        View pv = LayoutInflater.from(context).inflate(R.layout.view_college_head_action, null);
        ImageView img = pv.findViewById(R.id.img_head);
        // Unlike the other banner adapter, images are not split by GIF extension and load errors
        // are not caught here.
        ImageLoader2.getInstance().loadImage(context, carouselsBean.getPic_file(), img);
        pv.setTag(position % carousels.size());
        pv.setOnClickListener(this);
        container.addView(pv);
        return pv;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the real list index, not the pager position.
        int position = (int) v.getTag();
        if (carousels == null || carousels.get(position) == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        MemberCarouselsBean.CarouselsBean carouselsBean = carousels.get(position);
        if (carouselsBean != null) {
            AnalysisTrackingUtils.trackModule("banner");
            // The link goes to handleUrl even when it is empty. The context is cast to Activity,
            // so it must be one.
            CSDNUtils.handleUrl((Activity) context, carouselsBean.getLink_url(), null, null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
