package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TopicBean;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.StringUtils;

public class HotTopicHolder extends RecyclerView.ViewHolder {

    public RelativeLayout topicContainer;

    public ImageView backgroundImage;

    public TextView countsView;

    public TextView titleView;

    public HotTopicHolder(View itemView) {
        super(itemView);
        this.topicContainer = itemView.findViewById(R.id.hot_topic);
        this.backgroundImage = itemView.findViewById(R.id.img_hot_topic_bg);
        this.countsView = itemView.findViewById(R.id.tv_topic_counts);
        this.titleView = itemView.findViewById(R.id.tv_hot_topic_title);
    }

    public TopicBean topic;

    /**
     * topic is assigned before the null check, so a null bean clears it. After that, the click
     * listener only hides the badge and tracks.
     */
    public void bind(TopicBean bean, final String type) {

        this.topic = bean;
        if (bean == null) {
            return;
        }

        // The badge is shown only for "follow" with a positive unread count and is capped at two
        // digits: 150 shows "99+", 42 shows "42".
        if ("follow".equals(type) && bean.getUnRead() > 0) {
            this.countsView.setVisibility(View.VISIBLE);
            this.countsView.setText(bean.getUnRead() > 99 ? "99+" : "" + bean.getUnRead());
        } else {
            this.countsView.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().loadImage(itemView.getContext(), bean.getPic(), backgroundImage);
        this.titleView.setText(bean.getTitle());
        this.topicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic != null) {
                    // Hiding the badge here changes only the view; the bean's unread count stays
                    // the same, so a rebind shows the badge again.
                    countsView.setVisibility(View.GONE);
                    // Only "search_topic" navigates; other types just hide the badge and record
                    // the click.
                    if (!TextUtils.isEmpty(type) && "search_topic".equals(type)) {
                        Map<String, Object> utmSourceParams = new HashMap<>();
                        if (bean.report_data != null && StringUtils.isNotEmpty(bean.report_data.getUrlParamJson())) {
                            // Sets the global utm source from the report data before the topic is
                            // opened.
                            AnalysisConstants.setUtmSource(bean.report_data.getUrlParams());
                            utmSourceParams.put("utm_params", bean.report_data.getUrlParamJson());
                        }
                        // The cast requires the container's context to be an Activity.
                        DeepLinkRouter.openUrl((Activity) topicContainer.getContext(), bean.getUrl(), null);
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }
}
