/*
 * Shows hot topics as ViewPager pages above a cover image, with a row of dot indicators beneath.
 * setBlinkTopicItems resets the dots, installs a new page adapter, loads the first topic's cover
 * and inflates one PointHolder per topic. Each page change then reloads the cover for that topic
 * and moves the wide dot to it. The dots share the outer currentIndex: the selected dot is 16dp
 * wide and all others are 4dp. The "more" area routes to the activity list and records the click.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.LayoutBinding;

/**
 * 热门话题
 */
@LayoutBinding(layout = R.layout.item_card_blink_hot_topic, dataClass = HomeItemV2.class, customViewType = "BLINK_HOT_TOPIC_1")
public class BlinkHotTopicHolder extends BaseFeedCardHolder {

    public Context context;
    public RoundImageView coverImage;
    public ViewPager viewPager;
    public LinearLayout pointContainer;
    public LinearLayout moreContainer;

    public BlinkHotTopicPageAdapter pageAdapter;
    public List<ActiveInfoBean> dataList;
    /**
     * Index of the wide dot, shared by every PointHolder and reset to 0 for each new list.
     */
    public int currentIndex = 0;

    public List<PointHolder> pointHolders = new ArrayList<>();


    public BlinkHotTopicHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        coverImage = itemView.findViewById(R.id.img_card_blink_topic_cover);
        viewPager = itemView.findViewById(R.id.vp_blink_topic_content);
        pointContainer = itemView.findViewById(R.id.ll_topic_point);
        moreContainer = itemView.findViewById(R.id.ll_topic_more);
        viewPager.setPageMargin(DensityUtils.dp2px(4.0F));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (dataList == null || dataList.size() <= 0) return;
                // Pager positions are mapped back onto the list, matching the page adapter's own
                // mapping; e.g. position 5 with 3 topics gives index 2.
                int realIndex = position % dataList.size();
                ActiveInfoBean bean = dataList.get(realIndex);
                if (bean != null) {
                    Glide.with(context).load(bean.pictureUrl).into(coverImage);
                }

                if (pointHolders == null || pointHolders.size() <= 0) return;
                // selectPoint widens the holder it is called on, so it must be called on the
                // holder at realIndex; that holder then narrows the previous one.
                pointHolders.get(realIndex).selectPoint(realIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> routerMap = new HashMap<>();
                routerMap.put("from", "homeBlinkList");
                //热门话题列表
                DeepLinkRouter.openPath((Activity) context, "/blink/activity_list", routerMap);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void setBlinkTopicItems(List<ActiveInfoBean> list) {
        dataList = list;
        // Old dots and state are cleared before the empty check. A null or empty list therefore
        // leaves no dots, while the ViewPager keeps its previous adapter.
        pointContainer.removeAllViews();
        currentIndex = 0;
        pointHolders.clear();
        if (dataList == null || dataList.size() <= 0) return;
        pageAdapter = new BlinkHotTopicPageAdapter(context, list);
        viewPager.setAdapter(pageAdapter);
        ActiveInfoBean firstBean = dataList.get(0);
        if (firstBean != null) {
            Glide.with(context).load(firstBean.pictureUrl).into(coverImage);
        }
        for (int i = 0; i < dataList.size(); i++) {
            View childView = LayoutInflater.from(context).inflate(R.layout.view_blink_topic_point, null);
            // Each new holder sizes its dot at once; since currentIndex was just reset to 0, the
            // first dot starts wide.
            PointHolder pointHolder = new PointHolder(childView, i);
            pointHolders.add(pointHolder);
            pointContainer.addView(childView);
        }
    }


    /**
     * An inner class, so every dot reads and writes the outer currentIndex and pointHolders.
     */
    public class PointHolder {
        public View rootView;
        public View dotView;
        public int index;

        public PointHolder(View rootView, int index) {
            this.rootView = rootView;
            this.index = index;
            this.dotView = rootView.findViewById(R.id.view_point);
            updateDotWidth();
        }

        public final void updateDotWidth() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dotView.getLayoutParams();
            // The dot at currentIndex is 16dp wide; every other dot is 4dp.
            if (index == currentIndex) {
                params.width = DensityUtils.dp2px(16.0F);
            } else {
                params.width = DensityUtils.dp2px(4.0F);
            }
            dotView.setLayoutParams(params);
        }

        public void selectPoint(int index) {
            // The parameter shadows the field. Selecting the current dot again does nothing.
            if (index == currentIndex) return;
            try {
                int lastIndex = currentIndex;
                // currentIndex must change before either dot is resized. E.g. from 0 selecting 2
                // gives lastIndex 0 and currentIndex 2, then dot 2 widens and dot 0, checked
                // again, narrows.
                currentIndex = index;
                updateDotWidth();
                PointHolder lastHolder = pointHolders.get((int) lastIndex);
                lastHolder.updateDotWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
