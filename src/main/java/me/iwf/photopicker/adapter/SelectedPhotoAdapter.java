/*
 * Shows the selected photos as RecyclerView thumbnails and tracks which one is highlighted.
 * Binding loads each path through Glide as an 84 dp center-cropped square, with network paths
 * wrapped by GlideUrlUtils.buildGlideUrl. The item whose position equals selectedPosition is
 * marked selected. A tap moves the highlight, rebinds all items and reports the position and path
 * to the listener, and setSelectedPosition lets the host move the highlight and scroll to it.
 */
package me.iwf.photopicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.R;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.OnSelectedPhotoClickListener;
import unnamed.GlideUrlUtils;
import unnamed.ThemeConfig;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.PhotoViewHolder2> {

    private List<String> photos;
    private RequestManager requestManager;
    private OnSelectedPhotoClickListener onItemClickListener;
    /**
     * Starts on the first item; a value outside the list, such as -1, highlights nothing.
     */
    private int selectedPosition = 0;

    public SelectedPhotoAdapter(RequestManager requestManager, List<String> photos, OnSelectedPhotoClickListener onItemClickListener) {
        this.photos = photos;
        this.requestManager = requestManager;
        this.onItemClickListener = onItemClickListener;
        // A null list becomes an empty one, so getItemCount can call size without a null check.
        if (photos == null) {
            this.photos = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder2 holder, final int position) {
        // Skips binding when the list is null or the position is past its end.
        if (photos == null || position >= photos.size()) {
            return;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first item gets a 14 dp left margin. The others are set back to 0 because a
        // recycled holder may still carry the margin from position 0.
        layoutParams.leftMargin = position == 0 ? GlideUrlUtils.dpToPx(holder.itemView.getContext(), 14) : 0;
        holder.itemView.setLayoutParams(layoutParams);

        final String path = photos.get(position);

        // Placeholder and error colors follow ThemeConfig.isDayMode at bind time, so a theme
        // change shows only after items are bound again.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .override(GlideUrlUtils.dpToPx(holder.itemView.getContext(),84),GlideUrlUtils.dpToPx(holder.itemView.getContext(),84))
                .placeholder(ThemeConfig.isDayMode ? R.color.__picker_img_default : R.color.__picker_night_item_bottom)
                .error(ThemeConfig.isDayMode ? R.color.__picker_img_default : R.color.__picker_night_item_bottom);


        // The options become the shared RequestManager's defaults, so later requests through it
        // also get them.
        requestManager
                .setDefaultRequestOptions(options)
                .load(path.startsWith("http") ? GlideUrlUtils.buildGlideUrl(path) : path)
                .thumbnail(0.5f)
                .into(holder.photoView);
        // Each bind sets the selected state both ways, so a recycled holder never keeps an old
        // highlight.
        holder.itemView.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    // The highlight moves only when a listener is set. Passing null as the
                    // RecyclerView skips the scroll.
                    setSelectedPosition(null, position);
                    onItemClickListener.onClick(position, path);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable throwable) {
                }
            }
        });
    }

    @NonNull
    @Override
    public PhotoViewHolder2 onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_selected_photo, parent, false);
        return new PhotoViewHolder2(root);
    }

    public class PhotoViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView photoView;

        public PhotoViewHolder2(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Scrolls only when a RecyclerView is given and pos is not negative. The position is stored
     * either way, and notifyDataSetChanged rebinds every item so the old highlight clears.
     */
    public void setSelectedPosition(RecyclerView recyclerView, int pos) {
        if (recyclerView != null && pos >= 0) {
            recyclerView.smoothScrollToPosition(pos);
        }

        selectedPosition = pos;
        notifyDataSetChanged();
    }
}
