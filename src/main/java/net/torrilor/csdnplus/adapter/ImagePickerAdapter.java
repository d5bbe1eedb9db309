/*
 * Shows picked photos in a RecyclerView, with an extra "add" tile at position 0 while there are
 * fewer than maxCount photos. setPhotos decides whether that tile exists and refreshes the list.
 * getItemCount, getItemViewType and onBindViewHolder then shift photo indexes by one when it does.
 * Every item uses one layout whose add area and image are switched on or off per binding. Clicks
 * reach OnItemClickListener with -1 for the add tile or the photo's index in the list.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.ImageLoader2;
import unnamed.Media;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.PhotoViewHolder> {

    /**
     * getItemViewType returns this for position 0 while the list has room below maxCount; every
     * other position is TYPE_IMAGE.
     */
    public static final int TYPE_ADD = -1;
    public static final int TYPE_IMAGE = 2;
    /*** 最大可选择图片的数量 */
    public int maxCount;
    /*** 结果集 */
    public ArrayList<DavinciPhoto> photos;
    public OnItemClickListener onItemClickListener;
    public LayoutInflater inflater;
    /**
     * True when the list holds fewer than maxCount photos; only setPhotos recomputes it, so
     * changes made directly to the list do not update it.
     */
    public boolean showAddButton;
    public Context context;

    public ImagePickerAdapter(Context context, ArrayList<DavinciPhoto> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        // maxCount has to be assigned before setPhotos runs, because setPhotos compares the list
        // size against it to decide on the add tile.
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setPhotos(this.photos);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types; onBindViewHolder toggles its add area and image
        // instead of choosing a layout by viewType.
        View view = inflater.inflate(R.layout.list_item_image_layout,parent,false);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder,final int position) {
        int type = getItemViewType(position);
        final int clickPosition;
        if (type == TYPE_ADD) {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);

            // With the add tile shown, adapter position 3 maps to photos index 2; without it the
            // position is the index.
            Media media = photos.get(showAddButton ? position - 1 : position);
            ImageLoader2.instance().load(context, media.path.toString(), holder.image);
        }
        // Example with maxCount 9 and three photos: position 0 reports -1 and position 2 reports
        // photo index 1. With nine photos there is no tile and positions pass through unchanged.
        if (position == 0 && photos.size() < maxCount) {
            clickPosition = -1;
        } else {
            clickPosition = showAddButton ? position - 1 : position;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, clickPosition);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One extra slot for the add tile.
        return showAddButton ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        }
        return TYPE_IMAGE;
    }

    /**
     * @return 结果集
     */
    public ArrayList<DavinciPhoto> getPhotos() {
        return photos;
    }

    public final boolean isAddPosition(int position) {
        return position == 0 && (photos.size() == 0 ? photos.size() < maxCount : photos.size() < maxCount);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据集
     */
    public void setPhotos(ArrayList<DavinciPhoto> photos) {
        this.photos = photos;
        // Example: with maxCount 9, nine photos hide the tile and eight show it. A null list
        // throws NullPointerException here because size() is read.
        showAddButton = photos.size() < maxCount;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * position is -1 for the add tile, otherwise an index into photos.
         */
        public void onItemClick(View view, int position);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public RelativeLayout addLayout;

        public RoundFrameLayout content;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_img);
            addLayout = (RelativeLayout) view.findViewById(R.id.rl_add);
            content = (RoundFrameLayout) view.findViewById(R.id.frag_img_content);
        }
    }
}
