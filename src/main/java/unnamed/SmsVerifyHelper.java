/*
 * Proves the user holds a mobile number in three steps chained by callbacks: start asks the server
 * to send an SMS code, askCode opens a dialog for the code once sending succeeded, and check
 * submits the code and runs onSuccess only when the server answers with code "0". Set mobile and,
 * if wanted, onSuccess before calling start. Every failure ends in a toast and nothing more.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.bean.SendCodeRequestModule;
import net.torrilor.csdnplus.bean.passport.CheckVerifyRequest;

/**
 * Proves the user owns a mobile number: sends it an SMS code, asks for the code and has the
 * server check it; a code the server accepts runs the success action.
 */
public class SmsVerifyHelper {

    public final Activity activity;
    /**
     * Read both when the send request is built and in the dialog message, so it must be set before
     * start.
     */
    public String mobile;
    public Runnable onSuccess;

    public SmsVerifyHelper(Activity activity) {
        this.activity = activity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void start() {
        SendCodeRequestModule module = new SendCodeRequestModule();
        module.setMobile("0086", mobile);
        module.setType("12");
        CsdnApiClient.requestSendCode((success, response, json) -> {
            // A failed send stops here, so the dialog only appears after the server accepted the
            // send request.
            if (!success) {
                ToastUtils.show("发送失败");
                return;
            }
            askCode();
        }, module);
    }

    public void askCode() {
        EditText input = new EditText(activity);
        // Limits the keyboard to digits; the text is still read as a String.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("短信验证码");
        // The positive button passes the trimmed text, which can be empty. An empty code still
        // goes to check, and the server decides.
        new AlertDialog.Builder(activity)
                .setTitle("验证手机号")
                .setMessage("验证码已发送至 " + mobile)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> check(input.getText().toString().trim()))
                .show();
    }

    public void check(String code) {
        CheckVerifyRequest request = new CheckVerifyRequest();
        // Only the code goes into this request; the mobile number is not sent with it.
        request.verifyCode = code;
        ApiClient.getInstance().checkVerifyCodeMobile(request).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                // A missing body counts as a wrong code, the same as any code other than "0".
                if (response.body() != null && "0".equals(response.body().getCode())) {
                    // onSuccess may be left null, and then an accepted code does nothing visible.
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    ToastUtils.show("验证码错误");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                ToastUtils.show("验证失败");
            }
        });
    }
}
