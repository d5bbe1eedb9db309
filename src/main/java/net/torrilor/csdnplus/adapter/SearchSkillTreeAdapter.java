/*
 * Lists skill tree child nodes in a grid through BaseAdapter. getView reuses a recycled row when
 * given one and keeps its Holder in the view's tag; otherwise it inflates a new row and binds its
 * fields with ButterKnife. Each binding sets the label and styling. It also installs a click
 * handler that hands the node to OnSuggestClickListener and reports the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.search.SkillTreeItem;
import net.torrilor.roundview.RoundTextView;

public class SearchSkillTreeAdapter extends BaseAdapter {

    public Context context;
    public List<SkillTreeItem.ChildrenBean> children = new ArrayList<>();
    public OnSuggestClickListener listener;

    public SearchSkillTreeAdapter(Context context, List<SkillTreeItem.ChildrenBean> children) {
        this.context = context;
        this.children = children;
    }


    @Override
    public SkillTreeItem.ChildrenBean getItem(int position) {
        return children.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here; getItem does no such check.
        return children != null ? children.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillTreeItem.ChildrenBean bean = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent; the tag set below is how recycled rows find their Holder
            // again.
            convertView = View.inflate(context, R.layout.item_search_skill_tree_grid_item, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.applyText(holder, bean);
        holder.applyClick(holder, bean, position);
        return convertView;
    }

    public void setOnSuggestClickListener(OnSuggestClickListener suggestClickListener) {
        this.listener = suggestClickListener;
    }

    public class Holder {

        @BindView(R.id.tv_suggest)
        TextView tv_suggest;
        @BindView(R.id.tv_dot)
        RoundTextView tv_dot;
        Holder() {
        }

        public final void applyText(Holder holder, SkillTreeItem.ChildrenBean bean) {
            tv_suggest.setText(bean.nodeName);
            // Both branches set gravity and dot visibility because a recycled row may still carry
            // the other style; the "查看更多" entry is centered with no dot.
            if ("查看更多".equals(bean.nodeName)) {
                tv_suggest.setGravity(Gravity.CENTER);
                tv_dot.setVisibility(View.GONE);
            } else {
                tv_suggest.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_dot.setVisibility(View.VISIBLE);
            }
        }

        public final void applyClick(Holder holder, SkillTreeItem.ChildrenBean bean, int position) {
            // Replaces the listener from the row's earlier binding, so a recycled row reports its
            // current node.
            tv_suggest.setOnClickListener(view -> handleClick(bean, view));
        }

        private void handleClick(SkillTreeItem.ChildrenBean bean, View view) {
            // listener is read at click time, so one set after the rows were bound still receives
            // clicks.
            if (listener != null) {
                listener.onSuggestClick(bean);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }

    }

    public interface OnSuggestClickListener {
        void onSuggestClick(SkillTreeItem.ChildrenBean suggestBean);
    }
}
