/*
 * Shows one toolbar word row: create inflates item_toolbar_words, bind records the position and
 * item and fills the single word text, and a click goes to the listener with itemView before being
 * passed to ASMProbeHelp's trackViewOnClick.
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

public class SearchToolBarHolder extends RecyclerView.ViewHolder {
  public ItemClickListener listener;
  public HotWordResponse.ItemsBean item;
  public int position;

  @BindView(R.id.tv_search_hot_word) TextView wordText;

  public interface ItemClickListener {
    void onClick(View v,int position,HotWordResponse.ItemsBean item);
  }

  public SearchToolBarHolder(@NonNull View itemView,ItemClickListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  public static SearchToolBarHolder create(Context context,ViewGroup parent,ItemClickListener listener){

    View view = LayoutInflater.from(context).inflate(R.layout.item_toolbar_words,parent,false);
    return new SearchToolBarHolder(view,listener);
  }

  /**
   * Sends itemView, not the clicked view, to the listener; a null listener makes the click throw.
   */
  private void handleClick(int p,HotWordResponse.ItemsBean item,View view){
    listener.onClick(itemView,p,item);
    ASMProbeHelp.getInstance().trackViewOnClick(view ,false);
  }

  /**
   * The item must be stored before bindWord runs, because bindWord reads the field instead of a
   * parameter.
   */
  public void bind(int position,HotWordResponse.ItemsBean item){
    this.position = position;
    this.item = item;
    bindWord();
    // Captures this bind's position and item; each rebind replaces the click listener, so a
    // recycled row reports its newest data.
    itemView.setOnClickListener(view -> handleClick(position,item,view));
  }

  public final void bindWord(){
    wordText.setText(item.getProduct_id());
  }
}
