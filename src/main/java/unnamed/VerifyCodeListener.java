/*
 * Connects the SMS verification dialog to login. Sending a code requests a type "12" code for the
 * module's user identification and toasts the server's message. Confirming sets login type "4",
 * stores the entered code and retries through LoginNavigator.loginByPhoneCode on the app's top
 * activity. The module is the same instance handleLoginResult received, so its token and fields
 * carry into the retry.
 */
package unnamed;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.SendCodeRequestModule;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeListener implements SmsVerificationDialog.SmsVerificationListener {

    // 持有 LoginRequestModule 引用
    private final LoginRequestModule module;

    public VerifyCodeListener(LoginRequestModule module) {
        this.module = module;
    }

    @Override
    public void onSendCode(String phoneNumber) {
        // 请求发送验证码
        SendCodeRequestModule sendCodeRequestModule = new SendCodeRequestModule();
        if(StringUtils2.isNotEmpty(module.getUserIdentification())){
            sendCodeRequestModule.setUserIdentification((module.getUserIdentification()));
        }
        sendCodeRequestModule.setType("12");
        CsdnApiClient.requestSendCode(new CsdnApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String result, JSONObject jsonObject) {
                // A message field in the response replaces the default success or failure text.
                String message = isSuccess ? "发送成功" : "发送失败";
                if(jsonObject != null){
                    try {
                        if(jsonObject.has("message")){
                            message = jsonObject.getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ToastUtils.showShort(message);
            }
        },sendCodeRequestModule);
    }

    @Override
    public void onConfirm(String inputCode) {
        // 使用验证码登录
        module.setLoginType("4");
        module.setPwdOrVerifyCode(inputCode);
        LoginNavigator.loginByPhoneCode(CSDNApp.csdnApp.topActivity,module);
    }

    @Override
    public void onCancel() {

    }
}
