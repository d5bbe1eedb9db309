/*
 * Feeds a RecyclerView with video cards, one HomeItemDataV2 per row, each inflated from the
 * group-video item layout. onCreateViewHolder builds a holder that looks up its cover, count,
 * duration and title views once and installs one click listener. onBindViewHolder then hands the
 * row's item to that holder, which keeps it so the listener can open the item's url through Router
 * when tapped.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;
import unnamed.Router;

public class FeedVideoGroupAdapter extends BaseListAdapter<HomeItemDataV2, FeedVideoGroupAdapter.VideoViewHolder> {

    public FeedVideoGroupAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder viewHolder, int position) {
        // mDatas comes from the base list adapter. A null list or a null entry skips binding, so
        // the recycled holder keeps showing whatever it last displayed.
        if (mDatas != null) {
            HomeItemDataV2 item = mDatas.get(position);

            if (item != null) {
                viewHolder.bind(item, position);
            }
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_video, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Inner rather than static, so it can reach the adapter's mContext for Glide and for routing.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click listener, so a tap acts on the row's current item, not
         * the item it was created for.
         */
        public HomeItemDataV2 item;

        public ImageView coverView;
        public ImageView playIcon;
        public TextView playCountView;
        public TextView timeView;
        public TextView titleView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.img_video_cover);
            playIcon = itemView.findViewById(R.id.img_video_play);
            playCountView = itemView.findViewById(R.id.tv_play_count);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_video_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && StringUtils2.isNotEmpty(item.url)) {
                        // The cast requires the adapter to have been built with an Activity
                        // context. An empty url does nothing except the click tracking below.
                        Router.route((Activity) mContext, item.url, null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });

        }

        public void bind(HomeItemDataV2 item, int position) {
            if (item == null) {
                return;
            }
            this.item = item;

            if (StringUtils2.isNotEmpty(item.pic)) {
                Glide.with(mContext).load(item.pic).into(coverView);
            } else {
                // Clearing cancels any pending load left from the holder's previous item, so a
                // recycled row without a picture shows a blank cover instead of the old image.
                Glide.with(mContext).clear(coverView);
                coverView.setImageDrawable(null);
            }

            titleView.setText(item.title);
            playCountView.setText(item.views);
            timeView.setText(item.durationDesc);

        }

    }
}
