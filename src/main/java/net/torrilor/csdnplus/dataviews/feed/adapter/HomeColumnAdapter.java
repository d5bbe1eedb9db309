/*
 * Shows column cards in a list, inflating item_home_column for each row and handing binding to
 * HomeColumnHolder. This adapter is the one click listener for every row. Each bind stores the
 * row's position in its tag, and onClick reads it back to look up the bean. It reports the click
 * with sourcePage and sourceModule and routes to the bean's url. Those two fields are null until
 * setSourceInfo is called.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.FeedExposureTracker;

public class HomeColumnAdapter extends BaseListAdapter<ColumnHomeBean, HomeColumnHolder>
    implements View.OnClickListener {

  public String sourcePage;
  public String sourceModule;

  public HomeColumnAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public HomeColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View inflate =
        LayoutInflater.from(mContext).inflate(R.layout.item_home_column, parent, false);
    return new HomeColumnHolder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull HomeColumnHolder holder, int position) {
    final ColumnHomeBean bean = mDatas.get(position);
    if (bean == null) {
      return;
    }
    holder.bindData(bean, position);
    // One listener serves every row, so the tag is how onClick tells rows apart; it holds the
    // position from this row's latest bind.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    try {
      // Exceptions here are caught, for example a tag that is not an Integer, a position outside
      // mDatas, or a context that is not an Activity.
      int position = (int) view.getTag();
      ColumnHomeBean bean = mDatas.get(position);
      FeedExposureTracker.buildColumnClickData(bean, position, sourcePage, sourceModule);
      DeepLinkRouter.route((Activity) view.getContext(), bean.url, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Outside the try, so the click is recorded even when reporting or routing failed.
    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
  }

  public void setSourceInfo(String sourcePage, String sourceModule) {
    this.sourcePage = sourcePage;
    this.sourceModule = sourceModule;
  }
}
