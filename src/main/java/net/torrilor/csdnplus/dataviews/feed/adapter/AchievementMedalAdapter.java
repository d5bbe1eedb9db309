/*
 * A RecyclerView adapter that shows medal items as either section titles or tappable medal tiles,
 * picking the row kind from each item's medalType. A type of 1 inflates a title layout, and any
 * other value inflates a body layout. Each body row gets a square icon sized from the screen
 * width, and Glide loads the image with one shared placeholder and error drawable. Body rows share
 * the adapter as their click listener; it reads the row position from the view tag and passes that
 * item to the registered listener. Title holders read expandedIndex once, when they are created,
 * to decide on an extra top margin.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewMedalItem;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;

@NBSInstrumented
public class AchievementMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final RequestOptions glideOptions;
    private Context context;

    /**
     * A value of -1 means no index is set. Only TitleHolder reads this, and only in its
     * constructor, so a change reaches new title holders but not ones already created.
     */
    private int expandedIndex = -1;

    private OnMedalClickListener medalClickListener;

    private List<NewMedalItem> medals;

    public AchievementMedalAdapter(Context context, List<NewMedalItem> medalBeanList) {
        this.context = context;
        this.medals = medalBeanList;
        glideOptions = new RequestOptions().placeholder(R.drawable.medal_fail_bg).error(R.drawable.medal_fail_bg);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows instead of throwing.
        return this.medals != null && this.medals.size() > 0 ? this.medals.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's medalType doubles as the view type, and onCreateViewHolder maps 1 to a title
        // and every other value to a body. The position must be inside the list and the item must
        // be non-null.
        return medals.get(position).medalType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A title row only sets text, while a body row is also wired for clicks.
        if (holder != null) {
            if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).bind(getItem(position));
            } else if (holder instanceof BodyHolder) {
                ((BodyHolder) holder).itemView.setOnClickListener(this);
                ((BodyHolder) holder).itemView.setTag(position);
                ((BodyHolder) holder).bind(getItem(position));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only body rows use this listener, and each gets its Integer position tag in
        // onBindViewHolder before it can be clicked.
        int position = (int) v.getTag();
        // A null item or a missing listener makes the click do nothing.
        if (medals.get(position) != null) {
            if (medalClickListener != null) {
                medalClickListener.onMedalClick(position, medals.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.new_item_medal_title, parent, false));
        } else {
            return new BodyHolder(LayoutInflater.from(context).inflate(R.layout.achievement_item_medal_body, parent, false));
        }
    }

    public class BodyHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private ImageView iconView;

        public BodyHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.medal_icon);
            titleView = itemView.findViewById(R.id.medal_title);
            // Worked example: with a 1080 px screen at density 3, 16dp is 48 px, and 48 × 8 = 384,
            // so (1080 − 384) / 3 = 232 px, with integer division dropping any remainder. The icon
            // must sit in a RelativeLayout, or the cast below fails.
            int itemWidth = (ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 16f) * 8) / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            // Width and height are set to the same value, so the icon is square.
            params.width = itemWidth;
            params.height = itemWidth;
            iconView.setLayoutParams(params);
        }

        public void bind(NewMedalItem medalBean) {
            titleView.setText(medalBean.name);
            // The same drawable is shown while loading and when the load fails.
            Glide.with(context).load(medalBean.imageUrl).apply(glideOptions).into(iconView);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.medal_title);
            if (expandedIndex != -1) {
                // The title must sit in a FrameLayout for this cast to succeed.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(context, 16);
                titleView.setLayoutParams(layoutParams);
            }
        }

        public void bind(NewMedalItem medalBean) {
            titleView.setText(medalBean.name);
        }
    }

    public void setOnMedalClickListener(OnMedalClickListener listener) {
        this.medalClickListener = listener;
    }

    public interface OnMedalClickListener {
        void onMedalClick(int position, NewMedalItem newMedalItem);
    }

    public NewMedalItem getItem(int pos) {
        return this.medals.get(pos);
    }

    public void clearExpanded() {
        // Every row is rebound, but title holders that already exist keep the margin they got when
        // they were created.
        this.expandedIndex = -1;
        this.notifyDataSetChanged();
    }

}
