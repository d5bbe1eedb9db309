/*
 * Binds a list of emoji items to a grid, loading each item's image with Glide and turning taps
 * into listener callbacks. Each bound item gets a click handler that reports whether it is the
 * item named "delete" and then records the click through ASMProbeHelp. A null list given to the
 * constructor becomes an empty one, so item counting and binding never see null.
 */
package net.torrilor.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.R;

import unnamed.EmojiItem;

public class LiveEmojiAdapter extends RecyclerView.Adapter<LiveEmojiAdapter.EmojiViewHolder> {

    public LiveEmojiLayout.OnEmojiClickListener listener;

    public List<EmojiItem> emojis;
    public Context context;
    public int height;

    public LiveEmojiAdapter(Context ctx, List<EmojiItem> liveEmojiList, int height, LiveEmojiLayout.OnEmojiClickListener listener) {
        this.context = ctx;
        this.emojis = liveEmojiList;
        this.height = height;
        this.listener = listener;
        // Replacing null here lets getItemCount return 0 instead of throwing.
        if (this.emojis == null) {
            this.emojis = new ArrayList<>();
        }
    }

    private void onItemClick(EmojiItem emojiItem, View itemView) {
        if (listener == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(itemView, false);
            return;
        }
        // The literal comes first, so an item with a null name counts as an ordinary emoji rather
        // than throwing.
        listener.onEmojiClick("delete".equals(emojiItem.name), emojiItem);
        ASMProbeHelp.getInstance().trackViewOnClick(itemView, false);
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        // Out-of-range positions and null entries return without loading an image or attaching a
        // click handler.
        if (position >= emojis.size()) {
            return;
        }

        EmojiItem emojiItem = emojis.get(position);
        if (emojiItem == null) {
            return;
        }

        Glide.with(context).load(emojiItem.resourceId).into(holder.iconView);

        // The lambda captures this position's item, so a recycled holder is pointed at its new
        // item on every bind.
        holder.layoutItem.setOnClickListener(v -> onItemClick(emojiItem, v));
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so its layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_emoji, parent, false);
        return new EmojiViewHolder(view);
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutItem;

        public ImageView iconView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            this.layoutItem = (RelativeLayout) itemView.findViewById(R.id.layout_item_live_emoji);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_item_live_emoji);
        }
    }
}
