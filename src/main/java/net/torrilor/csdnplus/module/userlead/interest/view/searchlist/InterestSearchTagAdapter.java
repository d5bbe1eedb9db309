/*
 * RecyclerView adapter that shows interest tags from the base list in holders inflated from
 * item_interest_search. Each bound holder gets the one click listener passed to the constructor,
 * so tag taps reach the owner.
 */
package net.torrilor.csdnplus.module.userlead.interest.view.searchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.view.BaseListAdapter;

public class InterestSearchTagAdapter extends BaseListAdapter<InterestTagEntity, InterestSearchTagHolder> {

    public InterestSearchTagHolder.OnTagClickListener clickListener;

    public InterestSearchTagAdapter(Context context, InterestSearchTagHolder.OnTagClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull InterestSearchTagHolder holder, int position) {
        // The base-class list is read into a local once; when it is null, binding is skipped and a
        // recycled holder keeps whatever it showed before.
        List<InterestTagEntity> mDatas = this.mDatas;
        if (mDatas != null) {
            holder.bind(mDatas.get(position), clickListener);
        }
    }

    @NonNull
    @Override
    public InterestSearchTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still lets the layout's own params apply.
        return new InterestSearchTagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_interest_search, parent, false));
    }
}
