/*
 * Drives phone binding through the one-key login SDK and falls back to the manual binding activity
 * when that fails. onPageData resets state, records trace and page arguments from the extras, and
 * configures the SDK auth page through buildOneKeyAuthUi. SDK callbacks pick the next step: an
 * onLoginError code of 1000 yields a token for bindThirdAccount, code 1011 only reports a skip,
 * and other codes go to fallbackToBindMobile. A "1028" reply from the bind request opens
 * checkAccountConflict, whose merge choice leads through showMergeDialog to mergeAccount. The
 * inherited extras, pageArgs and the two traces are set in onPageData and read by the later steps.
 */
package net.torrilor.csdnplus.utils.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ThirdLoginBindMobileActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.ThirdBindMobileBean;
import net.torrilor.csdnplus.bean.ThirdLoginBean;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.NormalDialogWrapper;
import net.torrilor.csdnplus.dataviews.PrivacyConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BasePageTracker;
import unnamed.DensityUtils4;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.MergeAccountDialog;
import unnamed.MergeConfirmDialog;
import unnamed.ScreenUtils2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 一键绑定手机号，失败时跳转到绑定手机号页面
 */

public class OneKeyBindAuth extends BasePageTracker {

    /**
     * Raised by the close icon on the auth page; the dialog is built on the app's current top
     * activity, not on an activity passed in by the caller.
     */
    public final void showBindMobileHint() {
        Activity activity = CSDNApp.csdnApp.topActivity;
        String content = "根据国家法律法规要求，互动评论等行为需要先绑定手机号。";
        // "bind_type" may be absent, so it is checked for null first, as in
        // buildOneKeyAuthUi.
        Integer bind_type = (Integer) getExtra("bind_type");
        // A bind_type of 2 swaps in the longer warning about an unactivated account; any other
        // value keeps the default text.
        if (bind_type != null && bind_type == 2) {
            content = "您的账号未激活，跳过您将无法进行评论互动，发送和查看消息，以及账号找回等操作，请先进行绑定操作。";
        }
        new NormalDialogWrapper.Builder(activity)
                .setTitle("友情提示")
                .setContent(content)
                .setLeftButton("放弃", v -> {
                    // Giving up counts as skipping the bind, so the skip event is uploaded and
                    // page stats are cleared.
                    reportSkipBind();
                })
                .setRightButton("绑定",null)
                .build()
                .show();
    }

    /**
     * Called from bindThirdAccount on a "1028" reply; the user name from that reply is only
     * forwarded to the merge confirm dialog.
     */
    public final void checkAccountConflict(String mobileUserName) {
        Activity activity = CSDNApp.csdnApp.topActivity;
        MergeAccountDialog mergeAccountDialog = new MergeAccountDialog(activity);
        mergeAccountDialog.setListener(new MergeAccountDialog.MergeAccountListener() {
            @Override
            public void onMergeAccount() {
                // Each choice dismisses the conflict dialog before opening the next screen, so the
                // two are not stacked.
                mergeAccountDialog.dismissSafely();
                showMergeDialog(activity, mobileUserName);
            }

            @Override
            public void onChangeMobile() {
                mergeAccountDialog.dismissSafely();
                // The change-mobile choice opens the manual binding activity with the same extras
                // that started this page.
                startBindMobileActivity(activity);
            }
        });
        mergeAccountDialog.showSafely();
    }

    /**
     * Only the confirm action is wired here; confirming runs mergeAccount on the same activity the
     * conflict dialog used.
     */
    public final void showMergeDialog(Activity activity, String mobileUserName) {
        MergeConfirmDialog mergeConfirmDialog = new MergeConfirmDialog(activity);
        mergeConfirmDialog.setMobileUserName(mobileUserName);
        mergeConfirmDialog.setOnConfirmListener(() -> {
            onMergeConfirmed(activity);
        });
        mergeConfirmDialog.showDialog();
    }

    private void onMergeConfirmed(Activity activity) {
        mergeAccount(activity);
    }

