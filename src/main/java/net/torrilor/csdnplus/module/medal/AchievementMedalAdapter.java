/*
 * Renders the flattened medal list as two kinds of row: category headers for items whose
 * medalBigType is 1, and medal cells for all others. That field is itself the view type, so
 * onCreateViewHolder and the fragment's span lookup agree on which rows are headers. Medal cells
 * load the earned or unearned image. Clicks on them go through the adapter's own onClick, which
 * reads the position from the view tag and passes the item to the registered OnMedalClickListener.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.medal.bean.MedalBean;

import unnamed.DisplayUtils;
import unnamed.DensityUtils;
import unnamed.ImageUrlHelper;

public class AchievementMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<MedalBean> medals;
    /**
     * Nothing here sets it to anything but -1. When it is not -1, header holders created from then
     * on get a 16 dp top margin.
     */
    public int selectedPosition = -1; // 当前选中项的索引，-1 表示无选中项
    public OnMedalClickListener listener;
    /**
     * Shared by every image load, showing the same drawable while loading and on failure.
     */
    public final RequestOptions requestOptions;

    public AchievementMedalAdapter(Context context, List<MedalBean> medals) {
        this.context = context;
        this.medals = medals;
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.medal_fail_bg)
                .error(R.drawable.medal_fail_bg);
    }

    @Override
    public int getItemViewType(int position) {
        return medals.get(position).medalBigType;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return medals != null && medals.size() > 0 ? medals.size() : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {  // 类型1是大类型标题项
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.new_item_medal_title, parent, false));
        } else {  // 其他类型是普通内容项
            return new BodyViewHolder(LayoutInflater.from(context).inflate(R.layout.achievement_item_medal_body, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Body rows store their position as the view tag every time they are bound, so a recycled
        // view always reports the row it shows now. Header rows get no click listener.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(getMedal(position));
        } else if (holder instanceof BodyViewHolder) {
            ((BodyViewHolder) holder).itemView.setOnClickListener(this);
            ((BodyViewHolder) holder).itemView.setTag(position);
            ((BodyViewHolder) holder).bind(getMedal(position));
        }
    }

    public void clearSelection() {
        selectedPosition = -1; // 清除选中项
        // Redraws every row, but a header's margin is decided only when its holder is created, so
        // existing headers keep their margin.
        notifyDataSetChanged(); // 通知适配器数据已更改
    }

    public MedalBean getMedal(int index) {
        return medals.get(index);
    }

    public void setOnMedalClickListener(OnMedalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // The Integer tag is the position set in onBindViewHolder. With no listener, the tap is
        // only recorded by the probe below.
        if (medals.get(position) != null && listener != null) {
            listener.onMedalClick(position, medals.get(position));
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public BodyViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.medal_icon);
            titleView = itemView.findViewById(R.id.medal_title);
            // 根据屏幕宽度设置图标的宽高
            int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
            // Each cell is a third of the screen width after taking away 8 × 16 dp. Example: a
            // 1080 px screen at 3 px per dp gives (1080 − 384) / 3 = 232 px, used for both width
            // and height.
            int itemSize = (screenWidth - DensityUtils.dp2px(itemView.getContext(), 16.0F) * 8) / 3;
            // The icon's parent in achievement_item_medal_body must be a RelativeLayout, or this
            // cast fails.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            iconView.setLayoutParams(layoutParams);
        }

        public void bind(MedalBean medalBean) {
            titleView.setText(medalBean.getMedalName());
            // ifGet picks the earned or unearned image URL, and both pass through ImageUrlHelper
            // before Glide loads them.
            if (medalBean.isIfGet()) {
                Glide.with(context).load(ImageUrlHelper.getInstance().handleUrl(medalBean.getGetImageUrl())).apply(requestOptions).into(iconView);
            } else {
                Glide.with(context).load(ImageUrlHelper.getInstance().handleUrl(medalBean.getNoGetImageUrl())).apply(requestOptions).into(iconView);
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.medal_title);
            if (selectedPosition != -1) {
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) titleText.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(context, 16.0F);
                titleText.setLayoutParams(layoutParams);
            }
        }

        public void bind(MedalBean medalBean) {
            titleText.setText(medalBean.bigName);
        }
    }

    public interface OnMedalClickListener {
        void onMedalClick(int position, MedalBean bean);
    }
}
