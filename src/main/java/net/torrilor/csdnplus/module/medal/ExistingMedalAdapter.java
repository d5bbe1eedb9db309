/*
 * Turns a flat list of medals into a grid of month headings, medal cards and an empty placeholder,
 * and picks each row's holder from the item's medalBigType. Type 1 rows bind a TitleViewHolder
 * with month text and optional year text. Type 2 rows bind a BodyViewHolder with name, image and
 * level badge. Any other type, including the single row shown when the list is null or empty, gets
 * an EmptyHolder. Card clicks come back to the adapter, which reads the position stored in the
 * view tag and passes the medal to the registered OnMedalClickListener; taps on the placeholder
 * post an EmptyClickEvent on the default EventBus instead.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.feed.adapter.EmptyHolder;
import net.torrilor.csdnplus.module.medal.bean.MedalBean;

import unnamed.DensityUtils3;
import unnamed.DisplayUtils;
import unnamed.EmptyClickEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;

public class ExistingMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Read only when a TitleViewHolder is constructed; clearSelection resets it to -1 and
     * refreshes every row.
     */
    public int selectedPosition = -1;

    /**
     * Held by reference, so the owner can clear and refill this same list and then call
     * notifyDataSetChanged.
     */
    public List<MedalBean> medals;

    public OnMedalClickListener listener;

    public ExistingMedalAdapter(Context context, List<MedalBean> medals) {
        this.context = context;
        this.medals = medals;
    }


    public interface OnMedalClickListener {
        void onMedalClick(int position, MedalBean medal);
    }


    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so the placeholder still appears; 0 medals
        // gives 1 row, 12 medals give 12.
        return medals!=null&&medals.size()>0?medals.size():1;

    }

    @Override
    public int getItemViewType(int position) {
        if(medals != null && medals.size() >0){
            // The item's medalBigType is returned unchanged and chooses the holder in
            // onCreateViewHolder: 1 is a heading, 2 a medal card, anything else the empty layout.
            return medals.get(position).medalBigType;
        }
        // 3 is neither 1 nor 2, so the lone row of an empty list falls through to the EmptyHolder.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof BodyViewHolder) {
            ((BodyViewHolder) holder).itemView.setOnClickListener(this);
            ((BodyViewHolder) holder).itemView.setTag(position);
            ((BodyViewHolder) holder).bind(getItem(position));
        }  else if (holder instanceof EmptyHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EmptyClickEvent());
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set in onBindViewHolder, so it holds the position from the card's latest
        // bind.
        int pos = (int) view.getTag();
        if (medals.get(pos) != null) {
            if (listener != null) {
                listener.onMedalClick(pos, medals.get(pos));
            }
        }

        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.new_item_medal_title_2, parent, false));
        } else if (viewType == 2) {
            return new BodyViewHolder(LayoutInflater.from(context).inflate(R.layout.achievement_item_medal_body_level, parent, false));
        }
        return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.view_empty_medal,parent,false));
    }

    public MedalBean getItem(int position) {
        return medals.get(position);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleMouth;
        public TextView titleYear;

        public TitleViewHolder(View view) {
            super(view);
            this.titleMouth = view.findViewById(R.id.medal_title_mouth);
            this.titleYear = view.findViewById(R.id.medal_title_year);
            // Checked once per holder at creation, not on each bind, so the extra 16dp top margin
            // on the year text applies only to holders created while selectedPosition is not -1.
            if(selectedPosition != -1){
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleYear.getLayoutParams();
                lp.topMargin = DensityUtils3.dip2px(context,16f);
                titleYear.setLayoutParams(lp);
            }
        }

        public void bind(MedalBean medal) {
            // An empty bigNameYear marks a later month of the same year, so the year line is
            // removed rather than left blank.
            if(TextUtils.isEmpty(medal.bigNameYear)){
                this.titleYear.setVisibility(View.GONE);
            }else{
                this.titleYear.setVisibility(View.VISIBLE);
                this.titleYear.setText(medal.bigNameYear);
            }

            this.titleMouth.setText(medal.bigNameMouth);
        }

    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        public TextView medalTitle;

        public ImageView medalIcon;

        public ImageView levelIcon;

        public TextView levelText;

        public BodyViewHolder(View view) {
            super(view);
            levelText = view.findViewById(R.id.tv_medal_level);
            levelIcon = view.findViewById(R.id.iv_medal_level);
            medalIcon = view.findViewById(R.id.medal_icon);
            medalTitle = view.findViewById(R.id.medal_title);

            int width = DisplayUtils.getScreenWidth(view.getContext());
            int padding = DensityUtils3.dip2px(view.getContext(),16f);

            // The icon edge is a third of what remains after eight 16dp paddings are taken off the
            // screen width; at 1080px wide and density 3 that is 1080 - 8*48 = 696, then 696/3 =
            // 232px square.
            int size = (width - padding * 8)/3;

            ViewGroup.LayoutParams lp = medalIcon.getLayoutParams();
            lp.width = size;
            lp.height = size;
            medalIcon.setLayoutParams(lp);
        }

        public void bind(MedalBean medal) {
            medalTitle.setText(medal.getMedalName());
            Glide.with(context).load(ImageLoader2.getInstance().formatUrl(medal.getGetImageUrl())).into(medalIcon);
            // The level badge shows only for medalType 3 with a positive level, so level 2 reads
            // "Lv2". Both branches set visibility because holders are reused across rows.
            if(medal.getMedalType() == 3 && medal.getGetLevel() > 0){
                levelIcon.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                String text = "Lv";
                text += medal.getGetLevel();
                levelText.setText(text);
            }else{
                levelText.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setOnMedalClickListener(OnMedalClickListener listener) {
        this.listener = listener;
    }
}
