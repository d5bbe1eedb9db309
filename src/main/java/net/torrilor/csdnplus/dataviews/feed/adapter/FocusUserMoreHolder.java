/*
 * Renders the trailing "more" tile of the followed-user row. A tap opens AddFocusActivity from the
 * item view's context and records the click for tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.activity.AddFocusActivity;

public class FocusUserMoreHolder extends RecyclerView.ViewHolder {
    public FocusUserMoreHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> onMoreClick(itemView,v));
    }

    /**
     * Static, since it uses only the views passed in.
     */
    public static void onMoreClick(View viewCard,View view) {
        Intent intent = new Intent(viewCard.getContext(), AddFocusActivity.class);
        viewCard.getContext().startActivity(intent);
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
    }
}
