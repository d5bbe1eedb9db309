/*
 * Fills a list of selectable topics for a RecyclerView. Each row shows a cover, title, description
 * and a participation line built from the topic's heat and joinNum. Binding stores the row
 * position as the item view's tag and sets the adapter itself as the click listener. onClick reads
 * that tag back, finds the topic at that position and passes it to the registered
 * OnTopicSelectListener. The source string decides whether each row's extra layout is visible.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader2;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class BlinkTopicSelectAdapter extends BaseListAdapter<ActiveInfoBean, BlinkTopicSelectAdapter.TopicSelectViewHolder> implements View.OnClickListener {

    /**
     * May stay null; taps are then only tracked and no selection is reported.
     */
    public OnTopicSelectListener listener;

    public LayoutInflater inflater;

    public String source = ""; // 来源，为 blinkPost 时显示 layout

    public BlinkTopicSelectAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public TopicSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_blink_topic_select, parent, false);
        return new TopicSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicSelectViewHolder holder, int position) {
        // Guards against an empty list; the rest of the method expects position to be a valid
        // index.
        if(mDatas == null || mDatas.size() <= 0){
            return;
        }
        ActiveInfoBean bean = mDatas.get(position);
        if(bean != null){
            // Without a picture URL the cover is cleared, so a recycled row does not show the
            // previous topic's image.
            if(StringUtils2.isNotEmpty(bean.pictureUrl)){
                ImageLoader2.getInstance().displayImage(mContext, bean.pictureUrl, holder.cover);
            }else{
                holder.cover.setImageDrawable(null);
            }
            holder.title.setText(bean.title);
            // For example, heat "12" and joinNum 5 give "12 人参与 · 5条动态".
            holder.participateNums.setText(bean.heat + " 人参与" + " · " + bean.joinNum + "条动态");
            holder.desc.setText(bean.description);
            // onClick reads this tag to find the topic. The tag is only set for non-null beans, so
            // a row with a null bean keeps any tag it had before.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
        // Both branches set visibility explicitly because rows are recycled. The layout is visible
        // only when source is exactly "blinkPost".
        if(StringUtils.isNotEmpty(source)){
            if("blinkPost".equals(source)){
                holder.layout.setVisibility(View.VISIBLE);
            }else{
                holder.layout.setVisibility(View.GONE);
            }
        }else{
            holder.layout.setVisibility(View.GONE);
        }
    }

    public void setSource(String source) {
        // Empty or null values are ignored, so once a source is set it cannot be reset to empty
        // through this method.
        if(StringUtils.isNotEmpty(source)){
            this.source = source;
        }
    }

    public void setListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured at bind time. The size check below keeps a list that
        // has shrunk since then from causing an out-of-range get().
        int position = (int) v.getTag();
        if(mDatas != null && mDatas.size() > position && mDatas.get(position) != null){
            ActiveInfoBean bean = mDatas.get(position);
            if(listener != null){
                listener.onSelect(bean);
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TopicSelectViewHolder extends RecyclerView.ViewHolder{
        public RoundImageView cover;
        public TextView title;
        public TextView desc;
        public TextView participateNums;
        public RoundLinearLayout layout;

        public TopicSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_blink_topic_cover);
            title = itemView.findViewById(R.id.img_blink_topic_title);
            desc = itemView.findViewById(R.id.img_blink_topic_desc);
            participateNums = itemView.findViewById(R.id.tv_blink_topic_participate_nums);
            layout = itemView.findViewById(R.id.ll_blink_topic_select);
        }
    }

    /**
     * Called with the topic of the row the user tapped.
     */
    public interface OnTopicSelectListener{
        void onSelect(ActiveInfoBean activeInfo);
    }
}
