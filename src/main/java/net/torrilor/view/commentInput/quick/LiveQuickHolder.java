/*
 * Row view for one quick-reply string. create inflates the row layout without attaching it to the
 * parent, and bind shows the text and sets the click handler. A click first calls
 * ItemClickListener with the string and then reports the view to the click probe.
 */
package net.torrilor.view.commentInput.quick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.R;

public class LiveQuickHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ItemClickListener itemClickListener;

    public LiveQuickHolder(@NonNull View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        textView = itemView.findViewById(R.id.tv_item_live_comment_input_quick);
    }

    public static LiveQuickHolder create(Context context, ViewGroup parent, ItemClickListener itemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_comment_input_quick, parent, false);
        return new LiveQuickHolder(view, itemClickListener);
    }


    public void bind(String bean) {
        textView.setText(bean);
        // The lambda captures this bind's string, so rebinding a recycled holder replaces the
        // handler and a click reports the current row's text.
        itemView.setOnClickListener(v -> dispatchItemClick(bean, v));
    }

    private void dispatchItemClick(String data, View v) {
        itemClickListener.onItemClick(data);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    public interface ItemClickListener {
        void onItemClick(String data);
    }
}
