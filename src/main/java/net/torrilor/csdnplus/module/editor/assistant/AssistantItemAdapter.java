/*
 * Shows the entries of one EditorTitle group as bulleted lines, one per EditorList. It inflates
 * the same item_assistant layout as AssistantAdapter but hides that layout's nested list, so
 * nesting stops at one level. AssistantAdapter builds a new instance for each group it binds, and
 * the stored context serves only inflation.
 */
package net.torrilor.csdnplus.module.editor.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditorAIBean;

public class AssistantItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EditorAIBean.EditorTitle.EditorList> items;

    public Context context;

    public AssistantItemAdapter(List<EditorAIBean.EditorTitle.EditorList> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps the reference without any notify call, so the caller must notify for the change to
     * show.
     */
    public void setItems(List<EditorAIBean.EditorTitle.EditorList> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssistantItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assistant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AssistantItemViewHolder) {
            ((AssistantItemViewHolder) holder).titleText.setText("·"+items.get(position).text);
            ((AssistantItemViewHolder) holder).itemList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty, so a group without entries shows only its heading.
        return items == null ? 0 : items.size();
    }

    public List<EditorAIBean.EditorTitle.EditorList> getItems() {
        return items;
    }

    /**
     * itemList is looked up only so binding can hide it.
     */
    public class AssistantItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public RecyclerView itemList;

        public AssistantItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            itemList = itemView.findViewById(R.id.rv_item);
        }
    }
}
