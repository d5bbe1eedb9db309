/*
 * Shows a list of drawable resource ids as full-size images in a RecyclerView and reports taps by
 * position. Each item inflates item_widget_image, forces it to fill the parent in both directions,
 * and binds the resource at its position. A tap goes to the optional listener first and then to
 * the ASMProbeHelp click tracker.
 */
package net.torrilor.csdnplus.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class WidgetImageAdapter extends RecyclerView.Adapter<WidgetImageAdapter.ImageViewHolder> {

    /**
     * The list is kept by reference, and the item count follows its size, so it must not be null.
     */
    public List<Integer> imageResIds;
    public OnWidgetClickListener clickListener;

    public interface OnWidgetClickListener {
        void onWidgetClick(int position);
    }

    public WidgetImageAdapter(List<Integer> imageresId, OnWidgetClickListener clickListener) {
        this.imageResIds = imageresId;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_widget_image, parent, false);
        // Replaces the parameters produced by inflation, so every page fills the whole
        // RecyclerView.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        holder.previewImage.setImageResource(imageResIds.get(position));
        // The lambda captures the position at bind time; if items move without a rebind, the
        // reported position can be stale.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
    }

    private void handleItemClick(int position, View view) {
        // A null listener only skips the callback; the click is still tracked.
        if (clickListener != null) {
            clickListener.onWidgetClick(position);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public int getItemCount() {
        return imageResIds.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_widget_preview);
        }
    }
}
