/*
 * Shows a horizontal list of topics inside one feed row. setData stores the Blin and passes its
 * topic list to setHotTopicList. That method compares the new list with the current one by size,
 * then by id and unread count at each index. Only when something differs does it copy the list
 * back into the Blin, refill topicBeans in place and create or refresh the HotTopicAdapter. The
 * adapter is built on topicBeans itself, so the holder must keep that one list instance. A
 * "follow" category swaps the title and link texts.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

public class BlinkListHotTopicHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private TextView moreText;
    private RecyclerView recyclerView;
    private Blin blin;
    /**
     * The same instance is handed to HotTopicAdapter; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<TopicBean> topicBeans = new ArrayList<>();//指针不变
    private HotTopicAdapter hotTopicAdapter;
    private final String category;


    public BlinkListHotTopicHolder(View itemView, String category) {
        super(itemView);
        this.category = category;
        titleText = itemView.findViewById(R.id.tv_hot_topic_title);
        moreText = itemView.findViewById(R.id.tv_more_hot_topic);
        recyclerView = itemView.findViewById(R.id.recycle_hot_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinerRecycleItemSpace(itemView.getContext(), 0, 0));
        //防止change ui 带来一闪一闪的问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        moreText.setOnClickListener(this::onTopicClick);

        if ("follow".equals(category)) {
            titleText.setText("我的关注");
            moreText.setText("查看全部关注");
        }
    }

    private void onTopicClick(View v) {
    }

    /**
     * The first call creates and sets the adapter on topicBeans; later calls only notify it, since
     * topicBeans was refilled in place.
     */
    private void updateAdapter() {
        if (hotTopicAdapter == null) {
            hotTopicAdapter = new HotTopicAdapter(recyclerView.getContext(), topicBeans, category);
            recyclerView.setAdapter(hotTopicAdapter);
        } else {
            hotTopicAdapter.notifyDataSetChanged();
        }
    }

    public void setHotTopicList(List<TopicBean> hotTopicList) {
        // A null or empty list is ignored, so the topics shown before stay on screen.
        if (hotTopicList != null && hotTopicList.size() > 0 && topicBeans != null) {
            boolean isChange = false;
            if (topicBeans.size() != hotTopicList.size()) {
                isChange = true;
            } else {
                for (int i = 0; i < topicBeans.size(); i++) {
                    TopicBean topicBean = topicBeans.get(i);
                    TopicBean topicBean1 = hotTopicList.get(i);
                    // For example, current [id 1, unread 0] and new [id 1, unread 2] have equal
                    // size, but the unread counts differ, so the row is refreshed.
                    if (topicBean.getId() != topicBean1.getId() || topicBean.getUnRead() != topicBean1.getUnRead()) {
                        isChange = true;
                        break;
                    }
                }
            }
            if (isChange) {
                if (blin != null) {
                    // The Blin gets its own copy, so clearing topicBeans on a later update cannot
                    // empty it.
                    blin.setHotTopicList(new ArrayList<>(hotTopicList));
                }
                if (topicBeans.size() > 0) {
                    topicBeans.clear();
                }
                topicBeans.addAll(hotTopicList);
                updateAdapter();
            }

        }
    }


    public void setData(Blin blin) {
        if (blin == null) {
            return;
        }
        // A null Blin returns early and leaves the previous Blin and topics in place.
        this.blin = blin;
        setHotTopicList(blin.getHotTopicList());
    }

}
