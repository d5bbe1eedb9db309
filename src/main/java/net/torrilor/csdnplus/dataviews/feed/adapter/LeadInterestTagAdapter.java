/*
 * Multi-select list of WorkTag labels whose selected flag is stored in each WorkTag, so selection
 * survives scrolling and rebinding. Each click flips that tag's flag and updates the label in
 * place. It then tells the listener whether at least one tag in the whole list is now selected.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.dataviews.feed.TagHolder;
import net.torrilor.view.BaseListAdapter;

public class LeadInterestTagAdapter extends BaseListAdapter<WorkTag, TagHolder> {

    public OnTagSelectListener tagSelectListener;

    public LeadInterestTagAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        WorkTag workTag = mDatas.get(position);
        holder.tagLabel.setText(workTag.getName());
        holder.tagLabel.setSelected(workTag.isSelect());
        holder.tagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data flag is flipped first and the view then mirrors it, so a later rebind
                // draws the same state.
                workTag.setSelect(!workTag.isSelect());
                holder.tagLabel.setSelected(workTag.isSelect());
                if (tagSelectListener != null) {
                    // Selecting a tag is enough to answer true, but a deselect needs a scan
                    // because other tags may still be selected. Example: with A and B selected,
                    // tapping B off finds A and reports true; tapping A off afterwards finds none
                    // and reports false.
                    if (workTag.isSelect()) {
                        tagSelectListener.onTagSelected(true);
                    } else {
                        // Report whether any tag is still selected
                        for (int i = 0; i < mDatas.size(); i++) {
                            WorkTag temp = mDatas.get(i);
                            if (temp != null && temp.isSelect()) {
                                tagSelectListener.onTagSelected(true);
                                // This early return calls ASMProbeHelp itself, so each click path
                                // reports exactly once.
                                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                                return;
                            }
                        }
                        tagSelectListener.onTagSelected(false);
                    }

                }
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_tag, parent, false));
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.tagSelectListener = listener;
    }


    public interface OnTagSelectListener {
        /**
         * isNext is true while at least one tag in the list is selected.
         */
        void onTagSelected(boolean isNext);
    }
}
