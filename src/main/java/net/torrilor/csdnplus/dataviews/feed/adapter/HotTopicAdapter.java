/*
 * Adapter that turns a list of topic beans into rows inflated from item_hot_topic. It hands each
 * non-null bean, together with the shared source string, to its holder's bind.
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
import net.torrilor.view.BaseListAdapter;

public class HotTopicAdapter extends BaseListAdapter<TopicBean, HotTopicHolder> {

    /**
     * Passed unchanged to every holder bind.
     */
    public String source;

    public HotTopicAdapter(Context context, List<TopicBean> mDatas, String source) {
        super(context, mDatas);
        this.source = source;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public HotTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the view itself while the parent
        // still supplies the layout parameters.
        HotTopicHolder holder = new HotTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_topic, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicHolder holder, int position) {
        TopicBean bean = mDatas.get(position);
        // Null entries are skipped, so the recycled holder keeps showing whatever it last bound.
        if (bean != null) {
            holder.bind(bean, source);
        }
    }
}
