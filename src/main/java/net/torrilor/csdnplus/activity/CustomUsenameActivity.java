/*
 * Lets a user whose login data arrives as a LoginRequestModule pick a username before
 * registration, or skip picking one. The intent extra trans_entity supplies that data. The confirm
 * and skip clicks each copy it into a fresh request for LoginHelper.register, and only confirm
 * adds the typed name. Both clicks first pass a network check that shows an offline toast instead
 * of running. The activity listens on the event bus for LoginFailMsg to show registration errors,
 * so it registers in onCreate and unregisters in onDestroy.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import make.more.r2d2.round_corner.RoundText;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.event.LoginFailMsg;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EventBusHelper;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginHelper;
import unnamed.NeedNetAspect;
import unnamed.NetworkUtils;
import unnamed.ProceedingJoinPoint;
import unnamed.ToastUtils2;

@NBSInstrumented
public class CustomUsenameActivity extends BaseActivity implements TextWatcher {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * CustomUsenameActivity_ViewBinding, and are null before that call and after unbind.
     */
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_confirm)
    RoundText tvConfirm;

    /**
     * Must be non-null whenever registerUser runs, because each getter call there dereferences it.
     */
    LoginRequestModule loginModule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_username;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must run before loadTransEntity, which attaches the text watcher to etUsername.
        ButterKnife.bind(this);

        // The bus delivers LoginFailMsg to onRegisterFail; the matching unregister in onDestroy
        // makes the bus drop its reference to the finished screen.
        EventBusHelper.getDefault().register(this);

        loadTransEntity();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.getDefault().unregister(this);
    }

    private void loadTransEntity() {
        if (null != getIntent() && getIntent().hasExtra("trans_entity")) {
            loginModule = (LoginRequestModule) getIntent().getSerializableExtra("trans_entity");
        }

        // A missing or null extra finishes the screen. finish() does not return from this method,
        // so the watcher below is still attached.
        if (null == loginModule) {
            finish();
        }

        etUsername.addTextChangedListener(this);
    }


    /**
     * Builds a new request from the five account fields of loginModule rather than reusing it, and
     * sets the username only when it is non-empty. Skip passes "", so that request carries no
     * username.
     */
    private void registerUser(String username) {
        LoginRequestModule loginRequestModule = new LoginRequestModule();
        loginRequestModule.setOpenId(loginModule.getOpenId());
        loginRequestModule.setOpenSite(loginModule.getOpenSite());
        loginRequestModule.setOpenName(loginModule.getOpenName());
        loginRequestModule.setAvatarUrl(loginModule.getAvatarUrl());
        loginRequestModule.setSource(loginModule.getSource());
        if (!TextUtils.isEmpty(username)) {
            loginRequestModule.setUsername(username);
        }
        LoginHelper.register(this, loginRequestModule);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is enabled only from 5 characters up: "abcd" disables it and "abcde" enables it.
        // The name format is checked later, on click.
        if (null == s || s.length() < 5) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    /**
     * The failure text replaces whatever the alert showed before, such as the format error from
     * confirmClickBody.
     */
    @Subscribe
    public void onRegisterFail(LoginFailMsg msg) {
        tvAlert.setText(msg.getMsg());
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle overrides only surround the superclass call with instrumentation hooks.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    /**
     * Static descriptors of the onConfirmClick and onSkipClick executions. They are built once in
     * the static initializer and passed into each advice call as the join point.
     */
    private static JoinPoint.JoinPointSignature ajc$tjp_0 = null;
    private static JoinPoint.JoinPointSignature ajc$tjp_1 = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CustomUsenameActivity.java", CustomUsenameActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "onConfirmClick", "net.torrilor.csdnplus.activity.CustomUsenameActivity", "", "", "", "void"), 79);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "onSkipClick", "net.torrilor.csdnplus.activity.CustomUsenameActivity", "", "", "", "void"), 73);
    }

    /**
     * Sends the click through confirmClickAdvice with a join point for this call, so the network
     * check runs before confirmClickBody.
     */
    @OnClick({2131299380})
    @NeedNet
    void onConfirmClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this);
        confirmClickAdvice(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same routing as onConfirmClick, but through skipClickAdvice and skipClickBody.
     */
    @OnClick({2131300083})
    @NeedNet
    void onSkipClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_1, this, this);
        skipClickAdvice(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    // NeedNetAspect 的环绕逻辑：有网络时执行原方法，否则提示离线
    private static final void confirmClickAdvice(CustomUsenameActivity target, JoinPoint joinPoint, NeedNetAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isConnected()) {
            // Anything thrown by the body is printed and swallowed, so a failed click does not end
            // the activity.
            try {
                confirmClickBody(target, joinPoint2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Same network gate as confirmClickAdvice, running skipClickBody instead.
     */
    private static final void skipClickAdvice(CustomUsenameActivity target, JoinPoint joinPoint, NeedNetAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isConnected()) {
            try {
                skipClickBody(target, joinPoint2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }


    //执行方法
    private static final void skipClickBody(CustomUsenameActivity target, JoinPoint joinPoint) {
        // The empty name makes registerUser leave the username unset.
        target.registerUser("");
    }

    private static final void confirmClickBody(CustomUsenameActivity target, JoinPoint joinPoint) {
        if (target.etUsername.getText() == null)
            return;

        String name = target.etUsername.getText().toString();
        // A name must start with an ASCII letter followed only by letters, digits or underscores.
        // "user_01" registers, while "1user" or "user-1" shows the format alert and sends nothing.
        // There is no upper length limit here; the minimum of 5 comes only from the disabled
        // button.
        if (name.matches("^[a-zA-Z][a-zA-Z0-9_]*$")) {
            target.registerUser(name);
        } else {
            target.tvAlert.setText("用户名格式有误");
        }
    }
}
