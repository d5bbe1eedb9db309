/*
 * Lists ranked users vertically, with one BlinUserHolder per User in items, a rank number on each
 * row and a tail view shown only on the last row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.User;

public class BlinRankAdapter extends BaseListAdapter<User, BlinUserHolder> {

    public BlinRankAdapter(Context context) {
        super(context);
    }

    /**
     * Cup backgrounds for ranks 1 to 3; index 3 is 0, which clears the background for rank 4
     * onward.
     */
    public int[] rankCupIcons = new int[]{
            R.drawable .rank_cup_1,
            R.drawable.rank_cup_2,
            R.drawable.rank_cup_3,
            0
    };

    @Override
    public void onBindViewHolder(@NonNull BlinUserHolder holder, int position) {
        // Position 0 shows rank 1; positions past 2 get gray text and no cup.
        holder.tv_rank.setText(String.valueOf(position+1));
        holder.tv_rank.setTextColor(position > 2 ? 0xff989DAD : Color.WHITE);
        holder.tv_rank.setBackgroundResource(position > 2 ? rankCupIcons[3] : rankCupIcons[position]);
        // The tail shows only on the last row and is hidden on the others, since a recycled row
        // may have shown it; layouts without this view skip the step.
        if (position == getItemCount()-1 && holder.tv_tail != null) holder.tv_tail.setVisibility(View.VISIBLE);
        else if (holder.tv_tail != null){holder.tv_tail.setVisibility(View.GONE);}
        if (getItemCount() > position) {
            holder.bindUser(items.get(position));
        }
    }

    @NonNull
    @Override
    public BlinUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View userView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blin_user_item_h, parent, false);
        return new BlinUserHolder(userView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
