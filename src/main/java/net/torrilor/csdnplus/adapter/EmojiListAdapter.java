/*
 * Feeds an emoji picker grid from the registry's default emoji list, with four blank items
 * appended at construction. Items that have a name show their image resource and forward taps to
 * the EmojiClickListener. Blank or unnamed items stay invisible and cannot be clicked.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EmojiView;

import unnamed.EmojiItem;
import unnamed.EmojiRegistry2;

public class EmojiListAdapter extends RecyclerView.Adapter<EmojiListAdapter.ListHolder> {

    public Context context;
    public List<EmojiItem> emojis;
    public EmojiView.EmojiClickListener listener;

    public EmojiListAdapter(Context context,EmojiView.EmojiClickListener listener) {
        this.context = context;
        // The list returned by the registry is kept and appended to directly. A null result is
        // replaced with an empty list, which then holds only the four blank items.
        emojis = EmojiRegistry2.getDefaultEmojis();
        this.listener = listener;
        if (emojis == null) {
            emojis = new ArrayList<>();
        }
        // Four null-named filler items; onBindViewHolder hides them and gives them no click.
        emojis.add(new EmojiItem(null, 0));
        emojis.add(new EmojiItem(null, 0));
        emojis.add(new EmojiItem(null, 0));
        emojis.add(new EmojiItem(null, 0));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        if (position >= emojis.size()) {
            return;
        }
        EmojiItem emojiItem = emojis.get(position);
        // Holders are recycled, so a blank row must hide the image and clear any click listener
        // left from an earlier emoji.
        if (emojiItem == null || TextUtils.isEmpty(emojiItem.name)) {
            holder.ivEmoji.setVisibility(View.INVISIBLE);
            holder.root.setOnClickListener(null);
            return;
        }
        holder.ivEmoji.setVisibility(View.VISIBLE);
        // resId is loaded through Glide into the image view.
        Glide.with(context).load(emojiItem.resId).into(holder.ivEmoji);
        holder.root.setOnClickListener(v -> onEmojiItemClick(emojiItem, v));
    }

    private void onEmojiItemClick(EmojiItem emojiItem, View v) {
        // With no listener, the tap is only tracked.
        if (listener == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        listener.onEmojiClick(emojiItem);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
        return new ListHolder(view);
    }

    public static class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_emoji)
        ImageView ivEmoji;
        @BindView(R.id.root)
        RelativeLayout root;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
