/*
 * Card view that pairs a cover image with a ViewPager of topics and a row of dot indicators.
 * setData resets the state, installs the adapter, shows the first topic's picture and builds one
 * PointHolder per topic. When a page is selected the cover reloads and the matching holder widens
 * its dot and narrows the previous one. All holders share the outer currentPosition field, so
 * exactly one dot is drawn wide at a time. The more link routes to an activity list screen.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import net.torrilor.roundview.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkHotTopicPageAdapter;

import unnamed.DisplayUtil;
import unnamed.UrlRouter;

public class BlinkHotTopicCardView extends LinearLayout {


    private RoundImageView coverImage;
    private ViewPager topicPager;
    private LinearLayout pointContainer;
    private LinearLayout moreLayout;

    private List<ActiveInfoBean> topics;
    private BlinkHotTopicPageAdapter pageAdapter;
    private Context context;

    /**
     * Index of the topic whose dot is wide; holders read and write it directly.
     */
    private int currentPosition = 0;

    /**
     * One holder per topic, in topic order, so list index equals topic position.
     */
    private List<PointHolder> pointHolders = new ArrayList<>();

    public BlinkHotTopicCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkHotTopicCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkHotTopicCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * All three constructors call this, so the child views exist before setData runs.
     */
    private void initViews() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_card_blink_hot_topic, this);
        coverImage = view.findViewById(R.id.img_card_blink_topic_cover);
        topicPager = view.findViewById(R.id.vp_blink_topic_content);
        pointContainer = view.findViewById(R.id.ll_topic_point);
        moreLayout = view.findViewById(R.id.ll_topic_more);
        // Gap between neighbouring pages, converted from 4 dp to pixels.
        topicPager.setPageMargin(DisplayUtil.dp2px(4.0F));
        topicPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                if (topics != null && topics.size() > 0) {
                    // The page index is reduced modulo the topic count; with 3 topics, page 7 maps
                    // to topic 1.
                    int position = i % topics.size();

                    ActiveInfoBean activeInfoBean = topics.get(position);
                    //更新图片
                    Glide.with(context).load(activeInfoBean.pictureUrl).into(coverImage);

                    //更新圆点
                    if(pointHolders != null && pointHolders.size() > 0){
                       // The holder for the new position does the work and also resets the
                       // previously wide dot.
                       pointHolders.get(position).select(position);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The click routes with the context cast to Activity, so this view must be created with an
        // Activity context or the cast fails.
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StringBuffer sb = new StringBuffer();
                sb.append("exampleapp");
                sb.append("://");
                sb.append("app.example");
                sb.append("/blink/activity_list");
                sb.append("?from=" + "homeBlinkList");
                UrlRouter.route((Activity) context, sb.toString(), null);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                // This second tracking call is wrapped so any Throwable from it stays inside the
                // click handler.
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Passing null or an empty list clears the dots and position but leaves the old adapter and
     * cover untouched.
     */
    public void setData(List<ActiveInfoBean> topics) {
        this.topics = topics;
        pointContainer.removeAllViews();
        // Reset before holders are built, because each holder sizes its dot against
        // currentPosition in its constructor, so the first dot starts wide.
        currentPosition = 0;
        pointHolders.clear();
        if (this.topics != null && this.topics.size() > 0) {
            pageAdapter = new BlinkHotTopicPageAdapter(context, topics);
            topicPager.setAdapter(pageAdapter);
            //设置第一条数据
            ActiveInfoBean activeInfoBean = this.topics.get(0);
            // A null first entry skips the cover load, but its page and dot are still created.
            if (activeInfoBean != null) {
                Glide.with(context).load(activeInfoBean.pictureUrl).into(coverImage);
            }
            //生成指示圆点
            for (int i = 0; i < this.topics.size(); i++) {
                 // Inflated with no parent and then added to the row, so its own layout parameters
                 // are what updateWidth later changes.
                 View pointView = LayoutInflater.from(context).inflate(R.layout.view_blink_topic_point, null);
                PointHolder pointHolder = new PointHolder(pointView,i);
                this.pointHolders.add(pointHolder);
                pointContainer.addView(pointView);
            }

        }
    }


    /**
     * Tracks one dot and its position, and resizes it against the shared currentPosition.
     */
    public class PointHolder {
        public View view;
        public int position;
        public View pointView;
        /**
         * The constructor sets the dot's starting width, so holders must be created after
         * currentPosition is set.
         */
        public PointHolder(View view,int position){
            this.view = view;
            this.position = position;
            pointView = view.findViewById(R.id.view_point);
            updateWidth();
        }


        /**
         * The selected dot is 16 dp wide and the others are 4 dp.
         */
        private void updateWidth() {
            LayoutParams params = (LayoutParams) pointView.getLayoutParams();

            if (this.position == currentPosition) {
                params.width = DisplayUtil.dp2px(16.0F);
            } else {
                params.width = DisplayUtil.dp2px(4.0F);
            }
            pointView.setLayoutParams(params);
        }

        public void select(int position) {

            // Selecting the already selected position changes nothing.
            if(position == currentPosition){
                return;
            }

            try {
                // The old index is kept so that dot can be narrowed after currentPosition moves.
                int last = currentPosition;
                currentPosition = position;
                updateWidth();

                // Narrowed after currentPosition changes; its updateWidth then sees it is no
                // longer selected and shrinks to 4 dp.
                PointHolder holder = pointHolders.get(last);
                holder.updateWidth();
            }catch (Exception e){

            }

        }
    }
}
