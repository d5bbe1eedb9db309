/*
 * Adapter that shows a list of emoji entities in a RecyclerView. It loads each entity's image with
 * Glide and sends taps to an ImEmojiLayout.OnEmojiClickListener. Each tap also tells the listener
 * whether the tapped entity is the delete key.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.content.Context;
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
import net.torrilor.view.emoji.LiveEmojiEntity;

public class ImEmojiAdapter extends RecyclerView.Adapter<ImEmojiAdapter.ListHolder> {
    private Context context;
    private List<LiveEmojiEntity> datas;
    private int keyboardHeight;
    private ImEmojiLayout.OnEmojiClickListener mOnEmojiClickListener;

    public ImEmojiAdapter(Context
                                  context, List<LiveEmojiEntity> datas, int keyboardHeight, ImEmojiLayout.OnEmojiClickListener onEmojiClickListener) {
        this.context = context;
        this.datas = datas;
        this.keyboardHeight = keyboardHeight;
        this.mOnEmojiClickListener = onEmojiClickListener;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // Skips positions past the end and null entries, and leaves those holders unchanged.
        if (position >= datas.size()) {
            return;
        }
        LiveEmojiEntity entity = datas.get(position);
        if (entity == null) {
            return;
        }
        // Loads the entity's resource id into the image view.
        Glide.with(context).load(entity.getResourceId()).into(holder.emojiImage);
        // The listener is set again on every bind. A recycled holder therefore gets the entity of
        // its current position.
        holder.emojiLayout.setOnClickListener(v -> {
            if (mOnEmojiClickListener == null) {
                // The click is still tracked when there is no listener.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // isDelete is true only when the icon name equals "delete". Calling equals on the
            // literal keeps a null icon name false.
            mOnEmojiClickListener.onEmojiClick("delete".equals(entity.getIconName()), entity);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    @NonNull
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_emoji, parent, false);
        return new ListHolder(view);
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item_live_emoji)
        RelativeLayout emojiLayout;
        @BindView(R.id.iv_item_live_emoji)
        ImageView emojiImage;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
