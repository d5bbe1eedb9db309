/*
 * Retrofit service for instant-messaging endpoints: follow settings (get, set, cancel, and the
 * other side's follow state), blocking users (check, list, add, remove), creating an IM user from
 * a token, and reading blink messages and unread counts. Every call returns an ApiCall. Paths
 * under v1/im wrap their data in LoginResponseResult, and the v1/web/message paths use
 * ResponseResult. All are POST except the blink message query, which is a GET with paging and type
 * parameters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.AttentionState;
import net.torrilor.csdnplus.bean.notify.BlackState;
import net.torrilor.csdnplus.bean.notify.BlackUser;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionState;
import net.torrilor.csdnplus.bean.notify.TokenRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.im.blink.BlinkMessageBean;
import net.torrilor.csdnplus.module.im.common.entity.ImUnreadMessageEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ImApi {

    /**
     * 关注
     */
    @POST("v1/im/onlyAllowAttention/getAttention")
    ApiCall<LoginResponseResult<AttentionState>> getAttentionState();

    /**
     * 创建关注
     */
    @POST("v1/im/onlyAllowAttention/setAttention")
    ApiCall<LoginResponseResult> setAttention();

    /**
     * Takes the same OtherAttentionRequest body as getOtherAttention; the data is parsed as
     * BlackState.
     */
    @POST("v1/im/account/getBlackResult")
    ApiCall<LoginResponseResult<BlackState>> getBlackResult(@Body OtherAttentionRequest otherAttentionRequest);

    /**
     * Uses the same BlackUserRequest body as blackUser, on the cancel path.
     */
    @POST("v1/im/account/cancelBlackUsers")
    ApiCall<LoginResponseResult> cancelBlackUsers(@Body BlackUserRequest blackUserRequest);

    /**
     * 取消关注
     */
    @POST("v1/im/onlyAllowAttention/cancelSetAttention")
    ApiCall<LoginResponseResult> cancelSetAttention();

    /**
     * Sends no body; the data is a list of BlackUser entries.
     */
    @POST("v1/im/account/getBlackList")
    ApiCall<LoginResponseResult<ArrayList<BlackUser>>> getBlackList();

    @POST("v1/im/account/blackUser")
    ApiCall<LoginResponseResult> blackUser(@Body BlackUserRequest blackUserRequest);
    /**
     * blink
     */
    @GET("v1/web/message/view/blink")
    ApiCall<ResponseResult<BlinkMessageBean>> getBlinkMessages(@Query("pageSize")int pageSize,@Query("pageIndex")int pageIndex,@Query("msgType")int msgType);

    /**
     * 查询对方关注自己的关注
     */
    @POST("v1/im/onlyAllowAttention/getOtherAttention")
    ApiCall<LoginResponseResult<OtherAttentionState>> getOtherAttention(@Body OtherAttentionRequest otherAttentionRequest);

    /**
     * The data is a string-to-string map whose keys this interface does not fix.
     */
    @POST("v1/im/account/createIMUser")
    ApiCall<LoginResponseResult<HashMap<String, String>>> createImUser(@Body TokenRequest tokenRequest);

    /**
     * 获取未读消息的个数
     */
    @POST("v1/web/message/view/unread")
    ApiCall<ResponseResult<ImUnreadMessageEntity>> getUnreadMessages();
}
