/*
 * Shows one tag as a selectable text item and toggles it in the adapter's chosen set when tapped.
 * New picks are refused once the adapter reports it is full.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.publish.holder.prepare.adapter.TagListAdapter;
import net.torrilor.csdnplus.module.live.publish.holder.prepare.entity.TagListResponse;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public TagListAdapter adapter;

    public TagViewHolder(@NonNull View itemView, TagListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bind(final TagListResponse item) {
        // Only a TextView item is filled; any other view is left unbound and gets no click
        // listener.
        if (itemView instanceof TextView) {
            final TextView tv = (TextView) this.itemView;
            tv.setText(item.getTagName());
            // Selection is recomputed from the adapter on every bind because a recycled view may
            // still show another tag's state.
            if (adapter.containsTag(item)) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setOnClickListener(v -> onTagClicked(item, tv, v));
        }
    }

    private void onTagClicked(final TagListResponse item, final TextView tv, View v) {
        if (adapter.containsTag(item)) {
            tv.setSelected(false);
            adapter.removeTag(item);
        } else {
            // Removing a tag is always allowed; only adding is blocked when full, which shows a
            // toast and changes nothing.
            if (adapter.isFull()) {
                ToastUtils.showToast("最多可选择3个分类～");
            } else {
                tv.setSelected(true);
                adapter.addTag(item);
            }
        }
        // This runs after every branch, so each tap is reported to the click tracker whether or
        // not the selection changed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
