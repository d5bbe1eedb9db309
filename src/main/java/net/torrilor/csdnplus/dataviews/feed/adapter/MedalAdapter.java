/*
 * Adapter for a mixed medal list in which each MedalBean's medal type picks the row kind. Types 0
 * and 1 are section headings with different title strings; type 2 is a medal cell with an icon, a
 * name and a repeat count. Body rows are tagged with their position, and clicks on them go through
 * the adapter to an optional MedalClickListener. selectedPosition is shared by binding and holder
 * construction: once a heading has been bound, headings created afterwards get a 16dp top margin.
 * resetSelection clears that state and rebinds every row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MedalBean;

import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

@NBSInstrumented
public class MedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<MedalBean> medals;
    private MedalClickListener clickListener;
    private Context context;
    /**
     * -1 means no heading has been bound yet; updateTitle sets it to the heading's type, 0 or 1.
     */
    private int selectedPosition = -1;

    public MedalAdapter(Context context, List<MedalBean> medals) {
        this.context = context;
        this.medals = medals;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the medal's own type.
        switch (viewType) {
            case 0:
            case 1:
                return new MedalTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_medal_title, parent, false));
            case 2:
                return new MedalBodyHolder(LayoutInflater.from(context).inflate(R.layout.item_medal_body, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof MedalTitleHolder) {
            ((MedalTitleHolder) holder).updateTitle();
        } else if (holder instanceof MedalBodyHolder) {
            ((MedalBodyHolder) holder).itemView.setOnClickListener(this);
            ((MedalBodyHolder) holder).itemView.setTag(position);
            ((MedalBodyHolder) holder).bind(getMedal(position));
        }
    }

    public MedalBean getMedal(int position) {
        return medals.get(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return medals != null && medals.size() > 0 ? medals.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the list without checks, so it relies on RecyclerView asking only for positions
        // below getItemCount.
        return medals.get(position).getMedalType();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tag is written on every bind, so after the list changes and rows rebind it points at
        // the current position.
        int pos = (int) view.getTag();
        MedalBean medalBean = medals.get(pos);
        if (medalBean != null && clickListener != null) {
            clickListener.onMedalClick(pos, medals.get(pos));
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    class MedalTitleHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public MedalTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.medal_title);

            // The check runs when the holder is constructed, not when it is bound. A heading
            // therefore gets the 16dp margin only if another heading was bound before it was
            // created, and the first heading has none. The cast expects the title's parent in
            // item_medal_title to be a FrameLayout.
            if (selectedPosition != -1) {
                FrameLayout.LayoutParams marginParam = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                marginParam.topMargin = DensityUtil2.dip2px(context, 16);
                titleView.setLayoutParams(marginParam);
            }
        }

        public void updateTitle() {
            // This is the holder's own view type, the one it was created for.
            if (getItemViewType() == 0) {
                selectedPosition = 0;
                titleView.setText(R.string.blink_medal_title);
            } else if (getItemViewType() == 1) {
                selectedPosition = 1;
                titleView.setText(R.string.blog_medal_title);
            }
        }
    }

    class MedalBodyHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView countView;

        public MedalBodyHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.medal_icon);
            titleView = itemView.findViewById(R.id.medal_title);
            countView = itemView.findViewById(R.id.tv_medal_count);
            //按照屏幕大小设置iconView的宽高
            int iconWidth = (ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil2.dip2px(itemView.getContext(), 16) * 8) / 3;
            // The icon is kept square and one third of the width left after eight 16dp gaps.
            // Example: a 1080px screen at 3x density gives 16dp = 48px, so (1080 − 48×8) / 3 =
            // 232px.
            RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            mParam.width = iconWidth;
            mParam.height = iconWidth;
            iconView.setLayoutParams(mParam);
        }

        public void bind(MedalBean medalBean) {
            titleView.setText(medalBean.getName());
            // A score of 3 shows "3次". GONE, rather than INVISIBLE, removes the label's space
            // entirely.
            if (medalBean.getScore() > 1) {
                //只有次数大于1才显示
                countView.setVisibility(View.VISIBLE);
                countView.setText(medalBean.getScore() + "次");
            } else {
                countView.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(context, medalBean.getImage(), iconView);
        }
    }

    public void resetSelection() {
        // Setting -1 restores the no-heading state, and notifyDataSetChanged rebinds every row.
        // Heading holders that already exist keep their margin, because the margin is set only at
        // construction.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnMedalClickListener(MedalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MedalClickListener {
        void onMedalClick(int pos, MedalBean medalBean);
    }
}
