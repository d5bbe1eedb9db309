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

/**
 * Each method maps one relative endpoint path. The "v1/im" calls return LoginResponseResult; the
 * "v1/web/message/view" calls return ResponseResult.
 */
public interface ImApi {

    /**
     * 关注
     */
    @rj4("v1/im/onlyAllowAttention/getAttention")
    ApiCall<LoginResponseResult<AttentionState>> getAttentionState();

    /**
     * 创建关注
     */
    @rj4("v1/im/onlyAllowAttention/setAttention")
    ApiCall<LoginResponseResult> setAttention();

    /**
     * Takes the same request type as getOtherAttention, so one request object fits both calls.
     */
    @rj4("v1/im/account/getBlackResult")
    ApiCall<LoginResponseResult<BlackState>> getBlackResult(@r20 OtherAttentionRequest otherAttentionRequest);

    /**
     * Uses the same BlackUserRequest shape as blackUser.
     */
    @rj4("v1/im/account/cancelBlackUsers")
    ApiCall<LoginResponseResult> cancelBlackUsers(@r20 BlackUserRequest blackUserRequest);

    /**
     * 取消关注
     */
    @rj4("v1/im/onlyAllowAttention/cancelSetAttention")
    ApiCall<LoginResponseResult> cancelSetAttention();

    /**
     * Returns the whole list in one call and takes no paging arguments, unlike getBlinkMessages.
     */
    @rj4("v1/im/account/getBlackList")
    ApiCall<LoginResponseResult<ArrayList<BlackUser>>> getBlackList();

    @rj4("v1/im/account/blackUser")
    ApiCall<LoginResponseResult> blackUser(@r20 BlackUserRequest blackUserRequest);
    /**
     * blink
     */
    @gy1("v1/web/message/view/blink")
    ApiCall<ResponseResult<BlinkMessageBean>> getBlinkMessages(@r15("pageSize")int pageSize,@r15("pageIndex")int pageIndex,@r15("msgType")int msgType);

    /**
     * 查询对方关注自己的关注
     */
    @rj4("v1/im/onlyAllowAttention/getOtherAttention")
    ApiCall<LoginResponseResult<OtherAttentionState>> getOtherAttention(@r20 OtherAttentionRequest otherAttentionRequest);

    /**
     * The result is a plain string map, so callers read each field by its key.
     */
    @rj4("v1/im/account/createIMUser")
    ApiCall<LoginResponseResult<HashMap<String, String>>> createImUser(@r20 TokenRequest tokenRequest);

    /**
     * 获取未读消息的个数
     */
    @rj4("v1/web/message/view/unread")
    ApiCall<ResponseResult<ImUnreadMessageEntity>> getUnreadMessages();
}
