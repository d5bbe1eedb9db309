/*
 * Builds a slide-up panel of tabbed pages for a live room from the room's tag list, and opens or
 * closes it by animating its height. After the views are bound, initData sizes the panel and fills
 * tabEntities in tag-list order. It then builds one fragment per entry, attaches them to the pager
 * and gives the tab strip titles in the same key order, so tab i and page i describe the same tag.
 * expand and collapse share the animating flag, which makes backdrop and close-button clicks and
 * show events do nothing while a 300 ms animation runs. Event-bus handlers open the panel on a
 * show action and close it on a socket command.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import io.dcloud.nineoldandroids.animation.Animator;
import io.dcloud.nineoldandroids.animation.AnimatorListenerAdapter;
import io.dcloud.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.custom.adapter.LiveCustomPagerAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.html.LiveCustomHtmlFragment;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.LiveCustomRecommendFragment;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.web.LiveCustomWebFragment;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.IndexListener;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.LiveActionEvent;
import unnamed.DisplayUtils;
import unnamed.ReportUtil;
import unnamed.FastClickUtils;
import unnamed.LiveOrientationEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseEventPresenter;

public class LiveCustomPagerHolder extends BaseEventPresenter {

    /**
     * Outer container behind the panel: a tap on it collapses the panel, and it switches between
     * VISIBLE and GONE as the panel opens and closes.
     */
    @BindView(R.id.layout_dialog_live_detail_custom_root)
    LinearLayout rootLayout;

    /**
     * The panel itself, whose height animates between 0 and 60% of the base size from
     * getTargetHeight.
     */
    @BindView(R.id.layout_dialog_live_detail_custom)
    RelativeLayout customLayout;

    @BindView(R.id.iv_dialog_live_detail_custom_close)
    ImageView closeButton;

    @BindView(R.id.tab_live_detail_customer)
    SlidingTabLayout tabLayout;

    @BindView(R.id.pager_live_detail_customer)
    ViewPager viewPager;

    /**
     * Keyed by tag id as a string; LinkedHashMap keeps insertion order, which buildFragments and
     * setupTabs both rely on to line up pages with titles.
     */
    public Map<String, LiveTabEntity> tabEntities = new LinkedHashMap<>();

    /**
     * Pages in tabEntities key order; the same list object is handed to the pager adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public LiveDetailRepository repository;

    /**
     * Set at the start of expand or collapse and cleared in onAnimationEnd.
     */
    public boolean animating = false;

    public LiveCustomPagerHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    public void initData() {
        adjustHeight();
        Map<String, LiveTabEntity> initEntities = new LinkedHashMap<>();
        for (LiveTabEntity item : repository.getLiveRoomBean().getLiveTags()) {
            // A repeated id keeps its first position in the map but takes the later entry's value.
            initEntities.put(String.valueOf(item.getId()), item);
        }
        tabEntities.putAll(initEntities);
        // Order matters: fragments need tabEntities, setupPager needs fragments, and setupTabs
        // attaches the tab strip to a pager that already has its adapter.
        buildFragments();
        setupPager();
        setupTabs();
        initOutClick();
    }

    /**
     * 设置外层点击事件
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> {
            // A rapid repeat click is still tracked but does nothing else.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Clicks during an animation are ignored so that two animators never drive the height
            // at once.
            if (!animating) {
                collapse();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        closeButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (!animating) {
                collapse();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 屏蔽事件穿透
        customLayout.setOnClickListener(v -> {
            // Consuming the click here keeps taps inside the panel from reaching rootLayout and
            // closing it.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void adjustHeight() {
        // Portrait uses the real screen height, otherwise the screen width; e.g. landscape
        // 2340x1080 gives 2340 and a panel height of 1404.
        int height = DisplayUtils.getScreenHeight(activity) > DisplayUtils.getScreenWidth(activity) ? DisplayUtils.getRealScreenHeight(activity) : DisplayUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams params = customLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = (int) (height * 0.6f);
    }

    @SuppressLint("InflateParams")
    public final void setupPager() {
        viewPager.setAdapter(new LiveCustomPagerAdapter(activity.getSupportFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing to do
        }

        @Override
        public void onPageSelected(int position) {
            try {
                tabLayout.setCurrentTab(position);
                // Reports the selected tab's title text; any exception here is printed and
                // swallowed so page changes still go through.
                ReportUtil.reportTabSelected(tabLayout.getTitleView(position).getText().toString(), activity, repository);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nothing to do
        }
    };

    public final void setupTabs() {
        try {
            // titles[i] comes from key i, the same order buildFragments used, so titles line up
            // with pages.
            String[] titles = new String[tabEntities.size()];
            List<String> keys = new ArrayList<>(tabEntities.keySet());
            for (int i = 0; i < keys.size(); i++) {
                LiveTabEntity entity = tabEntities.get(keys.get(i));
                if (entity != null) {
                    titles[i] = entity.getTitle();
                }
            }
            tabLayout.setViewPager(viewPager, titles);
            tabLayout.setOnTabSelectListener(new IndexListener() {
                @Override
                public void onSpanStart(int i) {
                    // Switching the pager from a tab tap also fires onPageSelected, which reports
                    // the tab.
                    viewPager.setCurrentItem(i);
                }

                @Override
                public void onSpanEnd(int i) {

                }
            });
            tabLayout.setCurrentTab(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void buildFragments() {
        for (String key : tabEntities.keySet()) {
            LiveTabEntity entity = tabEntities.get(key);
            if (entity != null) {
                Fragment fragment;
                Bundle bundle = new Bundle();
                // Content types 1 and 2 both get the recommend page; any unknown type gets a blank
                // Fragment, so a page still exists for that tab.
                switch (entity.getContent_type()) {
                    case 0:
                        fragment = new LiveCustomHtmlFragment();
                        break;
                    case 1:
                        fragment = new LiveCustomRecommendFragment();
                        break;
                    case 2:
                        fragment = new LiveCustomRecommendFragment();
                        break;
                    case 3:
                        fragment = new LiveCustomWebFragment();
                        break;
                    default:
                        fragment = new Fragment();
                }
                // Each page receives its tag id under the "tabId" argument.
                bundle.putString("tabId", key);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    /**
     * 进来的动画
     */
    public final void expand() {
        // The stop-watcher event is posted before opening; collapse posts the start-watcher event
        // from its update callback.
        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
        animating = true;
        // Made visible before the height grows from 0, so the opening is seen.
        rootLayout.setVisibility(View.VISIBLE);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, getTargetHeight());
        heightAnimator.setDuration(300);
        heightAnimator.addUpdateListener(this::onExpandUpdate);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        heightAnimator.start();
    }

    private void onExpandUpdate(ValueAnimator animation) {
        // ofInt yields boxed Integer values, hence the cast.
        int currentHeight = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = customLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = currentHeight;
        // Without requestLayout the new height would not be applied on each frame.
        customLayout.requestLayout();
    }

    /**
     * 取消动画
     */
    public final void collapse() {
        animating = true;
        // Always starts from the full target height, not from the panel's current height.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(getTargetHeight(), 0);
        heightAnimator.setDuration(300);
        heightAnimator.addUpdateListener(this::onCollapseUpdate);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The backdrop is hidden only once the panel has shrunk to 0.
                rootLayout.setVisibility(View.GONE);
            }
        });
        heightAnimator.start();
    }

    private void onCollapseUpdate(ValueAnimator animation) {
        int currentHeight = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = customLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = currentHeight;
        customLayout.requestLayout();
        // Posted on every animation frame of the collapse, not once at the end.
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
    }

    public final int getTargetHeight() {
        // Same formula as adjustHeight; e.g. portrait with a real height of 2000 gives 1200.
        int height = DisplayUtils.getScreenHeight(activity) > DisplayUtils.getScreenWidth(activity) ? DisplayUtils.getRealScreenHeight(activity) : DisplayUtils.getScreenWidth(activity);
        return (int) (height * 0.6f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveActionEvent event) {
        // A show request during an animation is dropped, not queued.
        if ("live.custom.show".equals(event.getType()) && !animating) {
            expand();
        }
    }

    /**
     * 监听webSocket透传消息，cmdId为702且tab为1时收起面板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            LiveMediaContent mediaContent = event.getContent();
            if (mediaContent != null) {
                if (StringUtils.isNotEmpty(mediaContent.getCmdId())) {
                    if ("702".equals(mediaContent.getCmdId())) {
                        if (mediaContent.getBody() != null && mediaContent.getBody().getAuditText() != null) {
                            // Collapse runs here without checking animating or whether the panel
                            // is open.
                            if (mediaContent.getBody().getAuditText().getTab() == 1) {
                                collapse();
                            }
                        }
                    }
                }
            }
        }
    }
}
