/*
 * Shows information items in a list by inflating item_home_information for each row and handing
 * the item and its position to InformationHolder.bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.view.BaseListAdapter;

public class HomeInformationAdapter
    extends BaseListAdapter<HomeInformationBean, InformationHolder> {

  public HomeInformationAdapter(Context context) {
    super(context);
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  @Override
  public void onBindViewHolder(@NonNull InformationHolder holder, int position) {
    // A null list or a null item skips binding, so the recycled holder keeps whatever it showed
    // before.
    if (mDatas == null || mDatas.get(position) == null) {
      return;
    }
    holder.bind(mDatas.get(position), position);
  }

  @NonNull
  @Override
  public InformationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View inflate =
        LayoutInflater.from(mContext)
            .inflate(R.layout.item_home_information, parent, false);
    return new InformationHolder(inflate);
  }

}
