/*
 * Lets the user send a red envelope to the one user named by the "toUsername" intent extra, with
 * an amount and an optional greeting. An input filter limits what can be typed, and a text watcher
 * turns the amount into the shared flags canPost and showTip, which drive the tip view and the
 * send button. Each resume fetches the balance and recomputes the same flags against the amount
 * already typed. Tapping send runs sendPacket, which checks the limits and posts a request. On
 * success it builds a chat message and closes the screen.
 */
package net.torrilor.csdnplus.module.im.redenvelope;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.im.SendMsgManager;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketRequest;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketResponse;
import net.torrilor.csdnplus.module.im.common.entity.ImUserAmountEntity;
import net.torrilor.roundview.RoundLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.DeepLinkRouter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

public class SendEnvelopeActivity extends BaseActivity {

    EditText edit_content;
    EditText etit_num;
    TextView tv_num;
    RoundLinearLayout recharge_ll;
    LinearLayout send_ll;
    View layout_title;

    /**
     * Recipient taken from the intent. It is the direct recipient of the request and both the
     * to-id and to-name of the chat message.
     */
    String toUsername;
    /**
     * True only when the typed amount is above zero and not above the balance. Both the text
     * watcher and the balance callback set it.
     */
    boolean canPost = false;
    /**
     * Set just before the send request and cleared when it fails, so repeated taps cannot post a
     * second request while one is pending.
     */
    boolean sending = false;


    /**
     * Balance after dividing the server value by 100. It stays 0 until the first balance response
     * arrives, so no amount can be posted before then.
     */
    double userMoneyCount = 0;
    /**
     * Amount currently typed, or 0 when the field is empty.
     */
    double currentMoneyCount = 0;

    View showTipView;
    TextView usermoneycount_tv;

