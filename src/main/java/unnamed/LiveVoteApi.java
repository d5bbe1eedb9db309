/*
 * Retrofit endpoint declarations for live-stream votes: fetch a vote's details, ask whether the
 * signed-in user has voted, submit a vote sent as the request body, and fetch the per-option
 * counts, each result wrapped in a ResponseResult inside an ApiCall.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteDetail;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveVoteApi {
    /**
     * Live host constant with a trailing slash appended; the relative paths below have no leading
     * slash.
     */
    String apiPrefix = ApiConfig.LIVE_HOST + "/";

    //获取投票信息
    @GET("v1/app/vote/getInfo")
    ApiCall<ResponseResult<LiveVoteDetail>> getVoteInfo(@Query("voteId") String voteId);

    //查询当前用户是否已经参与投票
    @GET("v1/app/vote/isLoginUserVote")
    ApiCall<ResponseResult<Boolean>> isLoginUserVoted(@Query("voteId") String voteId);

    //直播投票用户投票
    @POST("v1/app/vote/userVote")
    ApiCall<ResponseResult<Object>> submitVote(@Body LiveVoteRequest request);

    //查询投票结果
    @GET("v1/app/vote/appOptionNum")
    ApiCall<ResponseResult<List<LiveVoteResult>>> getOptionCounts(@Query("voteId") String voteId);
}
