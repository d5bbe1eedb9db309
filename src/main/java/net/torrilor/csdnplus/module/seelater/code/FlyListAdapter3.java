/*
 * Lists saved articles, each row showing a title, an author, a separator line and a delete icon.
 * Deleting removes the entry from the in-memory list and from FlyBeanStore by its id, and asks the
 * listener to close once the list is empty. Tapping a row opens BlogDetailActivity with the
 * article's username, id and title, then calls the listener's click. setBeans replaces the whole
 * list and redraws.
 */
package net.torrilor.csdnplus.module.seelater.code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;

import unnamed.FlyBeanStore;

public class FlyListAdapter3 extends RecyclerView.Adapter {

   public ArrayList<FlyBean> beans = new ArrayList<>();

   public Context context;

   public FlyListAdapter3(Context context) {
      this.context = context;
   }

   @Override
   public int getItemViewType(int position) {
      return 0;
   }

   @Override
   public int getItemCount() {

      // A null list passed to setBeans is replaced by an empty one here, so the count is 0 rather
      // than an exception.
      if(beans == null){
         beans = new ArrayList<>();
      }

      return beans.size();
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if(holder instanceof MyViewHolder){
         ((MyViewHolder) holder).titleView.setText(beans.get(position).getTitle());
         ((MyViewHolder) holder).authorView.setText(beans.get(position).getAuthorName());
         ((MyViewHolder) holder).lineView.setVisibility(position == beans.size() - 1 ? View.GONE : View.VISIBLE);
         ((MyViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The id is read before removal, because removal shifts later entries down and the
               // position would then point at another article.
               String m =  beans.get(position).getId();
               beans.remove(position);
               if(beans.size() == 0){
                  listener.close();
               }
               FlyBeanStore.removeFlyBean(m);
               // A full redraw follows removal so every row rebinds with its new position, and the
               // separator moves to the new last row.
               FlyListAdapter3.this.notifyDataSetChanged();
               ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
         });
         ((MyViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent i = new Intent(context, BlogDetailActivity.class);
               FlyBean bean = beans.get(position);

               Bundle bundle = new Bundle();
               bundle.putString("username",bean.getmUsername());
               bundle.putString("id", bean.getId());
               bundle.putString("title", bean.getTitle());
               // The extras use the keys username, id, title and is_from_search, and
               // is_from_search is always true.
               bundle.putBoolean("is_from_search", true);
               i.putExtras(bundle);
               context.startActivity(i);
               if(listener != null)
                  listener.click();
               ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
         });
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flylist, parent, false);
      return new MyViewHolder(view);
   }

   /**
    * Holds the five views of one row, each looked up by id in item_flylist once when the holder is
    * created.
    */
   public class MyViewHolder  extends RecyclerView.ViewHolder{
      public View lineView;
      public TextView titleView;
      public TextView authorView;
      public ImageView deleteView;
      public View itemLayout;

      public MyViewHolder (View v){
         super(v);
         lineView = v.findViewById(R.id.line);
         itemLayout = v.findViewById(R.id.big);
         titleView = (TextView)v.findViewById(R.id.tv1);
         authorView = (TextView)v.findViewById(R.id.tv2);
         deleteView = (ImageView)v.findViewById(R.id.iv_del);
      }

   }

   public void setBeans(ArrayList<FlyBean> beans) {
      this.beans = beans;
      notifyDataSetChanged();
   }

   public ItemActionListener getListener() {
      return listener;
   }

   public void setListener(ItemActionListener listener) {
      this.listener = listener;
   }

   /**
    * Receives click after a row opens an article, and close when a deletion empties the list.
    */
   public ItemActionListener listener;

   public interface ItemActionListener{
      void click();
      void close();
   }
}
