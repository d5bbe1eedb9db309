/*
 * Shows a horizontal strip of ranked users with an optional recommend title. setRankList copies
 * non-empty input into the holder's own list and appends a BlinRank(true) item at the end. It then
 * creates the RankAdapter on the first call and only notifies it on later calls. The adapter is
 * given that same list instance, so clearing and refilling it followed by a notify updates the
 * strip.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinRank;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

/**
 * 列表中的排行榜holder
 */
public class BlinkListRankHolder extends RecyclerView.ViewHolder {

    public RecyclerView rankRecycler;

    public LinearLayout recommendContainer;

    public RankAdapter rankAdapter;

    public List<BlinRank> rankList = new ArrayList<>();


    public BlinkListRankHolder(View itemView) {
        super(itemView);
        rankRecycler = itemView.findViewById(R.id.recycle_hot_topic);
        recommendContainer = itemView.findViewById(R.id.ll_recommend);
        rankRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds spacing between rank items.
        rankRecycler.addItemDecoration(new LinerRecycleItemSpace(itemView.getContext(), 0, 0));
        ((SimpleItemAnimator) rankRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public final void notifyRankChanged() {
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter(rankRecycler.getContext(), rankList);
            rankRecycler.setAdapter(rankAdapter);
        } else {
            rankAdapter.notifyDataSetChanged();
        }
    }


    public void setRankList(List<BlinRank> rankListBeans) {
        // Null or empty input is ignored, leaving the previous ranks on screen.
        if (rankListBeans != null && rankListBeans.size() > 0 && rankList != null) {
            rankList.clear();
            rankList.addAll(rankListBeans);
            // The extra item goes last; e.g. 3 ranks give 4 adapter items.
            BlinRank addJumpItem = new BlinRank(true);
            rankList.add(addJumpItem);
            notifyRankChanged();
        }
    }

    public void bindBlin(Blin blin) {
        if (blin == null) return;
        //绑定排行榜
        setRankList(blin.rankListBeans);
    }

    public void bindRanks(List<BlinRank> listRank, boolean showRecommendTitle) {
        if (listRank == null) return;
        // The title visibility is applied even when the list is empty and setRankList then ignores
        // it.
        recommendContainer.setVisibility(showRecommendTitle ? View.VISIBLE : View.GONE);
        setRankList(listRank);
    }
}
