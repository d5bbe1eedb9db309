/*
 * Shows one chip in the horizontal strip of open-source links inside a search card. create
 * inflates item_search_opensource_grid_item and wraps it in a holder that keeps the adapter which
 * created it. bind puts the item's name on the chip and sets a click on the text view. That click
 * opens the item's url through DeepLinkRouter and then reports the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.search.OpenSourceItem;

import unnamed.DeepLinkRouter;

@SuppressLint("NonConstantResourceId")
public class SearchOpenSourceHolder extends RecyclerView.ViewHolder {

    public static SearchOpenSourceHolder create(
            Context context, ViewGroup parent, SearchOpenSourceTableAdapter adapter) {
        // The row is inflated with the adapter's context and attachToRoot false; RecyclerView
        // attaches it.
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_search_opensource_grid_item, parent, false);
        return new SearchOpenSourceHolder(view, adapter);
    }

    @BindView(R.id.tv_suggest)
    TextView tableText;

    @BindView(R.id.root_suggest)
    View root_suggest;

    public final SearchOpenSourceTableAdapter adapter;

    public SearchOpenSourceHolder(@NonNull View itemView, SearchOpenSourceTableAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }

    /**
     * The item view's context is cast to Activity for routing, and item.url is passed unchanged.
     */
    private void openItemUrl(OpenSourceItem item, View view) {

        DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.url, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void bind(OpenSourceItem item) {
        // A null item returns early, so the holder keeps the text and listener from its previous
        // bind.
        if (item == null) {
            return;
        }
        tableText.setText(item.name);
        // The lambda captures this item, so each rebind replaces the earlier target. The listener
        // sits on the text view, not on root_suggest.
        tableText.setOnClickListener(view -> openItemUrl(item, view));
    }
}
