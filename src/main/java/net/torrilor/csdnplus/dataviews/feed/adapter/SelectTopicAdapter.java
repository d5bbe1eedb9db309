/*
 * Lists topics with one SelectTopicHolder per row, inflated from item_all_topic whatever the view
 * type. Each bind casts the list item to TopicBean, gives the holder a listener that forwards
 * clicks to the one set with setOnTopicItemClickListener, and then binds the data.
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

public class SelectTopicAdapter extends BaseListAdapter {
    private Context context;
    private SelectTopicAdapter.OnTopicItemClickListener itemClickListener;

    public SelectTopicAdapter(Context context, List dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SelectTopicHolder.
        bindHolder((SelectTopicHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    @NonNull
    public SelectTopicHolder createHolder(@NonNull ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SelectTopicHolder(LayoutInflater.from(context).inflate(R.layout.item_all_topic, parent, false));
    }

    public void bindHolder(@NonNull SelectTopicHolder holder, int position) {
        // items comes from BaseListAdapter; when it is null the holder is left as it was.
        if (items == null) {
            return;
        }
        TopicBean data = (TopicBean) items.get(position);
        // The wrapper reads itemClickListener at click time, so a listener set after binding still
        // receives clicks, and a null one drops them.
        holder.setOnTopicItemClickListener(new OnTopicItemClickListener() {
            @Override
            public void onItemClick(int position, TopicBean topicBean) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, topicBean);
                }
            }
        });
        holder.bind(position, data);
    }

    public void setOnTopicItemClickListener(SelectTopicAdapter.OnTopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnTopicItemClickListener {
        void onItemClick(int position, TopicBean topicBean);
    }
}
