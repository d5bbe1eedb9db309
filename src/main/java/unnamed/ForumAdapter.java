/*
 * Each row shows the name of one GetForumsTree. The row at the selected index gets the white
 * background and every other row the unselected colour. The list is kept by reference, so changes
 * made to it by the caller appear when the list view next binds its rows.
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
 * The community's top-level sections, the selected one on a white row.
 */
public class ForumAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetForumsTree> forums;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selected;

    public ForumAdapter(Context context, List<GetForumsTree> forums) {
        this.context = context;
        this.forums = forums;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getForum have no such guard.
        return forums == null ? 0 : forums.size();
    }

    @Override
    public GetForumsTree getItem(int position) {
        return forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row still gets its text and background reset on every bind, so it never keeps
        // another section's highlight.
        if (view == null) {
            view = View.inflate(context, R.layout.bbs_first_section_item_layout, null);
        }
        ((TextView) view.findViewById(R.id.section)).setText(getItem(position).getName());
        view.findViewById(R.id.llsection).setBackgroundColor(context.getResources().getColor(
                position == selected ? R.color.bbs_white : R.color.bbs_first_section_background_selectno));
        return view;
    }

    public GetForumsTree getForum(int position) {
        return getItem(position);
    }

    /**
     * Only stores the index; the rows repaint when the host calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selected = position;
    }
}
