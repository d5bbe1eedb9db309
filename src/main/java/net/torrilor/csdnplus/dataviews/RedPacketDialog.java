/*
 * Shows a red packet in two stages: a cover with the sender, title and an open button, then an
 * info panel with the amount taken and the list of receivers. bindData stores the packet and mode;
 * if the packet's status is not "unreceived", it goes straight to loading the receiver list.
 * Tapping open spins the button and calls receiveRedPacket, which either loads the list directly
 * or first posts a claim request. The list response hides the cover, stops the spin and fills the
 * info panel through renderReceiveDetail. Remote images and rule links come from a config read in
 * initViews, and state changes go to an optional StateCallback.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ReceiveRedPacketBean;
import net.torrilor.csdnplus.bean.ReceiveRedPacketListBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.RedPacketConfig;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.GetRedPacketAdapter;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.roundview.CircleImageView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseDialog;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.RedPacketConfigHelper;
import unnamed.RotateFlipAnimation;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class RedPacketDialog extends BaseDialog {

    private RelativeLayout coverLayout;
    private CircleImageView sendAvatar;
    private TextView titleText;
    private ImageView openButton;
    private TextView ruleText;
    private FrameLayout infoLayout;
    private CircleImageView receiverAvatar;
    private TextView receiverName;
    private LinearLayout amountLayout;
    private TextView amountText;
    private LinearLayout amountInfoLayout;
    private TextView walletText;
    private LinearLayout pastDueLayout;
    private TextView ruleButton;
    private TextView detailText;
    private RecyclerView receiveList;
    private ImageView closeButton;
    private ImageView headBgImage;
    private ImageView footerBgImage;
    private TextView pastDueText;
    private CSDNEmptyView emptyView;
    private GetRedPacketAdapter adapter;
    private RedPacketBean redPacket;
    /**
     * Optional; receives a status string and a flag that is true after a claim reply and false
     * when the list is rendered.
     */
    private RedPacketView.StateCallback statusListener;
    /**
     * Non-null only while the open button is spinning, and it also serves as the guard that blocks
     * repeated claim requests.
     */
    private RotateFlipAnimation rotateAnimation;
    /**
     * Read once in initViews and may be null, in which case the default images stay and rule links
     * do nothing.
     */
    private RedPacketConfig config;

    /**
     * 业务类型
     * 0:博文 | 1:Blink
     */
    private int mode;

    public RedPacketDialog(@NonNull Context context) {
        super(context);
    }

    public RedPacketDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * For any status other than "unreceived" the claim is skipped: the spin stops and the list
     * loads with null. Otherwise a 200 reply follows the author in mode 0, while any other code
     * stops the spin and toasts the server message. Every code except 500 then reports "received"
     * and loads the list with the claim result, so a 500 leaves the cover showing with the button
     * idle.
     */
    private void receiveRedPacket() {
        if (!"unreceived".equals(this.redPacket.getStatus())) {
            cancelAnimation();
            loadReceiveList(null);
        } else {
            ApiCallback<ResponseResult<ReceiveRedPacketBean>> callback = new ApiCallback<ResponseResult<ReceiveRedPacketBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<ReceiveRedPacketBean>> apiCall, ApiResponse<ResponseResult<ReceiveRedPacketBean>> response) {
                    ResponseResult<ReceiveRedPacketBean> result = response.body();
                    if (result != null) {
                        int code = result.code;
                        if (code == 200) {
                            if (mode == 0) {
                                followAuthor();
                            }
                        } else {
                            cancelAnimation();
                            String msg = result.msg;
                            if (StringUtils2.isNotEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                        if (code != 500) {
                            if (statusListener != null) {
                                statusListener.onStateChanged("received", true);
                            }
                            loadReceiveList(result);
                        }
                    } else {
                        cancelAnimation();
                        ToastUtils.show("领取失败");
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<ReceiveRedPacketBean>> apiCall, Throwable throwable) {
                    cancelAnimation();
                    ToastUtils.show("网络异常");
                }
            };
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", redPacket.getOrderNo());
            // Only mode 1 adds the blink and comment ids; every other mode sends the order number
            // alone.
            if (mode == 1) {
                params.put("blinkId", redPacket.getResId());
                params.put("commentId", redPacket.getCommentId());
            }
            ApiClient.getService().receiveRedPacket(params).enqueue(callback);
        }
    }

    /**
     * Called after a successful claim; it returns early when the author is the current user, and
     * the result callbacks ignore both outcomes.
     */
    private void followAuthor() {
        if (UserSession.isCurrentUser(redPacket.getAuthor())) {
            return;
        }
        FollowHelper.requestFollow(redPacket.getAuthor(), "BLOG_DETAIL_COMMENT_ENVELOPE", redPacket.getResId(),
                "", "", "", false, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    /**
     * responseResult is the claim reply, or null when no claim was made, and it is only forwarded
     * to renderReceiveDetail. The empty view shows loading first and is hidden only by a
     * successful render, so on any failure it switches to its no-data state instead.
     */
    private void loadReceiveList(ResponseResult<ReceiveRedPacketBean> responseResult) {
        ApiCall<ResponseResult<ReceiveRedPacketListBean>> getReceiveListCall = ApiClient.getService().getReceiveList(redPacket.getOrderNo());
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading(false);
        getReceiveListCall.enqueue(new ApiCallback<ResponseResult<ReceiveRedPacketListBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ReceiveRedPacketListBean>> apiCall, ApiResponse<ResponseResult<ReceiveRedPacketListBean>> response) {
                // The spin stops and the cover hides on every reply, so the info panel replaces
                // the cover once the list call returns.
                cancelAnimation();
                coverLayout.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().code == 200 && response.body().data != null) {
                        ReceiveRedPacketListBean bean = response.body().data;
                        renderReceiveDetail(bean, responseResult);
                    } else {
                        if (StringUtils2.isNotEmpty(response.body().msg)) {
                            ToastUtils.show(response.body().msg);
                        }
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
                infoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ReceiveRedPacketListBean>> apiCall, Throwable throwable) {
                showEmptyState();
                cancelAnimation();
                coverLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setStatusListener(RedPacketView.StateCallback statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Needs initViews to have run, since it writes into views found there; a null packet leaves
     * the dialog untouched. Any mode other than 0 picks the blink rule text, here and in
     * openRuleUrl, while claim parameters are extended only for exactly 1.
     */
    public void bindData(RedPacketBean redPacket, int mode) {
        if (redPacket == null) {
            return;
        }
        this.mode = mode;
        this.redPacket = redPacket;
        Glide.with(context).load(this.redPacket.getUserAvatar()).into(sendAvatar);
        titleText.setText(this.redPacket.getCredPacketTitle());

        if (!"unreceived".equals(this.redPacket.getStatus())) {
            coverLayout.setVisibility(View.GONE);
            loadReceiveList(null);
        }

        int ruleResourceId = mode == 0 ? R.string.str_red_packet_blog_rule : R.string.str_red_packet_blink_rule;
        String rule = context.getResources().getString(ruleResourceId);
        int length = rule.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(rule);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openRuleUrl();

                ASMProbeHelp.getInstance().trackViewOnClick(widget,false);


            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(RedPacketDialog.this.context.getResources().getColor(R.color.white));
                ds.setUnderlineText(true);
            }
        }, length - 2, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the press colour on the link, and LinkMovementMethod is
        // what lets the span receive taps.
        ruleText.setHighlightColor(Color.TRANSPARENT);
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        ruleText.setHintTextColor(context.getResources().getColor(android.R.color.transparent));

        ruleText.setText(spannableString);
    }

    /**
     * Clearing the view animation and nulling the field re-arms the open button for another tap.
     */
    private void cancelAnimation() {
        if (rotateAnimation != null) {
            openButton.clearAnimation();
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    /**
     * Example: receiveAmount 3, sendAmount 10, receiveMoney 1.5 and totalMoney 5 give
     * "已领取3/10个,共1.5/5元".
     */
    private StringBuilder buildReceivedText(ReceiveRedPacketListBean bean) {
        return new StringBuilder()
                .append("已领取").append(bean.receiveAmount)
                .append("/").append(bean.sendAmount)
                .append("个,共")
                .append(bean.receiveMoney).append("/").append(bean.totalMoney).append("元");
    }

    private StringBuilder buildSentText(ReceiveRedPacketListBean bean) {
        StringBuilder builder = new StringBuilder(bean.sendAmount)
                .append("个红包,")
                .append(bean.redPacket.showCompleteTime).append("被抢光");
        return builder;
    }

    /**
     * Blog mode uses config.blog and every other mode uses config.blink; nothing opens without a
     * config, a rule or a non-empty URL. The context must be an Activity for the cast.
     */
    private void openRuleUrl() {
        if (config == null) {
            return;
        }
        RedPacketConfig.RedPacketRule rule;
        if (mode == 0) {
            rule = config.blog;
        } else {
            rule = config.blink;
        }
        if (rule != null && StringUtils2.isNotEmpty(rule.ruleUrl)) {
            DeepLinkRouter.openUrl((Activity) context, rule.ruleUrl, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_packet;
    }

    @Override
    public void initViews() {
        coverLayout = findViewById(R.id.rl_red_packet_cover);
        sendAvatar = findViewById(R.id.iv_send_red_packet_user_avatar);
        titleText = findViewById(R.id.tv_red_packet_title);
        openButton = findViewById(R.id.iv_red_packet_open);
        ruleText = findViewById(R.id.tv_red_packet_cover_rule);
        infoLayout = findViewById(R.id.fl_red_packet_info);
        receiverAvatar = findViewById(R.id.iv_get_send_red_packet_user_avatar);
        receiverName = findViewById(R.id.tv_get_send_red_packet_name);
        amountLayout = findViewById(R.id.ll_get_red_packet_amount);
        amountText = findViewById(R.id.tv_get_red_packet_amount);
        amountInfoLayout = findViewById(R.id.ll_get_red_packet_amount_info);
        walletText = findViewById(R.id.tv_get_red_packet_wallet);
        pastDueLayout = findViewById(R.id.ll_get_red_packet_past_due);
        ruleButton = findViewById(R.id.tv_get_red_packet_rule);
        detailText = findViewById(R.id.tv_get_red_packet_detail);
        receiveList = findViewById(R.id.recycle_red_packet_list);
        closeButton = findViewById(R.id.iv_red_packet_close);
        headBgImage = findViewById(R.id.iv_red_packet_display_head_bg);
        footerBgImage = findViewById(R.id.iv_red_packet_display_footer_bg);
        pastDueText = findViewById(R.id.tv_get_red_packet_past_due);
        emptyView = findViewById(R.id.view_red_packet_empty);
        receiveList.setLayoutManager(new LinearLayoutManager(context));

        bindListeners();

        config = RedPacketConfigHelper.getConfig();

        // Each image replaces the layout default only when both its style entry and a non-empty
        // image URL are present.
        if (config != null && config.app != null) {
            RedPacketConfig.RedPacketSty openSty = config.app.preOpenSty;
            RedPacketConfig.RedPacketSty openBtnSty = config.app.preOpenBtnSty;
            RedPacketConfig.RedPacketSty footerSty = config.app.preFooterSty;

            if (openSty != null && StringUtils2.isNotEmpty(openSty.background_image)) {
                Glide.with(context).load(openSty.background_image).into(headBgImage);
            }

            if (footerSty != null && StringUtils2.isNotEmpty(footerSty.background_image)) {
                Glide.with(context).load(footerSty.background_image).into(footerBgImage);
            }

            if (openBtnSty != null && StringUtils2.isNotEmpty(openBtnSty.background_image)) {
                Glide.with(context).load(openBtnSty.background_image).into(openButton);
            }

        }
    }

    /**
     * A fixed 320dp by 509dp dialog, converted to pixels for the screen.
     */
    @Override
    public int getWindowHeight() {
        return DensityUtils4.dp2px(509f);
    }

    @Override
    public int getWindowWidth() {
        return DensityUtils4.dp2px(320f);
    }

    /**
     * With myReceiveMoney set, the amount rows and the progress text show. Otherwise "completed"
     * shows the sold-out line, and "expired" shows the progress text plus an expiry note. Any
     * other status shows the progress text. If the claim reply carried code 400108104 with a
     * message, that message also appears in the past-due line.
     */
    private void renderReceiveDetail(ReceiveRedPacketListBean bean, ResponseResult<ReceiveRedPacketBean> responseResult) {
        if (statusListener != null) {
            statusListener.onStateChanged(bean.status, false);
        }

        if (StringUtils2.isNotEmpty(bean.myReceiveMoney)) {
            amountText.setText(bean.myReceiveMoney);
            amountLayout.setVisibility(View.VISIBLE);
            amountInfoLayout.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.VISIBLE);
            pastDueLayout.setVisibility(View.GONE);
            detailText.setText(buildReceivedText(bean));
        } else {
            //隐藏领取金额数据,显示过期信息
            amountLayout.setVisibility(View.GONE);
            amountInfoLayout.setVisibility(View.GONE);
            pastDueLayout.setVisibility(View.VISIBLE);
            if ("completed".equals(bean.status)) {
                detailText.setVisibility(View.GONE);
                pastDueText.setText(buildSentText(bean));
            } else if ("expired".equals(bean.status)) {
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(buildReceivedText(bean));
                // When isCurrentUser matches the sender's user name, the longer refund wording is
                // shown.
                if (UserSession.isCurrentUser(redPacket.getUserName())) {
                    pastDueText.setText("该红包已过期,剩余红包已退回余额");
                } else {
                    pastDueText.setText("该红包已过期");
                }
            } else {
                amountLayout.setVisibility(View.GONE);
                pastDueLayout.setVisibility(View.GONE);
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(buildReceivedText(bean));
                if (responseResult != null && responseResult.code == 400108104) {
                    if (StringUtils2.isNotEmpty(responseResult.msg)) {
                        pastDueLayout.setVisibility(View.VISIBLE);
                        pastDueText.setText(responseResult.msg);
                    }
                }
            }
        }

        Glide.with(context).load(redPacket.getUserAvatar()).into(receiverAvatar);
        receiverName.setText(redPacket.getSendNickname() + "发出的红包");
        // With a null or empty receiver list, any adapter set earlier stays attached.
        if (bean.receives != null && !bean.receives.isEmpty()) {
            adapter = new GetRedPacketAdapter(context, bean.receives);
            receiveList.setAdapter(adapter);
        }
        // Hidden only here, after a successful render; the failure paths leave it visible in its
        // no-data state.
        emptyView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> {
            dismissSafely();

            ASMProbeHelp.getInstance().trackViewOnClick(v,false);

        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPacket == null) {
                    ToastUtils.show("红包信息异常");

                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }

                // Taps during a spin do nothing, so this button cannot start a second claim while
                // one is pending.
                if (rotateAnimation == null) {
                    // The pivot is the button's centre, measured at tap time; the 360-degree turn
                    // repeats forever, 900ms per turn, until cancelAnimation.
                    final float centerX = openButton.getWidth() / 2.0f;
                    final float centerY = openButton.getHeight() / 2.0f;
                    rotateAnimation = new RotateFlipAnimation(0, 360, centerX, centerY, 0.0f, RotateFlipAnimation.ROTATE_Y_AXIS, true);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setDuration(900);
                    openButton.startAnimation(rotateAnimation);
                    receiveRedPacket();
                }

                ASMProbeHelp.getInstance().trackViewOnClick(v,false);


            }
        });

        walletText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast, as in openRuleUrl.
                DeepLinkRouter.openUrl((Activity) context, "https://i.app.example/m/#/wallet/index", null);

                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRuleUrl();

                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * Leaves the empty view visible, showing its no-data state.
     */
    private void showEmptyState() {
        emptyView.showNoData();
    }
}
