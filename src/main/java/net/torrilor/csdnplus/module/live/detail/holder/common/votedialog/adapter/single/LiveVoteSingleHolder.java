/*
 * Shows one single-choice option whose tap submits the vote immediately. bind attaches a click
 * listener that captures the vote id and the option. submitVote wraps them in a LiveVoteRequest
 * and sends it asynchronously. On a successful reply it posts a live.vote.done event on the
 * default EventBus so other code can react.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteRequest;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;

public class LiveVoteSingleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_live_vote_single_content)
    TextView contentText;

    public LiveVoteSingleHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LiveVoteSingleHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.item_live_vote_single, parent, false);
        return new LiveVoteSingleHolder(inflate);
    }

    public void bind(LiveVoteContent content, String voteId) {
        contentText.setText(content.getText());
        // Rebinding replaces the listener, so a recycled row submits the option it now shows.
        contentText.setOnClickListener(view -> this.submitVote(voteId, content, view));
    }

    private void submitVote(String voteId, LiveVoteContent content, View view) {
        LiveVoteRequest request = new LiveVoteRequest();
        request.setVoteId(voteId);
        // The request carries a list of options; a single choice sends a list holding only this
        // one.
        List<LiveVoteContent> data = new ArrayList<>();
        data.add(content);
        request.setContent(data);
        ApiClient.getService().submitLiveVote(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                // Only a non-null body with code 200 counts as success. Other replies and network
                // failures post nothing, so listeners get no done event.
                if (response.body() != null && response.body().code == 200) {
                    EventBus.getDefault().post(new BusEvent("live.vote.done"));
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
            }
        });
        // Tracking runs right after enqueue, without waiting for the reply.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
