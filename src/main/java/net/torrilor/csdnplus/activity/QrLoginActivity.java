/*
 * Handles the confirmation step of a QR login. It reads a token from the launching intent, queries
 * it through LoginActions, and shows one of three panels (login details, invalid code, failure)
 * according to the reply. The login button sends a status query for the same token and closes the
 * screen on success. The scan button reopens the scanner and closes this screen. All views are
 * looked up in onCreate, so checkLoginStatus and updateVisibility can only run after that.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.resp.QrLogin;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.LoginActions;

public class QrLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 1024;

    public TextView titleView;
    public TextView scanButton;
    public TextView locationView;
    public TextView osView;
    public TextView browserView;
    public TextView loginButton;
    public ViewGroup loginLayout;
    public ViewGroup failLayout;
    public ViewGroup invalidLayout;
    /**
     * Read from the "token" intent extra in onCreate and passed unchanged to both LoginActions
     * queries; it is null if the extra is absent.
     */
    public String token;

    /**
     * Static helper the anonymous callbacks use to reach updateVisibility on a given activity.
     */
    public static void showState(QrLoginActivity activity, boolean showLogin, boolean showInvalid, boolean showFail) {
        activity.updateVisibility(showLogin, showInvalid, showFail);
    }

    public final void checkLoginStatus() {
        // Hides the login button until a reply decides which panel to show.
        loginButton.setVisibility(View.GONE);
        // With no network, the failure panel is shown at once and no query is sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            updateVisibility(false, false, true);
            return;
        }
        LoginActions.queryQrLogin(new LoginActions.LoginCallback<QrLogin>() {
            @Override
            public void onLoginResult(boolean success, String msg, QrLogin result, String type) {
                new StringBuilder().append("==").append(success).append(msg).append(new Gson().toJson(result));
                if (result != null) {
                    // Code 1 shows the login panel and fills location, OS and browser from the
                    // reply. Code 4 shows the invalid panel. Any other code changes no panel, and
                    // the login button stays hidden.
                    switch (result.code) {
                        case 1:
                            showState(QrLoginActivity.this, true, false, false);
                            locationView.setText(result.local);
                            osView.setText(result.os);
                            browserView.setText(result.browser);
                            break;
                        case 4:
                            showState(QrLoginActivity.this, false, true, false);
                            break;
                    }
                } else {
                    showState(QrLoginActivity.this, false, false, true);
                }
            }
        }, token);
    }

    /**
     * The login panel and login button share one flag, and the scan button shows exactly when
     * login does not. For example, (false, true, false) shows only the invalid panel plus the scan
     * button.
     */
    public final void updateVisibility(boolean showLogin, boolean showInvalid, boolean showFail) {
        loginLayout.setVisibility(showLogin ? View.VISIBLE : View.GONE);
        invalidLayout.setVisibility(showInvalid ? View.VISIBLE : View.GONE);
        failLayout.setVisibility(showFail ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(showLogin ? View.VISIBLE : View.GONE);
        scanButton.setVisibility(showLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_login;
    }

    @Override
    public void onClick(View v) {
        // The back arrow and cancel both just close the screen.
        if (v.getId() == R.id.rlslidBack || v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_scan) {
            startActivity(new Intent(this, QrScanActivity.class));
            finish();
        } else if (v.getId() == R.id.btn_login) {
            // Confirms the login for the same token. On failure it switches to the failure panel
            // rather than closing.
            LoginActions.queryQrLoginStatus(new LoginActions.LoginCallback<QrLogin>() {
                @Override
                public void onLoginResult(boolean success, String msg, QrLogin result, String type) {
                    if (success) {
                        Toast.makeText(QrLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        showState(QrLoginActivity.this, false, false, true);
                    }
                }
            }, token);
        }
        // Click tracking runs after every branch, including the ones that called finish.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("scanner.result");
        token = getIntent().getStringExtra("token");
        titleView = (TextView) findViewById(R.id.tvtitle);
        scanButton = (TextView) findViewById(R.id.btn_scan);
        loginButton = (TextView) findViewById(R.id.btn_login);
        findViewById(R.id.rlslidBack).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        scanButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        titleView.setText("登录Acme");
        locationView = (TextView) findViewById(R.id.tv_loc);
        osView = (TextView) findViewById(R.id.tv_os);
        browserView = (TextView) findViewById(R.id.tv_browser);
        loginLayout = (ViewGroup) findViewById(R.id.layout_login);
        failLayout = (ViewGroup) findViewById(R.id.layout_fail);
        invalidLayout = (ViewGroup) findViewById(R.id.layout_invalid);
        // Runs last because it and its callback write to the views looked up above.
        checkLoginStatus();
    }
}
