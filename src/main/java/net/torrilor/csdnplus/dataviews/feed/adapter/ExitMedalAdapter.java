/*
 * Shows medals in a RecyclerView, one square icon and a title per item, and reports taps to a
 * MedalClickListener. A single adapter-level OnClickListener serves every row: onBindViewHolder
 * stores the row position in the item view's tag, and onClick reads it back to look up the medal.
 * Icons load through Glide with one shared set of placeholder and error drawables.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NewMedalItem;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;

@NBSInstrumented
public class ExitMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<NewMedalItem> medals;
    private MedalClickListener medalClickListener;
    private Context context;
    /**
     * Shared by every bind, so the placeholder and the failure image are the same drawable for
     * each medal.
     */
    private final RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.medal_fail_bg)
            .error(R.drawable.medal_fail_bg);

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no holder is bound and medals is never dereferenced.
        return medals != null && medals.size() > 0 ? medals.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MedalHolder medalHolder = (MedalHolder) holder;
        // The adapter itself is the listener; the tag set just after it lets onClick tell which
        // row was tapped.
        medalHolder.itemView.setOnClickListener(this);
        medalHolder.itemView.setTag(position);
        medalHolder.bind(getItem(position));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag holds the position from the last bind, which is what links the tapped view to
        // the medal.
        int pos = (int) v.getTag();

        // A null entry or an unset listener skips the callback, but the click is still tracked
        // below.
        if (medals.get(pos) != null && medalClickListener != null){
            medalClickListener.onMedalClick(pos,medals.get(pos));
        }

        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {}
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View medalBodyView = LayoutInflater.from(context).inflate(R.layout.item_medal_body, parent, false);

        return new MedalHolder(medalBodyView);
    }

    public ExitMedalAdapter(Context context, List<NewMedalItem> newMedalItems) {
        this.context = context;
        this.medals = newMedalItems;
    }

    public class MedalHolder extends RecyclerView.ViewHolder {


        private ImageView iconView;
        private TextView titleView;

        public MedalHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.medal_icon);
            titleView = itemView.findViewById(R.id.medal_title);

            int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
            // Three icons share the width left after 8 × 16dp of spacing; for example a 1080px
            // screen where 16dp is 48px gives (1080 − 384) / 3 = 232px.
            int itemWidth = (screenWidth - DensityUtils.dp2px(itemView.getContext(), 16.0F) * 8) / 3;
            // The cast requires the icon's parent in item_medal_body to be a RelativeLayout.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            linearParams.width = itemWidth;
            // Height equals width, so the icon is square.
            linearParams.height = itemWidth;
            iconView.setLayoutParams(linearParams);
        }

        public void bind(final NewMedalItem medal) {
            titleView.setText(medal.name);
            Glide.with(context)
                    .load(medal.imageUrl)
                    .apply(requestOptions)
                    .into(iconView);
        }
    }

    public void setOnMedalClickListener(MedalClickListener medalClickListener) {
        this.medalClickListener = medalClickListener;
    }

    public interface MedalClickListener {
        void onMedalClick(int pos, NewMedalItem item);
    }

    /**
     * No bounds or null-list check; pos must be a valid index into medals.
     */
    public NewMedalItem getItem(int pos) {
        return medals.get(pos);
    }
}
