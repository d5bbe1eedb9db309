/*
 * Shows the result page for a single red packet, filled from intent extras and two asynchronous
 * requests. onCreate binds the views, extends the title bar by the status-bar height and parses
 * the message JSON for the title and amount. It then asks for the sender's profile (avatar and
 * nickname) and for the packet's receive list and expiry time. The packet-list callback sets
 * isReceive and isExpired, and together with isSender, taken from the intent, these choose which
 * single result section becomes visible: the expired notice or the received amount for a
 * recipient, and the returned, waiting or claimed section for the sender.
 */
package net.torrilor.csdnplus.module.im.redenvelope;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.CheckSetNameRequest;
import net.torrilor.csdnplus.module.im.common.entity.ImUserResponse;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketListResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketReceiveEntity;
import net.torrilor.roundview.CircleImageView;

import unnamed.UserSession;
import unnamed.ApiClient;
import unnamed.CallbackMarker;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;

/**
 * 红包领取结果页
 */
public class OpenEnvelopeResultActivity extends BaseActivity {

    View layout_title;


    //发红包人
    CircleImageView civ_head;
    TextView tv_redpacket_title;
    TextView tv_redpacket_nickname;
    LinearLayout ll_fail;  //未领取且已过期

    /**
     * isSender comes from the intent. isReceive is set when the receive list is non-empty, and
     * isExpired is only evaluated when nothing has been received.
     */
    boolean isSender = false;
    boolean isReceive = false;
    boolean isExpired = false;

    //领取结果
    LinearLayout ll_get_result;
    TextView receive_num_tv;

    //自己的话 3个结果  自己 自己超时失效 自己没被领取的

    LinearLayout ll_self_result;  //被领取的结果
    TextView res_name_tv;
    CircleImageView res_civ_head;
    TextView res_time_tv;
    TextView res_num_tv;
    TextView send_num_tv;


    LinearLayout ll_return_result; //没有领取返回
    TextView return_num_tv;
    TextView return_time_tv;

    LinearLayout ll_self_unget_result; //自己没有被领取
    TextView self_unget_num_tv;
    TextView tv_unget_des;


