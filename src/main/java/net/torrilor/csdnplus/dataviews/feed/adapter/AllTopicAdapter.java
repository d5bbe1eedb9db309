/*
 * Shows a list of topics and keeps it in step with follow and unfollow events that arrive while
 * the adapter is attached to a RecyclerView. Rows are inflated from item_all_topic and filled by
 * TopicHolder.bind, which also receives topicType and sourcePage. The adapter subscribes to the
 * event bus in onAttachedToRecyclerView and unsubscribes in onDetachedFromRecyclerView, so events
 * reach notifyData only in between. When topicType is "topic_all", an event updates the matching
 * item's follow flag and count in place. When it is "topic_follow", an unfollow removes the item
 * and a later follow of the same id appends it again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.event.TopicDataEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;

/**
 * 话题列表
 */
public class AllTopicAdapter extends BaseListAdapter<TopicBean, RecyclerView.ViewHolder> {

    /**
     * The same context passed to the base constructor; used here to inflate rows.
     */
    private Context context;

    /**
     * Picks the branch notifyData takes: "topic_all" edits items in place, "topic_follow" removes
     * or restores them, and any other value ignores every event.
     */
    private String topicType;
    /**
     * Passed unchanged to each TopicHolder.bind.
     */
    private int sourcePage;

    /**
     * Only the most recently removed item is kept; a newer unfollow overwrites it, so only that
     * one item can be restored by a follow event with its id.
     */
    private TopicBean removedTopic;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TopicHolder instances.
        bindTopicHolder((TopicHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }

    public AllTopicAdapter(Context context, List<TopicBean> mDatas,String topicType,int sourcePage) {
        super(context, mDatas);
        this.context = context;
        this.topicType = topicType;
        this.sourcePage = sourcePage;
    }

    @NonNull
    public TopicHolder createTopicHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(context).inflate(R.layout.item_all_topic, parent, false));
    }

    public void bindTopicHolder(@NonNull TopicHolder holder, int position) {
        // With a null list the row is left unbound.
        if (items != null) {
            holder.bind(position, items.get(position), topicType, sourcePage);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any exception from registering is printed and swallowed, so attaching never fails
        // because of it.
        try {
            EventBusHelper.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            EventBusHelper.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, so the list edits and notify calls below
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(TopicDataEvent event) {
        if ("topic_all".equals(topicType)) {
                if (items != null && items.size() > 0) {
                    // datas is the adapter's own list, not a copy, so the updates below change
                    // what the adapter shows.
                    List<TopicBean> datas = items;
                    // event.pos is used only as a hint when it is above 0 and in range. Position 0
                    // or an out-of-range pos falls through to the full scan. A hint whose id does
                    // not match also falls through to the full scan.
                    if (event.pos > 0 && datas.size() > event.pos && datas.get(event.pos).getId() == event.id) {
                        updateFollowState(event.pos, event, datas);
                    } else {
                        // The scan stops at the first item whose id matches; when no id matches,
                        // nothing changes.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getId() == event.id) {
                                updateFollowState(i, event, datas);
                                return;
                            }
                        }
                    }
                }
        } else if ("topic_follow".equals(topicType)) {
            if (items != null) {
                try {
                    // A follow event restores a removed topic only when its id matches
                    // removedTopic; otherwise it is ignored.
                    if (event.isFollow) {
                        if (removedTopic == null) {
                            return;
                        }
                        if (removedTopic.getId() == event.id) {
                            // The topic goes back at the end of the list, not at its old index,
                            // and the whole list is redrawn.
                            items.add(removedTopic);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getId() == event.id) {
                                    // remove returns the removed element, which is kept so a later
                                    // follow event can put it back.
                                    removedTopic = items.remove(i);
                                    notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the follow flag, moves the count by one and redraws only that row. For example, a count
     * of 5 becomes 6 on follow and 4 on unfollow, while an unfollow at 0 leaves it at 0, so the
     * count never goes negative.
     */
    private void updateFollowState(int pos, TopicDataEvent event, List<TopicBean> datas) {
        datas.get(pos).setFollow(event.isFollow);
        datas.get(pos).setFollow_count(event.isFollow ? datas.get(pos).getFollow_count() + 1 : (datas.get(pos).getFollow_count() > 0 ? datas.get(pos).getFollow_count() - 1 : 0));
        notifyItemChanged(pos);
    }

}
