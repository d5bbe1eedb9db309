/*
 * Shows a list of live-stream users. It inflates one item_live_user row per entry and leaves all
 * drawing to LiveUserHolder.bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LiveUser;
import net.torrilor.view.BaseListAdapter;

public class LiveUserAdapter extends BaseListAdapter<LiveUser, LiveUserHolder> {

    public LiveUserAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(@NonNull LiveUserHolder holder, int position) {
        // Skips binding when the holder's adapter position is past the end of the data list.
        if(holder.getAdapterPosition() >= mDatas.size()){
            return;
        }
        LiveUser data = mDatas.get(position);
        // A null entry is left unbound, and its row is not cleared.
        if (data == null) {
            return;
        }
        holder.bind(data);
    }

    @NonNull
    @Override
    public LiveUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_user, parent, false);
        return new LiveUserHolder(view);
    }
}
