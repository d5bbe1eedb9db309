/*
 * Adapts a list of LiveMoreButtonEntity items to RecyclerView rows: each row's holder comes from
 * LiveMoreButtonItemHolder.create and is filled through its bind method, with the list and context
 * kept by BaseListAdapter.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity.LiveMoreButtonEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveMoreButtonAdapter extends BaseListAdapter<LiveMoreButtonEntity, LiveMoreButtonItemHolder> {

	public LiveMoreButtonAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(@NonNull LiveMoreButtonItemHolder holder, int position) {
		if (mDatas.get(position) != null){
			holder.bind(mDatas.get(position));
		}
	}

	@NonNull
	@Override
	public LiveMoreButtonItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflates a fresh row with the adapter's context; viewType is not used, so every row
		// shares one layout.
		return LiveMoreButtonItemHolder.create(mContext, parent);
	}
}
