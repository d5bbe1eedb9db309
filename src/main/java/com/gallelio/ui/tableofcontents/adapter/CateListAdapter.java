/*
 * RecyclerView adapter for a two-level table of contents. Each row shows a top-level entry and
 * fills its container with child entries. A child without an href is replaced by its own children.
 * The title and child views are marked selected when their href matches currentPath;
 * setCurrentPath updates that path and rebinds every row. Clicks on a title or child go to the
 * registered OnTocClickListener, if set, and are then reported to ASMProbeHelp.
 */
package com.gallelio.ui.tableofcontents.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelio.R;
import com.gallelio.model.TOCLinkWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class CateListAdapter extends RecyclerView.Adapter<CateListAdapter.CategoryViewHolder> {

    /**
     * Used by reference; a null list yields zero rows.
     */
    public List<TOCLinkWrapper> tocLinks;
    public Activity activity;
    public OnTocClickListener listener;
    /**
     * Null until setCurrentPath runs. In that state onBindViewHolder throws inside its try, leaves
     * the title unselected, and passes null to children, which stay unselected.
     */
    public String currentPath;

    public CateListAdapter(Activity activity, ArrayList<TOCLinkWrapper> tocLinks) {
        this.activity = activity;
        this.tocLinks = tocLinks;
    }

    @Override
    public int getItemCount() {
        return tocLinks != null ? tocLinks.size() : 0;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_table_of_contents, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Builds one child row with the same click handling as a top-level title. It is selected only
     * when currentPath is non-empty and the href ends with it; a null href throws inside the try
     * and also counts as unselected.
     */
    public final void addTocItem(LinearLayout linearLayout, TOCLinkWrapper linkWrapper, String currentPath) {
        TextView textView;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so layout params come from linearLayout, while the view
        // itself is added explicitly at the end.
        View view = inflater.inflate(R.layout.row_table_of_contents_item, linearLayout, false);
        textView = view.findViewById(R.id.tv_name);
        textView.setText(linkWrapper.getTocLink().getTitle());
        try {
            textView.setSelected(!TextUtils.isEmpty(currentPath)
                    && linkWrapper.getTocLink().getHref().endsWith(currentPath));
        } catch (Exception e) {
            textView.setSelected(false);
            e.printStackTrace();
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTocClicked(linkWrapper);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        linearLayout.addView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Binds nothing if the list is null or shorter than position.
        if (tocLinks == null || tocLinks.size() <= position) {
            return;
        }
        TOCLinkWrapper linkWrapper = tocLinks.get(position);
        holder.titleView.setText(linkWrapper.getTocLink().getTitle());
        // Keeps only the last path segment. Example: "Text/ch%201.html" becomes "ch%201.html",
        // which is decoded to "ch 1.html" and matched anywhere in the title's href; children get
        // the still-encoded segment and match it at the end of their href.
        String decodePath = this.currentPath;
        try {
            if (this.currentPath.contains("/")) {
                String[] split = this.currentPath.split("/");
                decodePath = split[split.length - 1];
            }
            holder.titleView.setSelected(linkWrapper.getTocLink().getHref().contains(URLDecoder.decode(decodePath)));
        } catch (Exception e) {
            holder.titleView.setSelected(false);
            e.printStackTrace();
        }
        // A recycled holder still has child views from the row it showed before, so they are
        // removed before new children are added.
        holder.container.removeAllViews();
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTocClicked(linkWrapper);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        TOCLinkWrapper linkWrapperTemp;
        // Assumes getTocLinkWrappers() is non-null for each top-level entry. Children with a
        // non-empty href are added directly. A child without one acts as a group: its children are
        // added regardless of their own href, and anything nested deeper is not shown.
        if (linkWrapper.getTocLinkWrappers().size() > 0) {
            for (int i = 0; i < linkWrapper.getTocLinkWrappers().size(); i++) {
                linkWrapperTemp = linkWrapper.getTocLinkWrappers().get(i);
                if (linkWrapperTemp.getTocLink() != null && !TextUtils.isEmpty(linkWrapperTemp.getTocLink().getHref())) {
                    addTocItem(holder.container, linkWrapperTemp,decodePath);
                } else if (linkWrapperTemp.getTocLinkWrappers() != null && linkWrapperTemp.getTocLinkWrappers().size() > 0) {
                    for (int j = 0; j < linkWrapperTemp.getTocLinkWrappers().size(); j++) {
                        TOCLinkWrapper childWrapper = linkWrapperTemp.getTocLinkWrappers().get(j);
                        addTocItem(holder.container, childWrapper,decodePath);
                    }
                }
            }
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            container = itemView.findViewById(R.id.ll_container);
        }
    }

    public interface OnTocClickListener {
        void onTocClicked(TOCLinkWrapper linkWrapper);
    }

    public void setListener(OnTocClickListener listener) {
        this.listener = listener;
    }
    /**
     * Rebinds every row so the selection highlight follows the new path.
     */
    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        notifyDataSetChanged();
    }
}
