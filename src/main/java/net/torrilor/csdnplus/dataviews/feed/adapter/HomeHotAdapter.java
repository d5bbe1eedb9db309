/*
 * Adapter that inflates item_home_hot rows and gives each row's image a background color picked by
 * position from a four-color cycle; creation and binding go through createHotHolder and
 * bindHotHolder.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.torrilor.csdnplus.R;

public class HomeHotAdapter extends BaseListAdapter{

    /**
     * ARGB colors with full alpha; position 5 gets colors[5 % 4], which is colors[1].
     */
    private int[]colors={0xffffaa00,0xffde2c32,0xff18181a,0xffad8650};

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only HotViewHolder instances.
        bindHotHolder((HotViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHotHolder(parent, viewType);
    }

    public HomeHotAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @NonNull
    public HotViewHolder createHotHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_hot,parent,false));
    }

    public void bindHotHolder(@NonNull HotViewHolder holder, int position) {
        if(holder!=null){
            holder.image.setBackgroundColor(colors[position%colors.length]);
        }
    }

    class HotViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);

            image=itemView.findViewById(R.id.img);
        }
    }
}
