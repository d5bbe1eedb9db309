/*
 * Lists chosen media as thumbnails, each with a delete button and, for videos, a duration label.
 * Tapping a thumbnail stores a preview list in AppConfig.pendingMediaList and then starts
 * ImagePicker's preview at that item. A video is previewed on its own, while a photo is previewed
 * among a copy of all the adapter's items. A delete tap only reports the position to
 * OnDeleteClickListener; removing the item and calling setDatas again is left to the listener.
 * setDatas must be called before the list is laid out, since getItemCount reads datas without a
 * null check.
 */
package net.torrilor.davinci.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.R;
import net.torrilor.davinci.core.entity.DavinciVideo;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.DurationFormatter;
import unnamed.ImageLoaderHelper;
import unnamed.ImagePicker;
import unnamed.Media;

public class MediaPreviewAdapter<T extends Media> extends RecyclerView.Adapter<MediaPreviewAdapter.MediaViewHolder> {

    /**
     * This field is null until setDatas is called.
     */
    public List<T> datas;
    public final Context context;
    public final int thumbnailSize;
    public final OnDeleteClickListener deleteListener;

    public MediaPreviewAdapter(Context context, OnDeleteClickListener listener) {
        this.context = context;
        // The target load size is 80 dp converted to pixels, which is 240 px at density 3.
        this.thumbnailSize = DensityUtils.dp2px(context, 80f);
        this.deleteListener = listener;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.davinci_item_photo_preview, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        Media media = datas.get(position);
        if (media instanceof DavinciVideo) {
            // Visibility is set in both branches because holders are recycled between video and
            // photo rows.
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(DurationFormatter.format(((DavinciVideo) media).duration));
            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-item list makes the preview show only this video.
                    ArrayList<Media> list = new ArrayList<>();
                    list.add(media);
                    AppConfig.pendingMediaList = list;
                    // The context given to the constructor must be an Activity, or this cast
                    // throws on click.
                    ImagePicker.create(false).setPreview(true).startPreview((Activity) context, media);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy fixes the preview list at tap time, so later changes to datas do
                    // not reach an open preview.
                    AppConfig.pendingMediaList = new ArrayList<>(datas);
                    ImagePicker.create(false).setPreview(true).startPreview((Activity) context, media);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }
        ImageLoaderHelper.loadImage(context, thumbnailSize, holder.thumbnailView, media.uri.toString());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // The position is read at click time, so it stays correct after items shift.
                    // It is RecyclerView.NO_POSITION when the holder is no longer bound, and it is
                    // passed on unchanged.
                    deleteListener.onDeleteClick(holder.getBindingAdapterPosition());
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView timeView;
        public RelativeLayout deleteView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.rl_delete);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