    /**
     * True when the typed amount exceeds the balance; it controls the visibility of showTipView.
     */
    boolean showTip = false;
    /**
     * Server send amount divided by 100. sendPacket adds it to the typed amount and checks the
     * total against 500.
     */
    double sendAmount = 0.0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("send.redenvelope");
        layout_title = findViewById(R.id.layout_title);
        showTipView = findViewById(R.id.showTip);
        usermoneycount_tv = findViewById(R.id.usermoneycount_tv);
        edit_content = findViewById(R.id.edit_content);
        etit_num = findViewById(R.id.etit_num);
        tv_num = findViewById(R.id.tv_num);
        recharge_ll = findViewById(R.id.recharge_ll);
        send_ll = findViewById(R.id.send_ll);
        if (CSDNApp.isDayMode) {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), true);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), false);
        }
        toUsername = getIntent().getStringExtra("toUsername");
        // The decimal-number keyboard only limits the characters offered. Value and precision
        // checks are done by the filter set at the end of onCreate.
        etit_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        recharge_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openUrl(SendEnvelopeActivity.this, "https://account.example/#/wallet/balance/recharge", null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        send_ll.setOnClickListener(v -> {
            sendPacket();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        etit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_num.setText(etit_num.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as zero. Text such as "0." produced by the filter parses
                // as 0.
                double m = TextUtils.isEmpty(s.toString().trim()) ? 0 : Double.parseDouble(s.toString().trim());
                // For example, with a balance of 50, typing 60 gives canPost false and showTip
                // true, so the tip shows and the button becomes translucent and unclickable.
                canPost = m > 0 && m <= userMoneyCount;
                currentMoneyCount = m > 0 ? m : 0;
                showTip = currentMoneyCount > userMoneyCount;
                if (showTip) {
                    showTipView.setVisibility(View.VISIBLE);
                } else {
                    showTipView.setVisibility(View.GONE);
                }
                if (canPost) {
                    send_ll.setBackgroundColor(Color.parseColor("#FC5531"));
                    send_ll.setClickable(true);
                } else {
                    // Same colour as the enabled state but with an alpha prefix, marking the
                    // button as disabled.
                    send_ll.setBackgroundColor(Color.parseColor("#4dFC5531"));
                    send_ll.setClickable(false);
                }
                tv_num.setText(etit_num.getText().toString().trim());
            }
        });
        // Admits values from 0 to 200 with at most two decimals.
        etit_num.setFilters(new InputFilter[]{new InputFilterMinMax(0, 200)});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_red_envelope;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the balance each time the screen resumes, so the flags reflect the latest
        // balance.
        getUserAmount();
    }


    /**
     * Accepts or rejects each edit by building the text the edit would produce and checking its
     * decimals and numeric range.
     */
    public class InputFilterMinMax implements InputFilter {

        private float min, max;

        public InputFilterMinMax(float min, float max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Float.valueOf(min);
            this.max = Float.valueOf(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A dot typed into an empty field becomes "0.", so the text never starts with a
                // bare dot.
                if (".".equals(source) && dest.toString().length() == 0) {
                    return "0.";
                }
                // The text as it would look after the edit: the part before the replaced span, the
                // new characters, and the part after.
                String result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                if (result.contains(".")) {
                    int index = result.indexOf(".");
                    String mNumber = result.substring(index);
                    // mNumber includes the dot, so a length over 3 means the edit would leave more
                    // than two decimals, and it is rejected.
                    if (mNumber.length() > 3) {
                        return "";
                    }
                }

                // Returning null keeps the edit. Returning "" drops the inserted characters, but a
                // deletion inserts nothing, so deletions still go through. Deleting the dot from
                // "20.5" leaves "205", and clearing the field makes the parse throw and land in
                // the catch.
                float input = Float.parseFloat(result);
                if (isInRange(min, max, input))
                    return null;
                else
                    ToastUtils.show("单个红包不可超过" + max + "元");
            } catch (Exception nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        private boolean isInRange(float a, float b, float c) {
            // Bounds may come in either order and both ends are inclusive. With (0, 200), both 0
            // and 200 pass.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    private void getUserAmount() {
        ApiClient.getInstance().getUserAmount(UserSession.getUsername()).enqueue(new ApiCallback<ResponseResult<ImUserAmountEntity>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<ImUserAmountEntity>> call, ApiResponse<ResponseResult<ImUserAmountEntity>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ImUserAmountEntity data = response.body().data;
                        // Amounts arrive as strings in hundredths, so "12345" becomes 123.45.
                        userMoneyCount = Double.parseDouble(data.getAvailableAmount()) / 100;
                        sendAmount = Double.parseDouble(data.getSendAmount()) / 100;
                        // Recomputed with the amount already in the field, since the balance can
                        // change while the typed text stays the same.
                        canPost = currentMoneyCount > 0 && currentMoneyCount <= userMoneyCount;
                        showTip = currentMoneyCount > userMoneyCount;
                        if (showTip) {
                            showTipView.setVisibility(View.VISIBLE);
                        } else {
                            showTipView.setVisibility(View.GONE);
                        }
                        usermoneycount_tv.setText(userMoneyCount + "");// 可用金额
                        if (canPost) {
                            send_ll.setBackgroundColor(Color.parseColor("#FC5531"));
                            send_ll.setClickable(true);
                        } else {
                            send_ll.setBackgroundColor(Color.parseColor("#4dFC5531"));
                            send_ll.setClickable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<ImUserAmountEntity>> call, Throwable t) {

            }
        });
    }

    private int digits = 2;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

    private void sendPacket() {
        // Ignores taps while a request is pending or when the flags do not allow posting.
        if (sending || !canPost) {
            return;
        }
        boolean postable = true;
        // The input filter can be bypassed by a deletion, for example "205" as above, so the 200
        // cap is checked again here.
        if (currentMoneyCount > 200) {
            ToastUtils.show("'单个红包不可超过200元'");
            postable = false;
        }
        // With 450 already sent and 60 typed, the total is 510, above 500. The remaining quota is
        // 50, shown as "50.00". If the sent total is already over 500, the quota is clamped to 0.
        if (currentMoneyCount + sendAmount > 500) {
            double ala = 500 - sendAmount;
            if (ala < 0) {
                ala = 0;
            }
            String s = decimalFormat.format( ala);
            ToastUtils.show("您每天可以发送500元红包，剩余额度" + (ala == 0 ? "0.00" : s));
            postable = false;
        }

        if (postable) {
            sending = true;
            // Sent in hundredths as an integer string. Rounding matters because 0.29 * 100 is
            // 28.999999999999996 in double, which a plain cast would turn into 28 instead of 29.
            String money = ((int) Math.round(currentMoneyCount * 100)) + "";
            //网络请求支付
            long expireTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);

            ImSendRedPacketRequest imSendRedPacketRequest = new ImSendRedPacketRequest();
            imSendRedPacketRequest.setUsername(UserSession.getUsername());
            imSendRedPacketRequest.setLoginUsername(UserSession.getUsername());
            imSendRedPacketRequest.setSendAmount(1);
            imSendRedPacketRequest.setMoney(money);
            imSendRedPacketRequest.setBizNo("im");
            imSendRedPacketRequest.setMediaType(1);
            imSendRedPacketRequest.setPlatform("front");
            imSendRedPacketRequest.setRedPacketType(0);
            imSendRedPacketRequest.setDirect(true);
            imSendRedPacketRequest.setDirectUsernames(toUsername);
            imSendRedPacketRequest.setAutoReceive(false);
            imSendRedPacketRequest.setState(true);
            imSendRedPacketRequest.setExpireTime(expireTime);
            ApiClient.getInstance().sendRedPacket(imSendRedPacketRequest).enqueue(new ApiCallback<ResponseResult<ImSendRedPacketResponse>>() {
                @Override
                @CallbackMarker
                public void onResponse(ApiCall<ResponseResult<ImSendRedPacketResponse>> call, ApiResponse<ResponseResult<ImSendRedPacketResponse>> response) {
                    try {
                        // Success needs a successful HTTP status, a body with code 200 and
                        // non-null data. Anything else takes the error branch.
                        if (response.isSuccessful() && response.body() != null && response.body().code == 200 && response.body().data != null) {
                            ImSendRedPacketResponse data = response.body().data;

                            String blessingWord = edit_content.getText().toString().trim();
                            if (blessingWord.isEmpty()) {
                                // Default greeting used when the field is left blank.
                                blessingWord = "恭喜发财，大吉大利";
                            }
                            sendRedPacketMsg(data, expireTime, blessingWord, money);

                        } else {
                            // Clears the flag so the user can retry. The server's message is shown
                            // when a body exists, otherwise a fixed failure text.
                            sending = false;
                            ToastUtils.show(response.body() != null ? response.body().message : "发送失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                @CallbackMarker
                public void onFailure(ApiCall<ResponseResult<ImSendRedPacketResponse>> call, Throwable t) {
                    // A transport failure only re-enables sending, with no message to the user.
                    sending = false;
                }
            });
        }
    }


    /**
     * Turns the server's order data into an outgoing chat message from the current user, hands it
     * to SendMsgManager and closes the screen.
     */
    private void sendRedPacketMsg(ImSendRedPacketResponse data, long expireTime, String blessingWords, String money) {
        ChatBean chatBean = new ChatBean();
        chatBean.setIsMe(1);
        chatBean.setFromAvatar(UserDetailPrefs.getAvatar());
        chatBean.setFromName(UserDetailPrefs.getNickname());
        chatBean.setFromId(UserSession.getUsername());
        chatBean.setToId(toUsername);
        chatBean.setToName(toUsername);
        chatBean.setChatType(1);
        chatBean.setMsgType(3);
        // Send time is the current epoch milliseconds as a string.
        chatBean.setSendTime(System.currentTimeMillis() + "");
        chatBean.setSendStatus(1);
        chatBean.setLocalMessageType("SEND_REDENVELOPE");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "redPacket");
            jsonObject.put("fromNickname", UserSession.getUsername());
            jsonObject.put("endTime", expireTime);
            jsonObject.put("title", blessingWords);
            // The greeting is stored twice: alone as the title, and with a bracketed label in
            // front as the content.
            jsonObject.put("content", "[私信红包]" + blessingWords);
            // Same hundredths string as in the request, for example "29" for 0.29.
            jsonObject.put("money", money);
            jsonObject.put("payOrderNo", data.getPayOrderNo());
            jsonObject.put("orderNo", data.getOrderNo());
            jsonObject.put("startTime", data.getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatBean.setMsgContent(jsonObject.toString());
        SendMsgManager.getInstance().sendMessage(chatBean, false);
        // The screen closes with sending still true, so no second send can start from this
        // instance.
        finish();
    }
}
