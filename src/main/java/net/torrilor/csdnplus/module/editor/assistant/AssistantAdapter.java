/*
 * Shows a list of EditorTitle groups, with each row holding a heading and a nested RecyclerView of
 * that group's entries. onBindViewHolder sets the heading from desc, then gives the nested list a
 * fresh LinearLayoutManager and a fresh AssistantItemAdapter built from the group's list. Nested
 * rows are therefore rebuilt on every bind. The stored context serves inflation and both new
 * objects.
 */
package net.torrilor.csdnplus.module.editor.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditorAIBean;

public class AssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EditorAIBean.EditorTitle> items;

    public Context context;

    public AssistantAdapter(List<EditorAIBean.EditorTitle> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only swaps the reference and calls no notify method, so the caller must notify the adapter
     * for the list to redraw.
     */
    public void setItems(List<EditorAIBean.EditorTitle> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AssistantViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assistant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The only holder type created here, so the check passes for every row this adapter makes.
        if (holder instanceof AssistantViewHolder) {
            ((AssistantViewHolder) holder).titleText.setText(items.get(position).desc);
            ((AssistantViewHolder) holder).itemList.setLayoutManager(new LinearLayoutManager(context));
            AssistantItemAdapter assistantItemAdapter = new AssistantItemAdapter(items.get(position).list, context);
            ((AssistantViewHolder) holder).itemList.setAdapter(assistantItemAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    public List<EditorAIBean.EditorTitle> getItems() {
        return items;
    }

    /**
     * The two lookups run once per holder, and binding reuses them.
     */
    public class AssistantViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public RecyclerView itemList;

        public AssistantViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            itemList = itemView.findViewById(R.id.rv_item);
        }
    }
}
