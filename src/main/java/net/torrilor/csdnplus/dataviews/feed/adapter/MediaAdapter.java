/*
 * Shows local media as a grid of square thumbnails with an optional duration label, and forwards
 * taps to a registered MediaClickListener. Each bind loads the thumbnail through Glide or clears
 * it, shows or hides the duration, and installs a new click listener that captures that row's
 * LocalMedia. Each holder sets its cell size once, from the screen width.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LocalMedia;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.DensityUtils4;

public class MediaAdapter extends BaseListAdapter<LocalMedia, MediaAdapter.MediaHolder> {

    public MediaClickListener mediaClickListener;
    public interface MediaClickListener {
        void onMediaClick(LocalMedia media);
    }

    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    public MediaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        if (mDatas != null) {
            LocalMedia media = mDatas.get(position);
            // An empty URL clears any pending or shown Glide image, so a reused holder does not
            // keep the previous item's cover.
            if (StringUtils2.isNotEmpty(media.getUrl())) {
                Glide.with(mContext)
                        .load(media.getUrl())
                        .override(200, 200)
                        .centerCrop()
                        .into(holder.cover);
            } else {
                Glide.with(mContext).clear(holder.cover);
            }
            // A duration of zero or less hides the label with GONE, so it takes no layout space.
            if (media.getDuration() > 0) {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(TimeFormatter.formatDuration(media.getDuration()));
            } else {
                holder.duration.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaClickListener != null) {
                        // A null listener just skips the callback; the click is still reported to
                        // ASMProbeHelp.
                        mediaClickListener.onMediaClick(media);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_media, parent, false)
        );
    }

    public class MediaHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView duration;

        public MediaHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.img_media_cover);
            duration = view.findViewById(R.id.tv_duration);
            // Splits the screen width, less dp2px(8.0F), into four equal columns; for example, a
            // width of 1080 and a result of 24 give (1080 − 24) / 4 = 264 pixels, used for both
            // width and height so covers are square.
            int cw = (DensityUtils4.getScreenWidth(mContext) - DensityUtils4.dp2px(8.0F)) / 4;
            ViewGroup.LayoutParams lp = cover.getLayoutParams();
            lp.width = cw;
            lp.height = cw;
        }
    }

}
