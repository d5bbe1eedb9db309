/*
 * Shows one vote result row: the option text, a vote count, and a progress bar scaled against the
 * maximum supplied by LiveVoteResultAdapter.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;

public class LiveVoteResultHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_live_vote_result_content)
    TextView contentText;
    @BindView(R.id.tv_live_vote_result_count)
    TextView countText;
    @BindView(R.id.pg_live_vote_result)
    ProgressBar progressBar;

    public LiveVoteResultHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LiveVoteResultHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_live_vote_result, parent, false);
        return new LiveVoteResultHolder(view);
    }

    /**
     * The bar's max is set before its progress because ProgressBar clamps progress to the current
     * max. The other order could cut the bar at a recycled row's old max.
     */
    public void bind(LiveVoteResult result, int maxCount) {
        contentText.setText(result.getText());
        countText.setText(formatCount(result.getNum()));
        progressBar.setMax(maxCount);
        progressBar.setProgress(result.getNum());
    }

    /**
     * Counts above 10000 are divided by 10000 and shown with one decimal and the 万 (ten-thousand)
     * suffix, so 15000 gives 1.5万. Exactly 10000 and below print as plain digits.
     */
    public final String formatCount(int num) {
        return num > 10000 ? new DecimalFormat(".0").format(num/10000F) + "万" : String.valueOf(num);
    }
}
