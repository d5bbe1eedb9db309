/*
 * Renders one multiple-choice option row and toggles that option in the owning
 * LiveVoteMultipleAdapter's selection when tapped. create inflates the row and passes the adapter
 * in. bind sets the check image from the adapter's selection state, and a click flips that state,
 * then redraws every row.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.multiple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteContent;

public class LiveVoteMultipleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_live_vote_multiple_status)
    ImageView statusImage;
    @BindView(R.id.tv_live_vote_multiple_content)
    TextView contentText;

    /**
     * The adapter that owns the selection list; every toggle goes through it.
     */
    public LiveVoteMultipleAdapter adapter;

    public LiveVoteMultipleHolder(@NonNull View itemView, LiveVoteMultipleAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    public static LiveVoteMultipleHolder create(Context context, ViewGroup parent, LiveVoteMultipleAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_live_vote_multiple, parent, false);
        return new LiveVoteMultipleHolder(view, adapter);
    }

    /**
     * Runs on every rebind, so the click listener is replaced each time and captures the option
     * the row currently shows.
     */
    public void bind(LiveVoteContent content) {
        if (adapter.isSelected(content)) {
            statusImage.setSelected(true);
        } else {
            statusImage.setSelected(false);
        }
        contentText.setText(content.getText());
        itemView.setOnClickListener(view -> this.onItemClick(content, view));
    }

    /**
     * A tap adds the option when it is absent and removes it when it is present.
     * notifyDataSetChanged then rebinds all rows so each status image matches the new selection.
     * The click is also reported to ASMProbeHelp.
     */
    private void onItemClick(LiveVoteContent content, View view) {
        if (adapter.isSelected(content)) {
            adapter.removeSelection(content);
        } else {
            adapter.addSelection(content);
        }
        adapter.notifyDataSetChanged();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
