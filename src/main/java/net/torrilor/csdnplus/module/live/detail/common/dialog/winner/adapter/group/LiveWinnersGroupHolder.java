/*
 * Shows one winner group as a row: the company and time texts plus a nested vertical list of that
 * group's winners. The nested list is backed by a LiveWinnersAdapter. ButterKnife fills the three
 * view fields when the holder is constructed, so bindGroup can use them straight away.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.adapter.item.LiveWinnersAdapter;

import unnamed.LiveWinnersGroupEntity;

public class LiveWinnersGroupHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_live_lottery_group_company)
    TextView companyText;
    @BindView(R.id.tv_live_lottery_group_time)
    TextView timeText;
    @BindView(R.id.list_live_lottery_group)
    RecyclerView winnersList;

    /**
     * Private, so rows are built only through create, which supplies the right layout.
     */
    private LiveWinnersGroupHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LiveWinnersGroupHolder create(Context context, ViewGroup viewGroup) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        return new LiveWinnersGroupHolder(LayoutInflater.from(context).inflate(R.layout.item_live_lottery_winner_group, viewGroup, false));
    }

    public void bindGroup(LiveWinnersGroupEntity groupEntity) {
        companyText.setText(groupEntity.getCompany());
        timeText.setText(groupEntity.getTime());
        // Every bind builds a new inner adapter and layout manager, replacing whatever a recycled
        // holder had from its earlier group.
        LiveWinnersAdapter winnersAdapter = new LiveWinnersAdapter(itemView.getContext());
        winnersAdapter.setDatas(groupEntity.getWinners());
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        winnersList.setLayoutManager(layoutManager);
        winnersList.setAdapter(winnersAdapter);
        // The nested list is made non-focusable so it does not take focus from the outer list.
        winnersList.setFocusable(false);
        winnersList.setFocusableInTouchMode(false);
        winnersAdapter.notifyDataSetChanged();
    }
}
