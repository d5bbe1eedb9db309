/*
 * Serves a banner carousel for a ViewPager that looks endless. It inflates one image page per
 * request and maps the pager position onto the carousel list. Each page carries two tags: its real
 * list index and a click-report map. The adapter is its own click listener. On a tap it reads the
 * index back from the tag, reports the course click and opens the item's link through
 * DeepLinkRouter with two referral parameters.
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

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.JsonUtils;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

/**
 * 头部轮播图
 */
public class CollegeHeadPageAdapter extends PagerAdapter implements View.OnClickListener {

    public Context context;
    public List<MemberCarouselsBean.CarouselsBean> carousels;

    public CollegeHeadPageAdapter(Context context, List<MemberCarouselsBean.CarouselsBean> carousels) {
        this.context = context;
        this.carousels = carousels;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With no items the pager is empty, and with one item it does not loop. Otherwise the
        // count is Integer.MAX_VALUE, so the user can keep swiping in either direction while pages
        // wrap with the modulo in instantiateItem.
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
            // Only reached when getCount reports 0, so the pager normally never asks for a page
            // here.
            return super.instantiateItem(container, position);
        }
        // Folds the virtual position onto the list. With 3 carousels, position 7 gives 7 % 3 = 1,
        // the second item.
        MemberCarouselsBean.CarouselsBean carouselsBean = carousels.get(position % carousels.size());
        View pv = LayoutInflater.from(context).inflate(R.layout.view_college_head_action, null);
        ImageView img = pv.findViewById(R.id.img_head);
        try {
            if (carouselsBean.getPic_file() != null) {
                // A case-insensitive extension check sends ".gif" and ".GIF" files to Glide's
                // animated loader. Every other file goes through the shared image loader.
                if (carouselsBean.getPic_file().toLowerCase().endsWith(".gif")) {
                    Glide.with(context).asGif().load(carouselsBean.getPic_file()).into(img);
                } else {
                    ImageLoader2.getInstance().loadImage(context, carouselsBean.getPic_file(), img);
                }
            }
        } catch (Exception e) {
            // An image-loading failure is only printed, so the page is still added, without an
            // image.
            e.printStackTrace();
        }
        // The click-report map is built from a JSON round trip of the bean plus its link URL, and
        // stored under a dedicated tag key for the click tracker.
        pv.setTag(R.id.all_click_params, LogReportUtils.getCourseClickMap(JsonUtils.parseJson(JsonUtils.toJson(carouselsBean)), carouselsBean.getLink_url()));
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
    @SingleClick
    @NeedNet
    public void onClick(View v) {
        // The plain tag holds the real list index set in instantiateItem, not the virtual pager
        // position.
        int position = (int) v.getTag();
        if (carousels == null || carousels.get(position) == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        MemberCarouselsBean.CarouselsBean carouselsBean = carousels.get(position);
        if (carouselsBean != null) {
            // Items without a link are ignored apart from the tracking call at the end.
            if (StringUtils2.isNotEmpty(carouselsBean.getLink_url())) {
                LogReportUtils.uploadCourseClick(JsonUtils.parseJson(JsonUtils.toJson(carouselsBean)), carouselsBean.getLink_url(), "banner");
                Map<String, String> map = new HashMap<>();
                map.put("vip_from_refer", "course");
                map.put("vip_from_channel", "学习页banner");
                // The context is cast to Activity, so this adapter must be built with an Activity
                // context for links to open.
                DeepLinkRouter.openUrl((Activity) context, carouselsBean.getLink_url(), map);
            }
        }
        // Every path ends with the same tracking call, whether or not a link was opened.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
