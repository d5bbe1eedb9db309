package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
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
import net.torrilor.csdnplus.bean.gw.BlogClassifyColumn;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;

/**
 * 分类专栏 adapter
 */
public class BlogClassifyColumnAdapter extends BaseListAdapter<BlogClassifyColumn, BlogClassifyColumnAdapter.Holder> {

    /**
     * When true, row taps also send the personal-homepage tracking event. The one-argument
     * constructor leaves it false.
     */
    public boolean trackable;

    public BlogClassifyColumnAdapter(Context context) {
        super(context);
    }

    public BlogClassifyColumnAdapter(Context context, boolean trackable) {
        super(context);
        this.trackable = trackable;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_classify_column, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Skips binding when the holder's adapter position is past the end of mDatas. The check
        // uses the holder's own position, not the position parameter.
        if (holder.getAdapterPosition() >= mDatas.size()) return;

        final BlogClassifyColumn data = mDatas.get(position);
        if (data == null) return;

        String handleTitle = data.getHandle_title();
        // Second-level columns show the blank spacer view, which sets them apart from top-level
        // ones.
        holder.viewBlank.setVisibility(data.isSecond() ? View.VISIBLE : View.GONE);
        holder.tvName.setText(handleTitle);
        // For example, a sum of 12 displays as "12篇".
        holder.tvCount.setText(data.getSum() + "篇");

        // A new listener is created on each bind, capturing this row's data, so a recycled row
        // always opens the column it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackable) {
                    AnalysisTrackingUtils.trackPersonalHomepageClick("分类专栏", "分类专栏", data.getUsername());
                }
                String url = "csdnapp://app.torrilor.net/blog/colunmartical?id=" + data.getId() + "&username=" + data.getUsername();
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException.
                DeepLinkRouter.openUrl((Activity) mContext, url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_blank)
        View viewBlank;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