    /**
     * Shown from onRequestResult for request 3 when the result code is not 1.
     */
    public final void showPrivacyConfirm() {
        Activity activity = CSDNApp.csdnApp.topActivity;
        PrivacyConfirmDialog privacyConfirmDialog = new PrivacyConfirmDialog(activity);
        privacyConfirmDialog.setTitleText("绑定手机号需同意协议");
        privacyConfirmDialog.setOnAgreeClickListener(new PrivacyConfirmDialog.ConfirmCallback() {
            @Override
            public void onDisagree() {
                privacyConfirmDialog.dismiss();
            }

            @Override
            public void onAgree() {
                privacyConfirmDialog.dismiss();
                // The SDK checkbox is set to checked before the click is replayed; because
                // setPrivacyState(false) starts it unchecked, reversing the order would repeat the
                // click with the box still unchecked.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                OneKeyLoginManager.getInstance().performLoginClick();
            }
        });
        privacyConfirmDialog.show();
    }

    /**
     * Copies the extras into the intent so the manual binding screen receives the same inputs as
     * this page.
     */
    public final void startBindMobileActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, ThirdLoginBindMobileActivity.class);
            // Null or empty extras give a plain intent with no extras.
            if (extras != null && !extras.isEmpty()) {
                Iterator<Map.Entry<String, Object>> it = extras.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    Object value = entry.getValue();
                    // String, Integer and Boolean are all Serializable, so they are tested first
                    // to use the typed putExtra overloads; an Integer 2 is stored as an int extra
                    // rather than a serialized object. Values of any other non-Serializable type
                    // are dropped.
                    if (value instanceof  String) {
                        intent.putExtra(entry.getKey(), (String) value);
                    } else if (value instanceof  Integer) {
                        intent.putExtra(entry.getKey(), (Integer) value);
                    } else if (value instanceof  Boolean) {
                        intent.putExtra(entry.getKey(), (Boolean) value);
                    } else if (value instanceof  Serializable) {
                        intent.putExtra(entry.getKey(), (Serializable) value);
                    }
                }
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or starting the intent is printed and swallowed, so
            // callers never see it.
            e.printStackTrace();
        }
        // Runs whether or not the activity started.
        clearPageStats();
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, String data) {
        // Only request 3 is handled; every other request code is ignored here.
        if (requestCode == 3) {
            if (resultCode != 1) {
                showPrivacyConfirm();
            }
        }
    }

    @Override
    public void onLoginError(Activity activity, int requestCode, String data) {
        // For 1000 the data is expected to be JSON holding a "token" string.
        if (requestCode == 1000) {
            String token = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Malformed JSON or a missing "token" key throws here, leaving token null; data
                // "{\"token\":\"abc\"}" binds with "abc", while "{}" falls back to manual binding.
                token = jsonObject.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(token)) {
                bindThirdAccount(activity, token);
            } else {
                fallbackToBindMobile(activity,"token解析失败");
            }
        } else if (requestCode == 1011) {
            // 1011 only reports the skip and opens no other screen.
            reportSkipBind();
        } else {
            // fail
            fallbackToBindMobile(activity, data);
        }
    }

    @Override
    public void onPageData(Activity activity, Map<String, Object> extras) {
        // reset runs before the new traces and extras are assigned, so whatever it clears cannot
        // wipe the values set below.
        reset();
        // The current trace is captured as parent before this page's own trace is created.
        parentTrace = AnalysisConstants.getCurrent();
        pageTrace = new PageTrace("onekey.bindPhone");
        this.extras = extras;

        // A wrongly typed extra throws ClassCastException at the casts, which happen before
        // pageArgs is created, so pageArgs then keeps whatever reset left in it.
        try {
            String from = (String) getExtra("bind_source");
            LoginRequestModule trans_entity = (LoginRequestModule) getExtra("trans_entity");
            pageArgs = new HashMap<>();
            if (StringUtils2.isNotEmpty(from)) {
                pageArgs.put("source", from);
            }
            if (trans_entity != null) {
                String openSite = trans_entity.getOpenSite();
                // Any openSite other than "qq", including null, is reported as "wechat"; "qq"
                // gives "qq", "weibo" gives "wechat".
                String userType = "wechat";
                if ("qq".equals(openSite)) {
                    userType = "qq";
                }
                pageArgs.put("userType", userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The UI is built after extras are stored because buildOneKeyAuthUi reads bind_type,
        // bind_action and bind_from through getExtra.
        buildOneKeyAuthUi(activity);
    }

    /**
     * SDK传递给宿主的结果，requestCode 不为1000时跳转到绑定手机号页面
     * @param activity
     * @param requestCode 请求码
     * @param data 消息内容
     */
    @Override
    public void onLoginResult(Activity activity, int requestCode, String data) {
        // A 1000 result does nothing here; token binding in this class starts only from
        // onLoginError.
        if (requestCode != 1000) {
            fallbackToBindMobile(activity, data);
        }
    }

    /**
     * 配置闪验授权页面
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void buildOneKeyAuthUi(Activity activity) {
        int originWidth = ScreenUtils2.getScreenWidth();
        // If px2dip divides by a density of 3, a 1080-pixel screen gives about 360, making the
        // button width below about 296.
        originWidth = DensityUtils4.px2dip(originWidth);  // sdk会转型px
        // Day mode picks the light close icon and background; night mode picks the dark ones.
        Drawable imgCloseDrawable = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.ic_home_close_n_w : R.drawable.ic_home_close_n_b);
        Drawable drawableBg = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.shanyan_bg_expo : R.drawable.shanyan_bg_expo_night);
        Drawable loginBtnDrawable = activity.getResources().getDrawable(R.drawable.one_click_day_login_button_expo);

        Drawable logoDrawable = activity.getResources().getDrawable(R.drawable.ic_onekey_login_logo);
        Drawable uncheckImgPath = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle);
        Drawable checkedImgPath = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle_sel);

        // Inflated without a parent, so the layout params are set explicitly below to make the
        // custom view fill its area.
        View customView = LayoutInflater.from(activity).inflate(R.layout.shanyan_one_key_bind_custom_ui, null);
        ImageView ivClose = customView.findViewById(R.id.iv_one_key_close);
        TextView tvHint = customView.findViewById(R.id.tv_one_key_hint);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        customView.setLayoutParams(layoutParams);
        // The SDK's own nav bar is hidden below, so this icon is the close control; it asks for
        // confirmation through showBindMobileHint instead of closing.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                showBindMobileHint();
            }
        });

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        Integer bind_type = (Integer) getExtra("bind_type");
        // Without bind_type 2 the hint keeps its layout text. With it and an empty bind_action,
        // the text becomes "根据国家法律法规,评论互动等行为先绑定手机号".
        if (bind_type != null && bind_type == 2) {
            String bind_action = (String) getExtra("bind_action");
            if (StringUtils2.isEmpty(bind_action)) {
                bind_action = "评论互动等行为";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("根据国家法律法规,").append(bind_action).append("先绑定手机号");
            String bind_from = (String) getExtra("bind_from");
            if (StringUtils2.isNotEmpty(bind_from) && bind_from.equals("QrScanActivity")) { // 对二维码登录场景 不加后缀
                // For the QR scan source the builder is replaced, so the hint is just bind_action,
                // e.g. "评论互动等行为", with neither prefix nor suffix.
                sb = new StringBuilder(bind_action);
            }
            tvHint.setText(sb);
        }


        // Vertical offsets grow down the page, number 174, slogan 216, button 257, privacy 345, so
        // resizing one element may require shifting those below it. The privacy checkbox starts
        // unchecked.
        builder.setStatusBarHidden(false)
                .setAuthNavHidden(true)
                .setLogoHidden(true)
                .setLightColor(!CSDNApp.isDayMode)
                .setAuthBGImgPath(drawableBg)
                .setNumberColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD7"))
                .setNumberSize(24)
                .setNumberBold(true)
                .setNumFieldOffsetY(174)
                .setSloganTextColor(Color.parseColor(CSDNApp.isDayMode ? "#555666" : "#CCCCD7"))
                .setSloganOffsetY(216)
                .setSloganTextSize(12)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnTextSize(16)
                .setLogBtnWidth(originWidth - 64)
                .setLogBtnHeight(44)
                .setLogBtnImgPath(loginBtnDrawable)
                .setLogBtnOffsetY(257)
                .setAppPrivacyOne("用户服务条款", "https://terms.example/service")
                .setAppPrivacyTwo("隐私政策", "https://privacy.example/policy")
                .setPrivacyText("我已阅读并同意", "、", "和", "", "")
                .setPrivacySmhHidden(false)
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD7"), Color.parseColor("#417AC6"))
                .setPrivacyOffsetY(345)
                .setUncheckedImgPath(uncheckImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setCheckBoxWH(16, 16)
                .setPrivacyOffsetGravityLeft(true)
                .setCheckBoxHidden(false)
                .setcheckBoxOffsetXY(10, 5)
                .setCheckBoxMargin(10, 11, 3, 10)
                .setPrivacyState(false)
                .setOperatorPrivacyAtLast(false)
                .setCheckBoxTipDisable(true)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetX(45)
                .addCustomView(customView, false, false, null);


        ShanYanUIConfig uiConfig = builder.build();
        // The config goes to the shared OneKeyLoginManager instance, the same instance that
        // showPrivacyConfirm later drives.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);
    }

    /**
     * 合并账号
     */
    public final void mergeAccount(Activity activity) {
        // The loading dialog shown here is dismissed in onFailure and at the end of onResponse, so
        // every reply path closes it.
        KeyboardUtils.showLoading(activity, "合并中..");
        ApiCall<LoginResponseResult<ThirdLoginBean>> call = ApiClient.getInstance().mergeThirdAccount();
        call.enqueue(new ApiCallback<LoginResponseResult<ThirdLoginBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdLoginBean>> call, Throwable throwable) {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("合并失败");
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdLoginBean>> call, ApiResponse<LoginResponseResult<ThirdLoginBean>> response) {
                LoginResponseResult<ThirdLoginBean> body = response.body();
                if (body != null) {
                    // Success needs both code "0" and a non-empty token; a "0" reply without a
                    // token only shows a toast and does not complete login.
                    if ("0".equals(body.getCode())) {
                        if (body.getData() != null && StringUtils2.isNotEmpty(body.getData().getToken())) {
                            ToastUtils.show("账号合并成功");
                            LoginNavigator.completeLogin(activity, body.getData().getToken());
                            clearPageStats();
                        } else {
                            ToastUtils.show("获取token失败");
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(body.getMessage())) {
                            // A non-zero code shows the server message when present, otherwise the
                            // generic merge failure text.
                            ToastUtils.show(body.getMessage());
                        } else {
                            ToastUtils.show("合并失败");
                        }
                    }
                } else {
                    ToastUtils.show("合并失败");
                }
                KeyboardUtils.dismissLoading();
            }
        });
    }

    /**
     * The SDK failure paths in this class end here, opening the manual binding activity with the
     * current extras.
     */
    public final void fallbackToBindMobile(Activity activity, String msg) {
        startBindMobileActivity(activity);
    }

    public final void bindThirdAccount(Activity activity, String token) {
        Map<String,Object> params = new HashMap<>();
        // The token from the SDK is sent as the only request parameter, under "token".
        params.put("token", token);
        ApiCall<LoginResponseResult<ThirdBindMobileBean>> call = ApiClient.getInstance().bindMobileByToken(params);
        call.enqueue(new ApiCallback<LoginResponseResult<ThirdBindMobileBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, Throwable throwable) {
                ToastUtils.show("绑定失败");
                hideLoading();
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, ApiResponse<LoginResponseResult<ThirdBindMobileBean>> response) {
                LoginResponseResult<ThirdBindMobileBean> body = response.body();
                if (body != null) {
                    if ("0".equals(body.getCode())) {
                        ToastUtils.show("绑定成功");
                        // On success the loading state is not hidden in this branch; page stats
                        // are cleared.
                        clearPageStats();
                    } else if ("1028".equals(body.getCode())) { // 绑定账号冲突
                        // Loading is hidden before the conflict dialog opens so the dialog is not
                        // covered.
                        hideLoading();
                        checkAccountConflict(body.getData().getMobileUserName());
                    } else {
                        if (StringUtils2.isNotEmpty(body.getMessage())) {
                            ToastUtils.show(body.getMessage());
                        } else {
                            ToastUtils.show("绑定失败");
                        }
                        // Failure, conflict, unknown codes and an empty body all hide loading
                        // after their toast or dialog.
                        hideLoading();
                    }
                } else {
                    ToastUtils.show("绑定失败");
                    hideLoading();
                }
            }
        });
    }

    /**
     * Called when the user gives up in the hint dialog and for SDK code 1011.
     */
    public final void reportSkipBind() {
        // The event is uploaded before clearPageStats runs, so it carries the pageArgs and traces
        // recorded in onPageData.
        LogReportUtils.uploadEvent("pass_bind_phone", pageArgs, pageTrace, parentTrace);
        clearPageStats();
    }
}