    @Override
    public int getLayoutId() {
        return R.layout.activity_open_red_envelope;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("redenvelope.detail");
        // layout_title must be bound before initStatusBar runs, because initStatusBar reads and
        // resizes its layout params.
        layout_title = (View) findViewById(R.id.layout_title);

        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        res_civ_head = (CircleImageView) findViewById(R.id.res_civ_head);

        tv_redpacket_title = (TextView) findViewById(R.id.tv_redpacket_title);
        tv_redpacket_nickname = (TextView) findViewById(R.id.tv_redpacket_nickname);


        ll_fail = (LinearLayout) findViewById(R.id.ll_fail);

        res_name_tv = (TextView) findViewById(R.id.res_name_tv);


        ll_get_result = (LinearLayout) findViewById(R.id.ll_get_result);
        receive_num_tv = (TextView) findViewById(R.id.receive_num_tv);

        ll_self_result = (LinearLayout) findViewById(R.id.ll_self_result);

        res_time_tv = (TextView) findViewById(R.id.res_time_tv);
        res_num_tv = (TextView) findViewById(R.id.res_num_tv);


        ll_return_result = (LinearLayout) findViewById(R.id.ll_return_result);
        return_num_tv = (TextView) findViewById(R.id.return_num_tv);

        ll_self_unget_result = (LinearLayout) findViewById(R.id.ll_self_unget_result);
        self_unget_num_tv = (TextView) findViewById(R.id.self_unget_num_tv);

        self_unget_num_tv = (TextView) findViewById(R.id.self_unget_num_tv);
        tv_unget_des = (TextView) findViewById(R.id.tv_unget_des);

        send_num_tv = (TextView) findViewById(R.id.send_num_tv);


        return_time_tv = (TextView) findViewById(R.id.return_time_tv);

        initStatusBar();

        // Both branches make the status bar transparent; only the final boolean passed to
        // StatusBarUtils differs between day and night mode.
        if (CSDNApp.isDayMode) {
            StatusBarUtils.setStatusBarColor(OpenEnvelopeResultActivity.this, Color.parseColor("#00000000"), true);
        } else {
            StatusBarUtils.setStatusBarColor(OpenEnvelopeResultActivity.this, Color.parseColor("#00000000"), false);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The click is reported to the tracking helper after finish() has been requested.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        String orderNO = getIntent().getStringExtra("red_packet_orderno");
        String fromId = getIntent().getStringExtra("fromId");
        // The sender is the current user when the fromId extra equals UserSession's user id.
        isSender = getIntent().getStringExtra("fromId").equals(UserSession.getUserId());
        String msgContent = getIntent().getStringExtra("msgContent");

        // msgContent is the chat message as JSON. Its title replaces the layout's default title
        // only when it is non-empty.
        MessageBean messageBean = new Gson().fromJson(msgContent, MessageBean.class);
        //红包title
        if (!TextUtils.isEmpty(messageBean.getTitle())) {
            tv_redpacket_title.setText(messageBean.getTitle());
        }
        // The amount arrives as a numeric string in cents and is divided by 100 to get yuan. For
        // example, "1234" becomes 12.34, and "100" becomes 1.0, which is shown as "1.0" because it
        // is concatenated as a double.
        double money = Double.parseDouble(messageBean.getMoney());
        //分转成元
        double resNum = money / 100;


        // The two requests run independently, so the header (sender info) and the result section
        // can fill in either order.
        getToUserInfo(fromId);


        ApiClient.getPacketService().getPacketList(orderNO).enqueue(new ApiCallback<ResponseResult<LivePacketListResponse>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<LivePacketListResponse>> call, ApiResponse<ResponseResult<LivePacketListResponse>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    List<LivePacketReceiveEntity> entityList = response.body().getData().getReceives();

                    // expireTime is a string of epoch milliseconds. It is compared with
                    // System.currentTimeMillis below and formatted as a date-time for the returned
                    // section.
                    String expireTime = response.body().getData().getRedPacket().getExpireTime();    //红包过期时间

                    if (entityList != null && entityList.size() > 0) {
                        isReceive = true;
                    } else {
                        // Expiry is only checked when nobody has received the packet. A received
                        // packet keeps isExpired false even after its expiry time.
                        if (Long.parseLong(expireTime) < System.currentTimeMillis()) {
                            isExpired = true;
                        }
                    }

                    if (!isSender) { //别人发的红包

                        // A recipient sees the failure section only when the packet is unclaimed
                        // and expired. Every other case, including unclaimed but still valid,
                        // shows the message amount in ll_get_result.
                        if (!isReceive && isExpired) { //未领取且已过期
                            ll_fail.setVisibility(View.VISIBLE);


                        } else {//领取结果

                            ll_get_result.setVisibility(View.VISIBLE);

                            receive_num_tv.setText(resNum + "");
                        }
                    } else {  //自己发红包的

                        // Sender side, three exclusive outcomes: unclaimed and expired shows the
                        // returned amount and expiry time; unclaimed and still valid shows the
                        // waiting text; otherwise the first receive record is shown.
                        if (!isReceive && isExpired) { //没被领取的 没有领取返回这也就是超时未领取

                            ll_return_result.setVisibility(View.VISIBLE);
                            return_num_tv.setText(resNum + "");
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            return_time_tv.setText(format.format(new Date(Long.parseLong(expireTime))));

                        } else if (!isReceive) {

                            //自己没有被领取

                            ll_self_unget_result.setVisibility(View.VISIBLE);
                            tv_unget_des.setVisibility(View.VISIBLE);

                            self_unget_num_tv.setText("红包金额" + resNum + "元，等待对方领取");

                        } else { //红包已被领取


                            ll_self_result.setVisibility(View.VISIBLE);

                            send_num_tv.setText("1个红包共" + resNum + "元");

                            if (entityList != null && entityList.size() > 0) {
                                // Only the first receive record is displayed, which matches the
                                // "1个红包" summary text set just above.
                                LivePacketReceiveEntity entity = entityList.get(0);

                                res_name_tv.setText(entity.getNickname());
                                ImageLoader2.getInstance().load(OpenEnvelopeResultActivity.this, entity.getAvatar(), res_civ_head);
                                //领取时间
                                res_time_tv.setText(entity.getReceiveTime());
                                //领取金额
                                res_num_tv.setText(entity.getMoney() + "元");
                            }


                        }
                    }

                }
            }

            // On a failed packet-list request this callback does nothing, so no result section is
            // made visible and no toast is shown, unlike the user-info request.
            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<LivePacketListResponse>> call, Throwable t) {

            }
        });

    }

    //获取发红包人的信息
    private void getToUserInfo(String toSjId) {
        // An empty sender id skips the request and leaves the header with its layout defaults.
        if (TextUtils.isEmpty(toSjId)) {
            return;
        }
        ApiClient.getService().getUserInfo(new CheckSetNameRequest(toSjId)).enqueue(new ApiCallback<ResponseResult<ImUserResponse>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<ImUserResponse>> call, ApiResponse<ResponseResult<ImUserResponse>> response) {
                // The try/catch means a body whose result is null, or any exception while filling
                // the header, is only printed and does not reach the caller.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ImUserResponse userData = response.body().getResult();
                        ImageLoader2.getInstance().load(OpenEnvelopeResultActivity.this, userData.getAvatarurl(), civ_head);
                        tv_redpacket_nickname.setText(userData.getNickname() + "的红包");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<ImUserResponse>> call, Throwable t) {
                // Only transport failures show the network-error toast. An unsuccessful HTTP
                // response is silently ignored.
                onResponseFailed();

            }
        });
    }

    private void onResponseFailed() {
        ToastUtils.show("网络错误，请重试");
    }

    //标题栏高度加上状态栏高度
    private void initStatusBar() {
        StatusBarUtils.setLightStatusBar(OpenEnvelopeResultActivity.this, true);
        ViewGroup.LayoutParams layoutParams = layout_title.getLayoutParams();
        // Adds the status-bar height to the title bar's current height so the title content sits
        // below a transparent status bar. It runs once from onCreate; a second call would add the
        // height again.
        layoutParams.height = layoutParams.height + StatusBarUtils.getStatusBarHeight(OpenEnvelopeResultActivity.this);
        layout_title.setLayoutParams(layoutParams);
    }
}
