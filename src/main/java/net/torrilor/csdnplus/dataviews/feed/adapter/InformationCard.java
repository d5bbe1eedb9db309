/*
 * Feed card that shows a banner carousel of information items plus a "more" link. The constructor
 * wires the more-link and banner click handlers once per holder. setData then passes page-trace
 * data and the item list to the banner on each bind. Both kinds of tap log an event tagged with
 * the module id before opening a deep link from the app's top activity.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.module.homeBanner.BannerViewPager;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.DeepLinkRouter;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;

/**
 * 资讯banner卡片
 */
@LayoutBinding(customViewType = "INFORMATION_CARD", layout = R.layout.item_card_information, dataClass = HomeInformationResult.class)
public class InformationCard extends TemplateViewHolder<HomeInformationResult> {

    public BannerViewPager bannerViewPager;

    public InformationCard(@NonNull View itemView) {
        super(itemView);

        bannerViewPager = itemView.findViewById(R.id.bannerViewPager);

        // The more-link logs n_more_entry_click with the module id, then opens the /home/news
        // path.
        itemView.findViewById(R.id.tv_information_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> kv = new HashMap<>();
                kv.put("module_id", "资讯头条");
                LogReportUtils.uploadEvent("n_more_entry_click", null, kv);
                DeepLinkRouter.openPath(CSDNApp.csdnApp.topActivity, "/home/news", null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Called only once here, so each holder keeps a single banner listener across rebinds.
        bindBannerClick();
    }

    @Override
    public void setData(HomeInformationResult data, int position, Map<String, Object> transitionData) {
        if (data == null) {
            return;
        }

        // Transition data may hold PageTrace values under "current" and "referer", and each is
        // applied only when present. A value of another type under either key throws
        // ClassCastException at the cast.
        if (transitionData != null) {
            PageTrace current = (PageTrace) transitionData.get("current");
            PageTrace ref = (PageTrace) transitionData.get("referer");
            if (current != null) {
                bannerViewPager.setCurrent(current);
            }

            if (ref != null) {
                bannerViewPager.setReferer(ref);
            }
        }
        // Runs for every non-null data and replaces the banner items with data.list.
        bannerViewPager.setBannerItems(data.list);
    }

    /**
     * Final, so subclasses cannot change this method, which the constructor calls.
     */
    public final void bindBannerClick() {
        bannerViewPager.setOnBannerClickListener(new BannerViewPager.OnBannerClickListener() {
            @Override
            public void onBannerClick(HomeInformationBean item, int position) {

                Map<String, Object> kv = new HashMap<>();
                kv.put("module_id", "资讯头条");
                kv.put("content_id", item.id);
                // Logged before navigation, with the item url, the "feed" label, and the module
                // and content ids.
                LogReportUtils.uploadClick(item.url, "feed", kv, null, null);

                DeepLinkRouter.openUrl(CSDNApp.csdnApp.topActivity, item.url, null);
            }
        });
    }
}
