/*
 * Backs a list view of sub-sections. Rows are inflated once and then reused, and each shows its
 * sub-section's name. The row whose position equals the stored selection is given the selected
 * state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GetForumsTree;

/**
 * The sub-sections of the chosen community section, the selected one in the highlight color.
 */
public class ChildForumAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetForumsTree.ChildForums> childForums;
    /**
     * -1 matches no position, so nothing is selected until setSelectedPosition is called.
     */
    private int selected = -1;

    public ChildForumAdapter(Context context, List<GetForumsTree.ChildForums> childForums) {
        this.context = context;
        this.childForums = childForums;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return childForums == null ? 0 : childForums.size();
    }

    @Override
    public GetForumsTree.ChildForums getItem(int position) {
        return getChildForum(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are fully rebound below, including the selected flag, so no stale state
        // carries over.
        if (view == null) {
            view = View.inflate(context, R.layout.bbs_first_section_item_layout, null);
        }
        TextView name = view.findViewById(R.id.section);
        name.setText(getItem(position).getName());
        name.setSelected(position == selected);
        return view;
    }

    public void setSelectedPosition(int position) {
        // Only stores the position; rows show it the next time getView binds them.
        selected = position;
    }

    /** The sub-section at the position, or null outside the list. */
    public GetForumsTree.ChildForums getChildForum(int position) {
        // Bounds check: for a list of 3, positions 0 to 2 return items, while -1 or 3 return null.
        if (childForums != null && position >= 0 && position < childForums.size()) {
            return childForums.get(position);
        }
        return null;
    }
}
