/*
 * Login screen that switches between two login tabs, a phone tab and an account tab, and also
 * offers third-party sign-in. The integer dataPage selects which form LoginView shows and is the
 * state every handler shares. onCreate binds views with ButterKnife, registers with EventBus, then
 * calls getInfo to read the launch extras. init pushes those values into LoginView, and the tab
 * and platform click listeners follow. Third-party login runs showPrivacyDialog (when the privacy
 * box is unchecked), then doThirdPartyLogin, then the auth callback, and finally
 * loginWithThirdParty builds the request. onResume logs page views and finishes the screen once a
 * user is logged in, except for the 9000x pages.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.event.AccountMergeOk;
import net.torrilor.csdnplus.bean.event.SliderShowEvent;
import net.torrilor.csdnplus.dataviews.LoginThirdPartView;
import net.torrilor.csdnplus.dataviews.LoginView;
import net.torrilor.csdnplus.dataviews.PrivacyConfirmDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LoginListener;
import unnamed.LoginNavigator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.CsdnUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Points at the live instance from init onward. onDestroy clears it only if it still refers to
     * this activity, so an older instance being destroyed does not wipe a newer one.
     */
    public static LoginActivity instance;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_tab_one)
    TextView tvTabOne;
    @BindView(R.id.tv_tab_two)
    TextView tvTabTwo;
    @BindView(R.id.login_view)
    LoginView loginView;
    @BindView(R.id.login_third_view)
    LoginThirdPartView loginThirdPartView;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_ll_back)
    LinearLayout bt_ll_back;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindString(R.string.login_use_phone)
    String mStrUsePhone;
    @BindString(R.string.login_use_account)
    String mStrUseAccount;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQQ;
    @BindView(R.id.rl_douyin)
    RelativeLayout rlDouYin;
    @BindView(R.id.rl_hihonor)
    RelativeLayout rlHonor;

    /**
     * Page code shared by LoginView, the tab handlers and onResume. It defaults to 1001 and is
     * overwritten by the "type" extra in getInfo.
     */
    public int dataPage = 1001;//数据显示页面
    public LoginRequestModule transData;//需要带过来的数据
    public String autoLoginRefer;//自动登录来源
    public String loginSource = "";
    // 是否使用返回按钮
    public boolean isTvBack = false;
    /**
     * Read from the "checkPermissions" extra in getInfo.
     */
    public boolean checkPermissions = false;

    /**
     * Codes 1001 and 1002 only restyle the tabs. The listed codes hide the third-party row. Any
     * other code, such as 1010, changes nothing. Nothing here makes the row visible again.
     */
    public final void updateThirdPartVisibility() {
        switch (dataPage) {
            case 1001:
                showPhoneTab();
                break;
            case 1002:
                showAccountTab();
                break;
            case 1003:
            case 1004:
            case 1006:
            case 1007:
            case 1009:
            case 90001:
            case 90002:
            case 90003:
                loginThirdPartView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // A focused view is needed for its window token. With no focus the call is skipped, and
        // any exception is printed and swallowed.
        try {
            // 获取当前焦点的视图（比如带光标闪烁的EditText)
            View view = this.getCurrentFocus();
            if (view != null) {
                // 输入法管理器
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both back controls share one listener, and the keyboard is hidden before going back.
     * isTvBack decides which back control is visible.
     */
    public final void initBackButton() {
        View.OnClickListener onClickListener = view -> {
            if (isTvBack) {
                AppPreferences.isAgreePrivate();
            }
            hideKeyboard();
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        };
        bt_ll_back.setOnClickListener(onClickListener);
        tv_back.setOnClickListener(onClickListener);
        if (isTvBack) {
            iv_back.setVisibility(View.GONE);
            tv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.GONE);
        }
    }

    public boolean isTvBackMode() {
        return isTvBack;
    }

    /**
     * Needs a non-null module. Only non-empty fields are copied over. After that the login type is
     * always forced to "2" and the source is always replaced by the third-party view's source, so
     * any copied values for those two fields are overwritten.
     */
    public final void loginWithThirdParty(LoginRequestModule module) {
        if (NetworkUtil.isNetworkAvailable()) {
            //开始登陆
            LoginRequestModule loginRequestModule = new LoginRequestModule();
            if (StringUtils2.isNotEmpty(module.getAccesstoken()))
                loginRequestModule.setAccesstoken(module.getAccesstoken());
            if (StringUtils2.isNotEmpty(module.getLoginType()))
                loginRequestModule.setLoginType(module.getLoginType());
            if (StringUtils2.isNotEmpty(module.getSource())) loginRequestModule.setSource(module.getSource());
            if (StringUtils2.isNotEmpty(module.getOpenSite()))
                loginRequestModule.setOpenSite(module.getOpenSite());
            if (StringUtils2.isNotEmpty(module.getCode())) loginRequestModule.setCode(module.getCode());
            loginRequestModule.setLoginType("2");
            loginRequestModule.setSource(loginThirdPartView.getSource());
            loginRequestModule.setAutoLoginRefer(autoLoginRefer);
            LoginNavigator.loginByThirdParty(this, loginRequestModule);
        } else {
            // With no network, no request is built at all and only a toast is shown.
            ToastUtils.showText(getString(R.string.not_net_toast));
        }
    }

    public final void showAccountTab() {
        tvTabOne.setText(mStrUsePhone);
        tvTabOne.setSelected(false);
        tvTabTwo.setText(mStrUseAccount);
        tvTabTwo.setSelected(true);
    }

    public final void showPhoneTab() {
        tvTabOne.setText(mStrUsePhone);
        tvTabOne.setSelected(true);
        tvTabTwo.setText(mStrUseAccount);
        tvTabTwo.setSelected(false);
    }

    /**
     * Builds the agreement sentence from plain text plus two spans. Each span is clickable and
     * coloured across its whole length. EXCLUSIVE_EXCLUSIVE keeps text appended at a boundary,
     * such as the connector between the two titles, out of the link.
     */
    public final void initPrivacyText() {
        SpannableString spannableString1 = new SpannableString("《用户服务条款》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CSDNUtils.handleUrl(LoginActivity.this, "https://passport.torrilor.net/service", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString("《隐私协议》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CSDNUtils.handleUrl(LoginActivity.this, "https://marketing.torrilor.net/p/016dc84c68432f7ced83bd6d0bc43d1d?pId=1042", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("我已阅读并同意");
        sb.append(spannableString1);
        sb.append("与");
        sb.append(spannableString2);
        // A transparent highlight stops a coloured block from flashing on the pressed link. The
        // taps themselves only work because init sets LinkMovementMethod.
        tvPrivate.setHighlightColor(Color.TRANSPARENT);
        tvPrivate.setText(sb);
    }

    /**
     * Updates the tab styling, the shared code and LoginView together so the three stay
     * consistent.
     */
    public final void switchToAccount() {
        showAccountTab();
        dataPage = 1002;
        loginView.setDataShowPage(1002);
        onDataReady();
    }

    public final void switchToPhone() {
        showPhoneTab();
        dataPage = 1001;
        loginView.setDataShowPage(1001);
        onDataReady();
    }

    /**
     * The dialog uses the application's top activity as its context. Agreeing ticks the privacy
     * box in LoginView before starting the login, so the next tap on any platform skips the
     * dialog. Disagreeing only dismisses it.
     */
    public final void showPrivacyDialog(SHARE_MEDIA mediaType) {
        PrivacyConfirmDialog privacyConfirmDialog = new PrivacyConfirmDialog(CSDNApp.csdnApp.topActivity);
        privacyConfirmDialog.setOnAgreeClickListener(new PrivacyConfirmDialog.ConfirmCallback() {
            @Override
            public void onDisagree() {
                privacyConfirmDialog.dismiss();
            }

            @Override
            public void onAgree() {
                privacyConfirmDialog.dismiss();
                loginView.setPrivateSelected(true);
                doThirdPartyLogin(mediaType);
            }
        });
        privacyConfirmDialog.show();
    }

    /**
     * Records which platform was chosen, then starts the platform's authorization. A successful
     * result is handed to loginWithThirdParty. A failure only hides the keyboard.
     */
    public final void doThirdPartyLogin(SHARE_MEDIA mediaType) {
        if (mediaType == SHARE_MEDIA.QQ) {
            AnalysisTrackingUtils.trackSelectLoginClick("QQ");
        } else if (mediaType == SHARE_MEDIA.WEIXIN) {
            AnalysisTrackingUtils.trackSelectLoginClick("微信");
        } else if (mediaType == SHARE_MEDIA.HONOR) {
            AnalysisTrackingUtils.trackSelectLoginClick("荣耀");
        } else if(mediaType == SHARE_MEDIA.BYTEDANCE) {
            AnalysisTrackingUtils.trackSelectLoginClick("抖音");
        }
        LoginNavigator.thirdPartyLogin(this, mediaType, new LoginListener() {
            @Override
            public void onSuccess(LoginRequestModule loginRequestModule) {
                loginWithThirdParty(loginRequestModule);
            }

            @Override
            public void onError() {
                KeyboardUtils.hideCurrent();
            }
        });
    }

    public final void onDataReady() {

    }

    /**
     * Expects the launching Intent to carry extras, because getExtras is read without a null
     * check. A non-empty source in trans_entity takes priority over the "login_source" extra.
     */
    public final void getInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        dataPage = bundle.getInt("type");
        Serializable mSerializable = bundle.getSerializable("trans_entity");
        transData = mSerializable == null ? null : (LoginRequestModule) mSerializable;
        autoLoginRefer = bundle.getString("autoLoginRefer");
        if (transData != null && StringUtils2.isNotEmpty(transData.getSource())) {
            loginSource = transData.getSource();
        } else {
            loginSource = bundle.getString("login_source");
        }
        isTvBack = getIntent().getBooleanExtra("isTvBack", false);
        checkPermissions = getIntent().getBooleanExtra("checkPermissions", false);
    }

    /**
     * The layout is inflated directly by setContentView in onCreate rather than through this
     * value.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Must run after getInfo, since it forwards the referrer, transferred data, page code and
     * source read there. The movement method set here is what makes the privacy spans clickable.
     */
    public final void init() {
        instance = this;
        loginView.setAutoLoginRefer(autoLoginRefer);
        loginView.setTransData(transData);
        loginView.setDataShowPage(dataPage);
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        loginView.setSource(loginSource);
        loginThirdPartView.setSource(loginSource);
        initPrivacyText();
        updateThirdPartVisibility();
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBar(this, true, viewStatusBar);
    }


    /**
     * Fired through EventBus after an account merge. It simply closes the screen.
     */
    @Subscribe
    public void onAccountMergeOk(AccountMergeOk event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the social library can complete a third-party
        // authorization that returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked only after the privacy agreement has been accepted.
        if (AppPreferences.isAgreePrivate()) {
            AnalysisTrackingUtils.trackLoginPageBack("登录页", autoLoginRefer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before anything below, because the listeners and init use the bound
        // views. Registering here is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initStatusBar();

        current = new PageTrace("login");//添加埋点

        // Order matters: getInfo fills dataPage and the other launch fields, init hands them to
        // the views, and initBackButton depends on the isTvBack flag that getInfo read.
        getInfo();

        init();
        onDataReady();
        initBackButton();
        tvTabOne.setOnClickListener(view -> {
            // Tapping the tab that is already selected does nothing beyond tracking the click.
            if (tvTabOne.isSelected()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            switch (dataPage) {
                case 1002:
                    switchToPhone();
                    break;
                // From 1009, the code moves to 1006, which hides the third-party row. The tab
                // selection styling is not changed on this path.
                case 1009:
                    loginView.setDataShowPage(1006);
                    if (!isFinishing()) {
                        dataPage = 1006;
                        updateThirdPartVisibility();
                    }
                    break;
                // 1010 is set by onSliderEvent. Tapping the first tab from there returns to the
                // normal phone form.
                case 1010:
                    switchToPhone();
                    break;
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        tvTabTwo.setOnClickListener(view -> {
            if (tvTabTwo.isSelected()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            // The second tab reacts only to codes 1001 and 1006. From 1006 it mirrors the first
            // tab's 1009 case in reverse.
            switch (dataPage) {
                case 1001:
                    switchToAccount();
                    break;
                case 1006:
                    loginView.setDataShowPage(1009);
                    if (!isFinishing()) {
                        dataPage = 1009;
                        updateThirdPartVisibility();
                    }
                    break;
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        // Every platform tile follows the same pattern. Without the privacy box ticked, the tile
        // opens the confirmation dialog instead of starting the login.
        rlWeixin.setOnClickListener(view -> {
            if (!loginView.isPrivateSelected()) {
                showPrivacyDialog(SHARE_MEDIA.WEIXIN);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            doThirdPartyLogin(SHARE_MEDIA.WEIXIN);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        rlQQ.setOnClickListener(view -> {
            if (!loginView.isPrivateSelected()) {
                showPrivacyDialog(SHARE_MEDIA.QQ);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            doThirdPartyLogin(SHARE_MEDIA.QQ);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        rlDouYin.setOnClickListener(view -> {
            if (!loginView.isPrivateSelected()) {
                showPrivacyDialog(SHARE_MEDIA.BYTEDANCE);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            doThirdPartyLogin(SHARE_MEDIA.BYTEDANCE);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
        // The fourth tile is shown, and given a listener, only on devices where isHonorDevice
        // returns true.
        if (!CsdnUtils.isHonorDevice()) {
            rlHonor.setVisibility(View.GONE);
        } else {
            rlHonor.setVisibility(View.VISIBLE);
            rlHonor.setOnClickListener(view -> {
                if (!loginView.isPrivateSelected()) {
                    showPrivacyDialog(SHARE_MEDIA.HONOR);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                    return;
                }
                doThirdPartyLogin(SHARE_MEDIA.HONOR);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the social library and unregisters from EventBus, balancing the registration
        // made in onCreate.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        if (instance == this) instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isAgreePrivate = AppPreferences.isAgreePrivate();
        if (isAgreePrivate) {
            // Page views are logged only after privacy consent. The two tab codes log a login page
            // view with the referrer path, or an empty string if there is no referrer. The other
            // listed codes log a bind-account entry instead.
            if (dataPage == 1002 || dataPage == 1001) {
                AnalysisTrackingUtils.trackLoginPvWithCurrentPage(this.referer != null ? this.referer.path : "", "登录页", autoLoginRefer);
            } else if (dataPage == 1006 || dataPage == 1009 ||
                    dataPage == 90003 || dataPage == 90001 ||
                    dataPage == 90002 || dataPage == 1003 ||
                    dataPage == 1004 || dataPage == 1007) {
                AnalysisTrackingUtils.trackBindOnAccountEnter();
            }
        }
        if (UserSession.isLoggedIn()) {
            // A logged-in user closes the screen on resume. For example, returning from a
            // successful authorization with code 1001 finishes the screen, while codes 90001 to
            // 90003 keep it open.
            if (dataPage != 90001 &&
                    dataPage != 90002 && dataPage != 90003) {
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread because it updates LoginView. It moves the screen to code 1010.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSliderEvent(SliderShowEvent event) {
        dataPage = 1010;
        loginView.setDataShowPage(1010);
    }

}
