/*
 * Shows one ranked hot-word row: create inflates item_hot_words, and bind stores the position and
 * item in fields before calling bindNumber and bindWord, which read those fields rather than
 * parameters. A click reaches the listener with itemView and is then passed to ASMProbeHelp's
 * trackViewOnClick.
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

public class SearchHotHolder extends RecyclerView.ViewHolder {

  public ItemClickListener listener;
  public HotWordResponse.ItemsBean item;
  /**
   * Zero-based adapter index from the last bind; bindNumber reads it to choose between the badge
   * and the rank.
   */
  public int position;

 @BindView(R.id.tv_search_hot_number) TextView numberText;
 @BindView(R.id.tv_search_hot) TextView tv_search_hot;
  @BindView(R.id.tv_search_hot_word) TextView wordText;

  public interface ItemClickListener {
    void onClick(View v,int position,HotWordResponse.ItemsBean item);
  }

  public SearchHotHolder(@NonNull View itemView,ItemClickListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  public static SearchHotHolder create(Context context,ViewGroup parent,ItemClickListener listener){

    View view = LayoutInflater.from(context).inflate(R.layout.item_hot_words,parent,false);
    return new SearchHotHolder(view ,listener);
}

  /**
   * The listener must be non-null by the time a row is clicked, or this throws.
   */
  private void handleClick(int p,HotWordResponse.ItemsBean item,View view){
    listener.onClick(itemView,p,item);
    ASMProbeHelp.getInstance().trackViewOnClick(view ,false);
  }

  public void bind(int position,HotWordResponse.ItemsBean item){
      this.position = position;
      this.item = item;
      bindNumber();
      bindWord();
      itemView.setOnClickListener(view -> handleClick(position,item,view));
  }

  // the first three entries show the hot badge instead of a rank number
  public final void bindNumber(){
      if (position == 0 || position == 1 || position == 2){
          tv_search_hot.setVisibility(View.VISIBLE);
          numberText.setVisibility(View.GONE);

      }else{
          // Both branches set both views' visibility because a recycled holder keeps whatever the
          // previous item showed.
          tv_search_hot.setVisibility(View.GONE);
       numberText.setVisibility(View.VISIBLE);
       // Ranks are shown one-based: position 3 shows "4" and position 9 shows "10".
       String  combination = ""+(position+1);
       numberText.setText(combination);
      }
  }

  public final void bindWord(){
     wordText.setText(item.getProduct_id());
  }
}
