/*
 * Shows a list of PoiBean entries as rows with a title and a snippet, and hands a tapped entry to
 * an optional PoiClickListener. Rows are inflated from item_poi and the holder caches its two text
 * views. Each bind attaches a new click listener that captures that row's bean.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.PoiBean;
import net.torrilor.view.BaseListAdapter;

public class PoiAdapter extends BaseListAdapter<PoiBean,PoiAdapter.PoiViewHolder> {
    public PoiClickListener poiClickListener;

    public PoiAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        // A null or empty list binds nothing. A null entry also skips binding, so the row keeps
        // the text and listener from its last use.
        if (null != mDatas && mDatas.size() > 0) {
            final PoiBean poi = mDatas.get(position);
            if (null != poi) {
                holder.titleText.setText(poi.getTitle());
                holder.descText.setText(poi.getSnippet());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener set after
                        // binding still receives clicks. With none set, the tap only goes to
                        // ASMProbeHelp.
                        if (null != poiClickListener) {
                            poiClickListener.onPoiClick(poi);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }
        }
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public TextView descText;


        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_poi_title);
            descText = itemView.findViewById(R.id.tv_poi_desc);
        }
    }

    public interface PoiClickListener{
        void onPoiClick(PoiBean bean);
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnPoiClickListener(PoiClickListener clickListener){
        this.poiClickListener = clickListener;
    }
}
