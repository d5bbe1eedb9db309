/*
 * Shows one discover row: create inflates item_discover_words, the constructor binds the two text
 * views through ButterKnife, and bind fills them from an item and installs a click handler. A
 * click goes to the listener first and is then passed to ASMProbeHelp's trackViewOnClick.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotWordResponse;

import unnamed.DensityUtils4;

public class SearchDiscoverHolder extends RecyclerView.ViewHolder {
  public ItemClickListener listener;
  public HotWordResponse.ItemsBean item;

  @BindView(R.id.tv_search_hot) TextView tv_search_hot;
  @BindView(R.id.tv_search_hot_word) TextView wordText;

  public interface ItemClickListener {
    void onClick(View v,int position,HotWordResponse.ItemsBean item);
  }

  public SearchDiscoverHolder(@NonNull View itemView,ItemClickListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  public static SearchDiscoverHolder create(Context context,ViewGroup parent,ItemClickListener listener){

    View view = LayoutInflater.from(context).inflate(R.layout.item_discover_words,parent,false);
    return new SearchDiscoverHolder(view,listener);
  }

  /**
   * Hands itemView, not the clicked view, to the listener; the listener must be non-null by the
   * time a row is clicked, or this throws.
   */
  private void handleClick(int p,HotWordResponse.ItemsBean item,View view){
    listener.onClick(itemView,p,item);
    ASMProbeHelp.getInstance().trackViewOnClick(view ,false);
  }

  public void bind(int position,HotWordResponse.ItemsBean item){
    this.item = item;
    wordText.setText(item.getProduct_id());
    // The lambda captures this bind's position and item, and each rebind replaces it, so a
    // recycled row reports its newest data.
    itemView.setOnClickListener(view -> handleClick(position,item,view));
    // hot words get a badge, so the text is given less room
    if (item.getExt() != null && item.getExt().hot_flag == 1) {
      wordText.setMaxWidth(DensityUtils4.dp2px(130.0F));
      tv_search_hot.setVisibility(View.VISIBLE);
    } else {
      // Both branches set the badge visibility and the width because a recycled holder would
      // otherwise keep the badge or the 130dp cap from its previous item; a null ext or any
      // hot_flag other than 1 lands here.
      tv_search_hot.setVisibility(View.GONE);
      wordText.setMaxWidth(DensityUtils4.dp2px(150.0F));
    }
  }
}
