package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteDetail;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;

public interface LiveVoteApi {
    /**
     * Paths below have no leading slash; the trailing slash here joins them onto the host.
     */
    String apiPrefix = ApiConfig.LIVE_HOST + "/";

    //获取投票信息
    @HttpGet("v1/app/vote/getInfo")
    ApiCall<ResponseResult<LiveVoteDetail>> getVoteInfo(@QueryParam("voteId") String voteId);

    //查询当前用户是否已经参与投票
    @HttpGet("v1/app/vote/isLoginUserVote")
    ApiCall<ResponseResult<Boolean>> isLoginUserVoted(@QueryParam("voteId") String voteId);

    //直播投票用户投票
    @HttpPost("v1/app/vote/userVote")
    ApiCall<ResponseResult<Object>> submitVote(@BodyParam LiveVoteRequest request);

    //查询投票结果
    @HttpGet("v1/app/vote/appOptionNum")
    ApiCall<ResponseResult<List<LiveVoteResult>>> getOptionCounts(@QueryParam("voteId") String voteId);
}
