/*
 * Shows a pop-over list of rate choices, built twice per entry: one copy in verifyRateLayout and
 * one in orientationRateLayout, kept in step. setLiveRateList rebuilds both lists from the beans.
 * Each entry is bound by a RateItemHolder that sizes its text, marks the entry matching the
 * default rate and wires up clicks. The holders share selectedItem, so a click clears the previous
 * entry, highlights both copies of the new one, notifies the listener and hides the view.
 * setDefault must be called before setLiveRateList for the initial highlight to appear.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LiveRateBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.NetworkUtils;
import unnamed.LogUtils;
import unnamed.DensityUtils;

public class LiveRateView extends RelativeLayout {

    /**
     * Kept so the holders can inflate item layouts and read the screen width.
     */
    private Context context;

    private LinearLayout verifyRateLayout;
    private LinearLayout orientationRateLayout;
    private RelativeLayout rateContentLayout;

    private List<LiveRateBean> rateList;
    private String defaultRate;
    private OnRateChangeListener rateChangeListener;

    /**
     * Holder whose two texts are currently highlighted, or null. It is shared by all holders so
     * select() can clear the previous one.
     */
    RateItemHolder selectedItem;

    private View placeholderView = null;

    public LiveRateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * A tap on the content layout that no item text consumes hides the whole view.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_live_rate, this);
        verifyRateLayout = findViewById(R.id.ll_verify_rate);
        orientationRateLayout = findViewById(R.id.ll_orientation_rate);
        rateContentLayout = findViewById(R.id.rl_rate_content);
        rateContentLayout.setOnClickListener(view -> {
            hideRates();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    /**
     * A null or empty list is ignored and leaves the current items and rateList as they were.
     * selectedItem is cleared before rebuilding so select() never deselects a holder whose views
     * were removed. Any exception during the rebuild is printed and swallowed.
     */
    public void setLiveRateList(List<LiveRateBean> rateList) {
        if (rateList != null && rateList.size() > 0) {
            try {
                LogUtils.e("CSND_LIVE_RATE", "h:" + verifyRateLayout.getMeasuredHeight());
                this.rateList = rateList;
                verifyRateLayout.removeAllViews();
                orientationRateLayout.removeAllViews();
                selectedItem = null;
                addRateItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Two item views are inflated per bean and appended in list order, so index i refers to the
     * same entry in both layouts.
     */
    private void addRateItems() {
        for (int i = 0; i < rateList.size(); i++) {
            LiveRateBean bean = rateList.get(i);
            View verifyView = LayoutInflater.from(context).inflate(R.layout.view_rate_v_item, null);
            View orientationView = LayoutInflater.from(context).inflate(R.layout.view_rate_o_item, null);
            RateItemHolder holder = new RateItemHolder(verifyView, orientationView, bean);
            verifyRateLayout.addView(holder.verifyRateView);
            orientationRateLayout.addView(holder.orientationRateView);
        }
    }

    /**
     * Pairs the two copies of one entry so that their text and selection state stay the same.
     */
    class RateItemHolder {

        public View verifyRateView;
        public View orientationRateView;
        private LiveRateBean bean;
        public TextView verifyRateText;
        public TextView orientationRateText;


        public RateItemHolder(View verifyView, View orientationView, LiveRateBean bean) {
            this.verifyRateView = verifyView;
            this.orientationRateView = orientationView;
            this.bean = bean;
            bind();
        }

        /**
         * Runs from the constructor, before the views are added to the layouts. A null bean leaves
         * both texts unbound and without click handling. Height uses the enclosing view's rateList
         * size. For example, a screen width of 1080 px gives 607.5; minus 24dp taken as 72 px that
         * is 535.5; over 3 items that is 178 px each after truncation. Only the verify copy gets
         * this height.
         */
        private void bind() {
            if (bean == null) return;
            verifyRateText = verifyRateView.findViewById(R.id.tv_v_rate);
            orientationRateText = orientationRateView.findViewById(R.id.tv_o_rate);
            // split the 16:9 player height (minus 24dp) evenly among the items
            float rateHeight = (float) ((NetworkUtils.getScreenWidth(context) * 9 / 16.0 - DensityUtils.dp2px(24f)) / rateList.size());
            ((LinearLayout.LayoutParams) verifyRateText.getLayoutParams()).height = (int) rateHeight;

            // An entry starts highlighted only when its non-empty O_name equals defaultRate. The
            // text shown is the name, not O_name.
            if (StringUtils.isNotEmpty(bean.getO_name())) {
                if (bean.getO_name().equals(defaultRate)) {
                    verifyRateText.setSelected(true);
                    orientationRateText.setSelected(true);
                    selectedItem = this;
                } else {
                    verifyRateText.setSelected(false);
                    orientationRateText.setSelected(false);
                }
            } else {
                verifyRateText.setSelected(false);
                orientationRateText.setSelected(false);
            }
            verifyRateText.setText(bean.getName());
            orientationRateText.setText(bean.getName());
            verifyRateText.setOnClickListener(view -> {
                select();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
            orientationRateText.setOnClickListener(view -> {
                select();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });

        }

        /**
         * Clicking the entry that is already selected clears it, selects it again and still
         * notifies the listener. The listener runs before selectedItem is updated and before the
         * view hides.
         */
        private void select() {
            if (selectedItem != null) {
                selectedItem.orientationRateText.setSelected(false);
                selectedItem.verifyRateText.setSelected(false);
            }
            verifyRateText.setSelected(true);
            orientationRateText.setSelected(true);
            if (bean != null && rateChangeListener != null) {
                rateChangeListener.onRateChangeClick(bean);
            }
            selectedItem = this;

            hideRates();
        }

    }

    /**
     * Does nothing until a non-empty list has been set. Only the verify layout is made visible;
     * the orientation layout keeps whatever visibility hideRates last left it with.
     */
    public void showVerticalRates() {
        if (rateList == null) return;
        verifyRateLayout.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Same guard as above; only the orientation layout is made visible.
     */
    public void showOrientationRates() {
        if (rateList == null) return;
        orientationRateLayout.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Hides both layouts and this view. Also reached from a tap on the content area and from every
     * selection.
     */
    public void hideRates() {
        verifyRateLayout.setVisibility(GONE);
        orientationRateLayout.setVisibility(GONE);
        this.setVisibility(GONE);
    }


    public interface OnRateChangeListener {
        void onRateChangeClick(LiveRateBean rate);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setOnRateChangeClickListener(OnRateChangeListener rateChangeListener) {
        this.rateChangeListener = rateChangeListener;
    }

    /**
     * Compared with each bean's O_name when items are bound, so it affects only later
     * setLiveRateList calls, not items already shown.
     */
    public void setDefault(String defaultRate) {
        this.defaultRate = defaultRate;
    }


}
