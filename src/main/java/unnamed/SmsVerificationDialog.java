/*
 * Dialog for entering an SMS verification code: the constructor sets the layout, looks up the
 * views, then wires the click and text listeners, which need those views. Tapping get-code starts
 * a 60-second countdown that disables that view and notifies the listener with the phone number.
 * Confirm passes the trimmed code, while close or the root area cancels. Dismissal and window
 * detach both stop the countdown.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class SmsVerificationDialog extends Dialog implements View.OnClickListener {
    
    public LinearLayout contentLayout;
    public ImageView closeButton;
    public TextView titleView;
    public TextView phoneView;
    public EditText codeInput;
    public TextView getCodeView;
    public TextView warningView;
    public Button confirmButton;
    
    public Context context;
    public SmsVerificationListener listener;
    /**
     * Masked default that is sent to onSendCode until setPhoneNumber replaces it; the phone view
     * text is only set by setPhoneNumber.
     */
    private String phoneNumber = "188****8888";
    
    // 倒计时相关
    public CountDownTimer countDownTimer;
    /**
     * True while the countdown runs; it blocks a second timer and makes get-code clicks do
     * nothing.
     */
    public boolean counting = false;
    /**
     * Both animators are cancelled on window detach when non-null and running.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator valueAnimator;
    
    public SmsVerificationDialog(Context context) {
        super(context, R.style.AffirmDialog);
        this.context = context;
        setContentView(net.torrilor.csdnplus.R.layout.dialog_sms_verification);
        // initViews must run before the listener setup, which dereferences the view fields.
        initViews();
        setupClickListeners();
        addInputWatcher();
    }
    
    private void setupClickListeners() {
        closeButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(net.torrilor.csdnplus.R.id.rl_root).setOnClickListener(this);
    }
    
    @Override
    public void dismiss() {
        // The countdown is stopped first so the timer no longer updates the get-code view once the
        // dialog closes.
        stopCountDown();
        super.dismiss();
    }
    
    public final void initViews() {
        contentLayout = findViewById(net.torrilor.csdnplus.R.id.ll_content);
        closeButton = findViewById(cn.haorui.sdk.R.id.iv_close);
        titleView = findViewById(cn.haorui.sdk.R.id.tv_title);
        phoneView = findViewById(net.torrilor.csdnplus.R.id.tv_phone_number);
        codeInput = findViewById(net.torrilor.csdnplus.R.id.et_verification_code);
        getCodeView = findViewById(net.torrilor.csdnplus.R.id.tv_get_code);
        warningView = findViewById(net.torrilor.csdnplus.R.id.tv_warning_message);
        confirmButton = findViewById(net.torrilor.csdnplus.R.id.btn_confirm);
        
        // Runs after the lookups because it reads codeInput.
        checkCodeInput();
    }
    
    /**
     * 设置手机号码
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The text updates only when the view was found; the stored number is used either way.
        if (phoneView != null) {
            phoneView.setText("短信验证码至 " + phoneNumber);
        }
    }
    
    /**
     * 设置监听器
     */
    public void setListener(SmsVerificationListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置警告信息
     */
    public void setWarningMessage(String message) {
        if (warningView != null) {
            warningView.setText(message);
        }
    }
    
    /**
     * 添加输入框监听器
     */
    public final void addInputWatcher() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCodeInput();
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        // A start while already counting returns at once, so the running timer is never replaced.
        if (counting) return;
        
        counting = true;
        getCodeView.setEnabled(false);
        getCodeView.setTextColor(context.getResources().getColor(net.torrilor.csdnplus.R.color.color_999999));
        
        // 60000 ms in total with a 1000 ms tick; integer division shows 59400 ms left as
        // "59s后重新获取".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                getCodeView.setText(seconds + "s后重新获取");
            }
            
            @Override
            public void onFinish() {
                // Finishing clears the flag and restores the view's enabled state, color and label
                // so another code can be requested.
                counting = false;
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(context.getResources().getColor(net.torrilor.csdnplus.R.color.color_007AFF));
                getCodeView.setText("获取验证码");
            }
        }.start();
    }
    
    /**
     * 停止倒计时
     */
    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the timer and clearing the flag let startCountDown run again; the get-code
            // view's enabled state and text are left unchanged.
            countDownTimer = null;
        }
        counting = false;
    }
    
    /**
     * 检查验证码输入框的内容
     */
    public final void checkCodeInput() {
        codeInput.getText().toString().trim().isEmpty();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close and root branches share the same cancel-then-dismiss steps.
        if (id == cn.haorui.sdk.R.id.iv_close) {
            // 关闭按钮
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == net.torrilor.csdnplus.R.id.tv_get_code) {
            // 获取验证码按钮
            if (!counting) {
                // The countdown starts before onSendCode is called, and the toast shows whether or
                // not a listener is set.
                startCountDown();
                if (listener != null) {
                    listener.onSendCode(phoneNumber);
                }
                ToastUtils.show("验证码已发送");
            }
        } else if (id == net.torrilor.csdnplus.R.id.btn_confirm) {
            // 确认按钮
            String code = codeInput.getText().toString().trim();
            // An empty or whitespace-only code shows a toast and returns early, so the click is
            // tracked here instead of at the end.
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (listener != null) {
                listener.onConfirm(code);
            }
            // dismiss follows onConfirm, and it also stops any running countdown.
            dismiss();
        } else if (id == net.torrilor.csdnplus.R.id.rl_root) {
            // 点击空白处关闭
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
        // Every branch that does not return reaches this tracking call exactly once, including
        // unmatched ids.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animators and the timer are cancelled on detach so nothing keeps updating views after
        // the window is gone.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        stopCountDown();
    }
    
    /**
     * Callbacks for sending, confirming and cancelling; each call is skipped when no listener is
     * set.
     */
    public interface SmsVerificationListener {
        void onSendCode(String phoneNumber);
        void onConfirm(String code);
        void onCancel();
    }
}
