/*
 * Feeds a RecyclerView grid with one cell per ForumFace. Each cell loads its face image through
 * Glide from the face's resource id, and each tap goes to the EmojiClickListener. A face whose id
 * is "delete" is reported with the delete flag set, so one grid can carry both emojis and a delete
 * cell. Every tap is also passed to the two tracking helpers, whether or not a listener is set.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji;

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
import net.torrilor.csdnplus.bean.ForumFace;

public class LiveEmojiAdapter extends RecyclerView.Adapter<LiveEmojiAdapter.ListHolder> {
    private int keyboardHeight;
    private Context context;
    private List<ForumFace> faces;
    private LiveEmojiLayout.EmojiClickListener clickListener;

    public LiveEmojiAdapter(Context context, List<ForumFace> mList, int keyboardHeight, LiveEmojiLayout.EmojiClickListener onEmojiClickListener) {
        this.context = context;
        this.faces = mList;
        this.keyboardHeight = keyboardHeight;
        this.clickListener = onEmojiClickListener;
        // A null list is replaced with an empty one so that getItemCount and onBindViewHolder
        // never dereference null.
        if (mList == null) {
            this.faces = new ArrayList<>();
        }
    }

    private void handleEmojiClick(ForumFace data, View view) {
        if (clickListener == null) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                // The second tracking call sits in a try that swallows any Throwable, so a failure
                // there cannot break the tap.
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {}
            return;
        }

        // The literal comes first in the equals call, so a face with a null id is reported as a
        // non-delete tap instead of throwing.
        clickListener.onEmojiClick("delete".equals(data.id), data);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {}
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        // Returning early leaves the holder untouched, so a recycled cell keeps the image and
        // click listener from its earlier bind.
        if (position >= faces.size()) {
            return;
        }
        ForumFace face = faces.get(position);
        if (face == null) {
            return;
        }

        // The rid is boxed to Integer because Glide treats an Integer model as an Android resource
        // id.
        Glide.with(context).load(Integer.valueOf(face.rid)).into(holder.emojiImage);
        // The lambda captures this position's face and replaces the old listener, so a recycled
        // cell reports the face it now shows.
        holder.emojiLayout.setOnClickListener(view -> handleEmojiClick(face, view));
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_emoji, parent, false);
        return new ListHolder(view);
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item_live_emoji)
        public RelativeLayout emojiLayout;

        @BindView(R.id.iv_item_live_emoji)
        public ImageView emojiImage;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills emojiLayout and emojiImage by id from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
