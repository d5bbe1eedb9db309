/*
 * A text view that requests a verification code for the mobile number in its
 * SendCodeRequestModule, then counts down before it allows another request. A Handler on the
 * constructing thread's looper drives the countdown. Each COUNTDOWN_MESSAGE disables the view,
 * shows the seconds left and reschedules itself, until the remaining time reaches zero and the
 * view is re-enabled. setOnClickListener wraps the caller's listener. A click runs that listener,
 * checks the number, its format and the network, starts the countdown and then picks a request by
 * the module's type. A failed send resets the countdown so the user can retry at once.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.SendCodeRequestModule;
import net.torrilor.csdnplus.bean.event.SliderShowEvent;
import net.torrilor.csdnplus.bean.passport.RiskPassportRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.json.JSONException;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CsdnApiClient;
import unnamed.CsdnUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SendVerifyCodeTextView extends AppCompatTextView {
    /**
     * This what-code tags countdown ticks, so removeMessages cancels only those ticks.
     */
    public static final int COUNTDOWN_MESSAGE = 10010;
    public EditText verifyCodeEditText;

    /**
     * One minute in milliseconds; each startCountdown copies it into remainingMillis.
     */
    public long totalMillis = 1000*60;
    public long remainingMillis;
    public long intervalMillis = 1000;

    public Handler handler;
    public SendCodeRequestModule requestModule;
    public Context context;

    public SendVerifyCodeTextView(Context context) {
        super(context);
        this.context = context;
        initHandler();
    }

    public SendVerifyCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHandler();
    }

    public SendVerifyCodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHandler();
    }

    public final void initHandler() {
        requestModule = new SendCodeRequestModule();
        // Looper.myLooper() binds the ticks to the thread that built the view, so the text and
        // enabled updates in handleMessage run on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == COUNTDOWN_MESSAGE) {
                    // Trace with the defaults: 60000 shows 60 and drops to 59000, with the next
                    // tick one second later. The 61st tick sees 0 and restores the button. Display
                    // uses integer division, so a remainder that is not a multiple of 1000 shows
                    // the lower whole second.
                    if (remainingMillis > 0) {
                        SendVerifyCodeTextView.this.setEnabled(false);
                        SendVerifyCodeTextView.this.setText(remainingMillis / 1000 + "秒后可重发");
                        remainingMillis -= intervalMillis;
                        handler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, intervalMillis);
                    } else {
                        SendVerifyCodeTextView.this.setEnabled(true);
                        SendVerifyCodeTextView.this.setText("重新获取动态码");
                    }
                }
            }
        };
    }

    public void resetCountdown() {
        // Zeroing first makes the immediate tick take the re-enable branch. A tick that was
        // already scheduled still arrives later, finds zero and repeats the same reset.
        remainingMillis = 0;
        handler.sendEmptyMessage(COUNTDOWN_MESSAGE);
    }

    public void startCountdown() {
        // The click handler removes pending ticks before calling this. Without that, an older tick
        // chain would keep running alongside the new one and the count would drop twice per
        // second.
        remainingMillis = totalMillis;
        handler.sendEmptyMessage(COUNTDOWN_MESSAGE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the tick chain for the detached view. After a reattach, the view keeps its
        // disabled state and last text until a new start or reset.
        handler.removeMessages(COUNTDOWN_MESSAGE);
    }

    public void setBtnText(String requestBtnText) {
        if (!TextUtils.isEmpty(requestBtnText)) {
            // The call is ignored while a countdown runs, so the seconds text is not overwritten.
            // The label applies only when remainingMillis is 0 or below.
            if (remainingMillis <= 0) {
                this.setText(requestBtnText);
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // A null listener still installs a wrapper, so the click only records tracking. Otherwise
        // the caller's listener runs before any check, and anything it writes into requestModule
        // is seen by the checks below.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener == null){
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                onClickListener.onClick(v);
                // Each guard shows a toast and returns without touching the countdown, so the view
                // stays enabled for another try.
                if (StringUtils2.isEmpty(requestModule.getMobile())) {
                    ToastUtils.show(context.getString(R.string.photo_empty_isnot));
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                if (!CsdnUtils.isPhoneNumberValid(requestModule.getMobile(), requestModule.getCode())) {
                    ToastUtils.show(context.getString(R.string.login_phone_number_notcorrect));
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtils.show(context.getString(R.string.not_net_toast));
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                if (verifyCodeEditText != null) {
                    verifyCodeEditText.requestFocus();
                }
                handler.removeMessages(COUNTDOWN_MESSAGE);
                startCountdown();

                // Types 90001, 90002 and 90003 go through ApiClient with one shared callback.
                // Every other type, including "0", uses CsdnApiClient.requestSendCode below.
                if (String.valueOf(90001).equals(requestModule.getType()) || String.valueOf(90002).equals(requestModule.getType()) || String.valueOf(90003).equals(requestModule.getType())) {
                    ApiCallback apiCallback = new ApiCallback<LoginResponseResult<Object>>() {
                        @Override
                        public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable throwable) {
                            ToastUtils.show("发送失败");
                            resetCountdown();
                        }

                        @Override
                        public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                            // A missing response or body resets the countdown with no toast.
                            if (response == null || response.body() == null) {
                                resetCountdown();
                                return;
                            }
                            String msg;
                            // On success the countdown keeps running. Only a rejected send resets
                            // it, and the toast shows the server's message when there is one.
                            if (response.body().isStatus()) {
                                msg = "发送成功";
                            } else {
                                msg = !TextUtils.isEmpty(response.body().getMessage()) ?
                                        response.body().getMessage() : "发送失败";
                                resetCountdown();
                            }
                            ToastUtils.showText(msg);
                        }
                    };
                    // 90001 and the fallback 90003 both build the request from the mobile number
                    // and the code, but call different endpoints.
                    if (String.valueOf(90001).equals(requestModule.getType())) {
                        ApiClient.getInstance().sendPassportCode(new RiskPassportRequest(requestModule.getMobile(), requestModule.getCode())).enqueue(apiCallback);
                    } else if (String.valueOf(90002).equals(requestModule.getType())) {
                        // Only the mobile number is sent for this type
                        RiskPassportRequest request = new RiskPassportRequest();
                        request.mobile = requestModule.getMobile();
                        ApiClient.getInstance().sendMobileCode(request).enqueue(apiCallback);
                    } else {
                        ApiClient.getInstance().sendPassportVerifyCode(new RiskPassportRequest(requestModule.getMobile(), requestModule.getCode())).enqueue(apiCallback);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    // Returning here keeps the CsdnApiClient request below from also firing.
                    return;
                }
                CsdnApiClient.requestSendCode((aBoolean, sendResult, jsonObject) -> {
                    // The message defaults from the boolean result and is replaced by the
                    // response's message field when that field is present.
                    String msg = aBoolean ? "发送成功" : "发送失败";
                    try {
                        if (jsonObject != null && jsonObject.has("message")) {
                            msg = jsonObject.getString("message");
                        }
                        if (jsonObject == null || !aBoolean) {
                            //发送失败，重新获取动态码
                            resetCountdown();
                        }
                        if (jsonObject != null) {
                            // getString throws JSONException when subCode is absent. The catch
                            // skips the rest of the block, but the toast below still shows msg.
                            String subCode = jsonObject.getString("subCode");
                            // Subcode 1017 on type "0" posts a SliderShowEvent and returns without
                            // a toast. If the send failed, the countdown was already reset above.
                            if (StringUtils.isNotEmpty(subCode) && "1017".equals(subCode)) {
                                if ("0".equals(requestModule.getType())) {
                                    EventBus.getDefault().post(new SliderShowEvent());
                                    AnalysisTrackingUtils.trackRegisterSendVerify();
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtils.show(msg);
                }, requestModule);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * When this field is set, it receives focus each time a send passes the checks.
     */
    public void setVerifyCodeEditText(EditText codeEditText) {
        this.verifyCodeEditText = codeEditText;
    }
}
