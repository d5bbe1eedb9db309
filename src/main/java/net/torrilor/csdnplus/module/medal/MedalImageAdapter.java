/*
 * Lists the levels of one medal. Each item is drawn with its earned or not-yet-earned image, and a
 * joining line is hidden after the last item. A tap clears the select flag on every item, sets it
 * on the tapped one, redraws the list and passes the tapped position to the
 * OnItemSelectedListener. The whole item list is replaced through setItems.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.medal.bean.NewMedalV2;

import unnamed.ImageLoader2;

public class MedalImageAdapter extends RecyclerView.Adapter{
    public ArrayList<NewMedalV2.MedalDataBean.MedalDetailDataListBean> items = new ArrayList<>();
    public Context context;
    public OnItemSelectedListener listener;
    // types 2 and 3 show a level label under each medal
    public int type;

    public MedalImageAdapter(Context context,int type, OnItemSelectedListener listener){
        this.context=context;
        this.type=type;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems is swapped here for an empty one, so it shows no rows.
        if(items==null){
            items= new ArrayList<>();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single layout built in onCreateViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MyViewHolder){
            MyViewHolder myHolder=(MyViewHolder)holder;
            // isIfGet picks the earned image URL over the not-earned one.
            if(items.get(position).isIfGet()){
                Glide.with(context).load(ImageLoader2.getInstance().formatUrl(items.get(position).getGetImageUrl())).dontAnimate().into(myHolder.image);
            }else{
                Glide.with(context).load(ImageLoader2.getInstance().formatUrl(items.get(position).getNoGetImageUrl())).dontAnimate().into(myHolder.image);
            }


            // The connector line is hidden only after the last item. It is set both ways because
            // holders are reused.
            if(position==items.size()-1){
                myHolder.lineView.setVisibility(View.GONE);
            }else{
                myHolder.lineView.setVisibility(View.VISIBLE);
            }

            if(!items.get(position).isSelect()){
                //不选择
                myHolder.selectIcon.setVisibility(View.GONE);
            }else{
                myHolder.selectIcon.setVisibility(View.VISIBLE);
            }
            // Levels count from 1, so position 0 is labelled "Lv.1" and position 4 "Lv.5".
            final int levelNumber=position+1;
           myHolder.container.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Only one item stays selected: every item is cleared before the tapped one is
                   // set, and the full refresh redraws every select icon.
                   for(NewMedalV2.MedalDataBean.MedalDetailDataListBean itemBean:items){
                       itemBean.setSelect(false);
                   }
                   items.get(position).setSelect(true);
                   notifyDataSetChanged();
                   if (listener != null) {
                       // The listener gets the position captured when this row was bound.
                       listener.onItemSelected(position);
                   }
                   ASMProbeHelp.getInstance().trackViewOnClick(view,false);
               }
           });
            if(type==2||type==3){
                myHolder.levelText.setText("Lv."+levelNumber);
            }else{
                myHolder.levelText.setText("");
            }



        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_medal_item, parent, false);
        return new MyViewHolder(view);
    }

    public void setItems(ArrayList<NewMedalV2.MedalDataBean.MedalDetailDataListBean> items) {
        // The given list becomes the adapter's own list, and the click handler later changes
        // select flags on those same objects.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout container;
        public ImageView image;
        public ImageView selectIcon;
        public TextView levelText;
        public ImageView lineView;
        public MyViewHolder( View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.cl_big);
            levelText=itemView.findViewById(R.id.tv_level);
            selectIcon=itemView.findViewById(R.id.iv_select);
            image=itemView.findViewById(R.id.iv);
            lineView=itemView.findViewById(R.id.line);
        }
    }

}
