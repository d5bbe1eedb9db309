/*
 * Feed card holder that shows recommended users as a horizontally paged carousel. The constructor
 * looks up the pager, the layout around it and a bottom label. bindCards then builds a
 * FlowerAdapter over a copy of the list and sets the page margin, offscreen limit and a zoom-out
 * transformer. It hands the pager and transformer back to the adapter. Touches on the surrounding
 * layout are passed on to the pager, so swipes that start outside the pager still move it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.fragment.home.focus.FlowerAdapter;
import net.torrilor.csdnplus.fragment.home.focus.ZoomOutPageTransformer;

import unnamed.LayoutBinding;

@LayoutBinding(dataClass = HomeItemV2.class, layout = R.layout.item_recoment_user_v3, customViewType = "USER_V3_1")
public class FouceUserCardHolder extends BaseFeedCardHolder {

    public ViewPager viewPager;
    public LinearLayout llLayout;
    public TextView tvBottom;

    public FouceUserCardHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.viewPager);
        llLayout = itemView.findViewById(R.id.ll_layout);
        tvBottom = itemView.findViewById(R.id.tv_bottom);
    }

    public void setBottomText(String text) {
        tvBottom.setText(text);
    }

    public void bindCards(List<RecommendBean> homeBeans) {
        // The new ArrayList gives the pager adapter its own list, so later changes to the caller's
        // list do not reach it.
        List<RecommendBean> items = new ArrayList<>();
        items.addAll(homeBeans);
        FlowerAdapter pagerAdapter = new FlowerAdapter(items, context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(20); // 设置左右显示的距离
        // Keeps every page alive off screen; for example, 5 users keep up to 5 pages on each side.
        // An empty list gives 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(items.size());
        ZoomOutPageTransformer pageTransformer = new ZoomOutPageTransformer(); // 动画
        viewPager.setPageTransformer(true, pageTransformer);
        viewPager.setCurrentItem(0);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER); // 设置离开滑动边缘效果
        // Called last, after the transformer and pager settings are in place, so the adapter
        // receives the configured pager.
        pagerAdapter.setViewPager(viewPager, pageTransformer);
        llLayout.setOnTouchListener(new View.OnTouchListener() { // 事件分发
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the pager's own result, so the layout reports a touch as handled exactly
                // when the pager handles it.
                return getViewPager(FouceUserCardHolder.this).dispatchTouchEvent(event);
            }
        });
    }

    public static ViewPager getViewPager(FouceUserCardHolder fouceUserCardHolder) {
        return fouceUserCardHolder.viewPager;
    }
}
