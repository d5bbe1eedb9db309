/*
 * Builds one inflated page per ActiveInfoBean, showing its title, description and counts. Each
 * page is tagged with its list index, and the adapter itself handles clicks on every page by
 * opening that topic's url.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;

import unnamed.DeepLinkRouter;

public class BlinkHotTopicPageAdapter extends PagerAdapter implements View.OnClickListener{

    public Context context;
    public List<ActiveInfoBean> topics;

    public BlinkHotTopicPageAdapter(Context context, List<ActiveInfoBean> list) {
        this.context = context;
        this.topics = list;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, otherwise the list size.
        return topics == null || topics.size() == 0 ? 0 : topics.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (topics == null || topics.size() <= 0) {
            // With no topics this defers to PagerAdapter's default implementation.
            return super.instantiateItem(container, position);
        }
        int realIndex = position % topics.size();
        ActiveInfoBean bean = topics.get(realIndex);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_blink_hot_topic, null);
        TextView tvTitle = itemView.findViewById(R.id.tv_topic_title);
        TextView tvDesc = itemView.findViewById(R.id.tv_topic_desc);
        TextView tvTopicCount = itemView.findViewById(R.id.tv_topic_count);
        if (bean != null){
            tvTitle.setText(bean.title);
            tvDesc.setText(bean.description);
            // E.g. heat 120 and join number 35 give "120人参与 · 35条动态".
            tvTopicCount.setText(bean.getHeat() + "人参与 · " + bean.getJoinNum() + "条动态");
        }
        // The list index stored here is read back in onClick to find the clicked topic.
        itemView.setTag(realIndex);
        itemView.setOnClickListener(this);
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void onClick(View view) {
        // The tag is the realIndex set in instantiateItem. The context must be an Activity for
        // openUrl, and the click is tracked even when no topic matches.
        int position = (int) view.getTag();
        String jumpUrl = "";
        if (topics != null && topics.get(position) != null) {
            ActiveInfoBean bean = topics.get(position);
            jumpUrl = bean.url;
            DeepLinkRouter.openUrl((Activity) context, jumpUrl, null);
        }

        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }
}
