/*
 * Binds a list of strings to skill tree table rows. Each row gets a SearchSkillTreeTableHolder
 * created with the selection listener given to the constructor, the context, the parent and this
 * adapter. keyword is only stored and returned here.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.view.BaseListAdapter;

public class SearchKillTreeTableAdapter extends BaseListAdapter<String, SearchSkillTreeTableHolder> {
    /**
     * Handed unchanged to every holder this adapter creates.
     */
    public final SearchSkillTreeTableHolder.TableSelectListener holderFactory;
    public String keyword;

    public SearchKillTreeTableAdapter(Context context, SearchSkillTreeTableHolder.TableSelectListener holderFactory) {
        super(context);
        this.holderFactory = holderFactory;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @NonNull
    @Override
    public SearchSkillTreeTableHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return SearchSkillTreeTableHolder.create(holderFactory, mContext, viewGroup, this);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSkillTreeTableHolder searchSkillTreeTableHolder, int i) {
        // Null entries are skipped, so a recycled holder at that position keeps its previous
        // content.
        if (mDatas.get(i) != null) {
            searchSkillTreeTableHolder.bind(mDatas.get(i));
        }
    }
}
