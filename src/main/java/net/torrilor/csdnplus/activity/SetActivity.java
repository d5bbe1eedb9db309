/*
 * Settings screen that binds its views with ButterKnife and sets the night-mode and follow-system
 * switches from the CSDNApp flags. It also fills in the title, version and cache-size text, and
 * gives each row its own click listener. onCreate calls bind, initData, updateHeaderInfo and
 * initListener in that order, because the later steps read bound fields. The theme switches write
 * the shared flags, save them through AppOptions and recreate the activity. A logout event from
 * EventBus closes the screen, and onResume hides the account rows when no session is logged in.
 * Six taps within one second on the description text open a password dialog that can lead to
 * SetSecretDoorActivity.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.im.setting.MessageSetActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.AppInfoUtils;
import unnamed.AppOptions;
import unnamed.AppPreferences;
import unnamed.AppUpdater;
import unnamed.DialogCallback;
import unnamed.DeepLinkRouter;
import unnamed.LoginNavigator;
import unnamed.ShareBuilder;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.VersionInfoHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.Route;
import unnamed.GiveScoreDialog;
import unnamed.CacheUtils;

@Route(path = "/me/setting")
public class SetActivity extends BaseActivity {
    /**
     * Set to this activity in initData and used as the context by the cache, share and dialog
     * code. It is null until initData has run.
     */
    public Activity activity;

    @BindView(R.id.tvtitle)
    public TextView tvtitle;

    @BindView(R.id.iv_version)
    public TextView iv_version;

    @BindView(R.id.tv_cleancache)
    public TextView tv_cleancache;

    @BindView(R.id.tv_exitlogin)
    public TextView tv_exitlogin;

    /**
     * Its expanded state means night mode, so it always shows the inverse of CSDNApp.isDayMode.
     */
    @BindView(R.id.sv_night_mode)
    SelectView selectViewNightMode;

    /**
     * Its expanded state means the theme follows the system dark setting, matching
     * CSDNApp.isDarkModeFollowSystem.
     */
    @BindView(R.id.sv_dark_auto_follow_system)
    SelectView sv_dark_auto_follow_system;

    @BindView(R.id.rl_privacy)
    LinearLayout rl_privacy;

    @BindView(R.id.ll_private)
    LinearLayout ll_private;

    @BindView(R.id.ll_private_child)
    LinearLayout ll_private_child;

    @BindView(R.id.rl_preference)
    LinearLayout rl_preference;

    @BindView(R.id.rl_widget_set)
    LinearLayout rl_widget_set;

    @BindView(R.id.ll_information)
    LinearLayout ll_information;

    @BindView(R.id.ll_account)
    LinearLayout ll_account;

    @BindView(R.id.ll_license)
    LinearLayout ll_license;

    @BindView(R.id.ll_sdk)
    LinearLayout ll_sdk;

    @BindView(R.id.ll_user_private)
    LinearLayout ll_user_private;

    @BindView(R.id.ll_push)
    LinearLayout ll_push;

    @BindView(R.id.rl_give_score)
    LinearLayout rl_give_score;

    @BindView(R.id.rl_account_safe)
    LinearLayout rl_account_safe;

    @BindView(R.id.rl_share)
    LinearLayout rl_share;

    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;

    /**
     * The string fields are filled from resources by the binding class. set is the screen title,
     * and recommend_friend and share_url feed the share dialog.
     */
    @BindString(R.string.set)
    protected String set;

    @BindString(R.string.recommend_friend)
    protected String recommend_friend;

    @BindString(R.string.share_url)
    protected String share_url;


    public String TAG = SetActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.set_layout;
    }

    /**
     * Copies the global theme flags onto the two switches. The bound views must exist, so this
     * runs after ButterKnife.bind.
     */
    public final void initData() {
        activity = SetActivity.this;

        // In day mode the night switch is collapsed. For example, isDayMode false leaves it
        // expanded.
        if (CSDNApp.isDayMode) {
            selectViewNightMode.collapse();
        } else {
            selectViewNightMode.expand();
        }

        if (CSDNApp.isDarkModeFollowSystem) {
            sv_dark_auto_follow_system.expand();
        } else {
            sv_dark_auto_follow_system.collapse();
        }
    }

    public final void initListener() {
        // Registered here and unregistered in onDestroy, so onLogin receives logout events only
        // while this screen exists.
        EventBus.getDefault().register(this);

        tv_exitlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored login data and then closes this screen. The login-event
                // subscriber may also try to finish it.
                LoginNavigator.clearLoginData(SetActivity.this);
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        tv_cleancache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept final because the confirm callback reuses the dialog title as the toast
                // text after clearing.
                final String clearCacheTitle = getResources().getString(R.string.clear_cache_yes_no_title);
                String clearCacheMessage = getResources().getString(R.string.clear_cache_yes_no);
                // The dialog is hosted by the app's current top activity rather than this one. The
                // first button clears the cache, and the second does nothing beyond closing.
                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, clearCacheTitle, clearCacheMessage, new DialogCallback() {
                    @Override
                    public void onFirst() {
                        //清除缓存
                        CacheUtils.clearCache(activity);
                        ToastUtils.showMessage(clearCacheTitle);
                        // Re-reads the cache size after clearing, so the label reflects the
                        // emptied cache.
                        VersionInfoHelper.showCacheSize(activity, tv_cleancache);
                    }

                    @Override
                    public void onSecond() {}
                }).setButtonTexts("确定", "取消").show();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        selectViewNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each theme toggle replaces the app-wide preload map with an empty one.
                CSDNApp.preLoadMap = new HashMap<>();
                // A selected switch means night is on, so a tap moves to day mode. Otherwise it
                // moves to night mode.
                if (selectViewNightMode.isSelected()) {
                    CSDNApp.isDayMode = true;
                    selectViewNightMode.collapse();
                } else {
                    CSDNApp.isDayMode = false;
                    selectViewNightMode.expand();
                }
                // A manual day or night choice always turns off following the system, and both
                // flags are saved.
                CSDNApp.isDarkModeFollowSystem = false;
                AppOptions.setDarkModeFollowSystem(CSDNApp.isDarkModeFollowSystem);
                AppOptions.setDayMode(CSDNApp.isDayMode);
                // Applies the new theme and a matching dialog style, with 1 for day and 2 for
                // night. recreate then rebuilds the screen, so initData sets the switches from the
                // updated flags.
                setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
                DialogHelper.init(getApplicationContext(), CSDNApp.isDayMode ? 1 : 2);
                recreate();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        sv_dark_auto_follow_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSDNApp.preLoadMap = new HashMap<>();
                // Turning following off only saves the flag and shows a toast. The current theme
                // stays, and the activity is not recreated.
                if (sv_dark_auto_follow_system.isSelected()) {
                    CSDNApp.isDarkModeFollowSystem = false;
                    sv_dark_auto_follow_system.collapse();
                    AppOptions.setDarkModeFollowSystem(CSDNApp.isDarkModeFollowSystem);
                    ToastUtils.showToast(getResources().getString(R.string.auto_follow_system_close));
                } else {
                    sv_dark_auto_follow_system.expand();
                    CSDNApp.isDarkModeFollowSystem = true;
                    // Turning following on picks the mode from the system at once. For example, a
                    // dark system gives isDayMode false and an expanded night switch before the
                    // theme is applied and the screen rebuilt.
                    if (AppInfoUtils.isSystemDarkMode(getApplicationContext())) {
                        CSDNApp.isDayMode = false;
                        selectViewNightMode.expand();
                    } else {
                        CSDNApp.isDayMode = true;
                        selectViewNightMode.collapse();
                    }
                    AppOptions.setDayMode(CSDNApp.isDayMode);
                    AppOptions.setDarkModeFollowSystem(CSDNApp.isDarkModeFollowSystem);
                    setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
                    DialogHelper.init(getApplicationContext(), CSDNApp.isDayMode ? 1 : 2);
                    recreate();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rl_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openPath(SetActivity.this,"/setting/privacy",null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        // The preference row uses its own listener class, which checks login before opening the
        // page.
        rl_preference.setOnClickListener(new SetActivity$6(this));

        // This and the following rows open fixed web pages, route paths or activities. Every
        // listener also reports its tap to click tracking after acting.
        ll_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSDNUtils.handleUrl(SetActivity.this, "https://marketing.example/p/016dc84c68432f7ced83bd6d0bc43d1d?pId=1042", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_private_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSDNUtils.handleUrl(SetActivity.this, "https://marketing.example/p/7a29eb1be823b324b8a6e949c3709a80?pId=3121", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_user_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSDNUtils.handleUrl(SetActivity.this, "https://passport.example/service", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        //账号管理
        ll_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openUrl(SetActivity.this,"https://blog.example/blogdevteam/article/details/126135357",null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openPath(SetActivity.this, "/license/center", null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        //第三方联络清单
        ll_sdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openUrl(SetActivity.this,"https://marketing.example/p/58e82bd4d4d32e2182263388d4c59673?pId=1625",null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        //个人信息收集清单
        ll_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeepLinkRouter.openUrl(SetActivity.this,"https://marketing.example/p/f3015ebef05ded82bce5571427aa1e59?pId=2814",null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        ll_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push settings are handled by MessageSetActivity from the IM module.
                Intent intent = new Intent(SetActivity.this, MessageSetActivity.class);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rl_give_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveScoreDialog dialog = new GiveScoreDialog(SetActivity.this, true);
                dialog.show();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rl_account_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, SetAccountActivity.class);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rl_widget_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, SetWidgetActivity.class);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares using the activity field as context. Any exception is printed and
                    // ignored, so the tap is still tracked.
                    ShareBuilder.create(1, activity).setTitle(recommend_friend).setUrl(share_url).setUsername("username").showShareDialog();;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row behaves like the system back key.
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        findViewById(R.id.rl_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts an update check with both option flags false. When an install is about to
                // be prepared, the auth tips preference is set to true, whatever
                // needAutoInstallTips holds.
                new AppUpdater().checkUpdateWithOptions(SetActivity.this, false, false,
                        new AppUpdater.UpdateCallback() {
                            @Override
                            public void onPrepareInstall(boolean needAutoInstallTips) {
                                AppPreferences.setAuthTips(true);
                            }
                        });
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });

        findViewById(R.id.des_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the description text is timed by checkRapidTaps.
                checkRapidTaps();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    /**
     * Uptime in milliseconds of the last six taps on the description text, oldest first. Slots not
     * yet filled hold 0.
     */
    public long[] tapTimestamps = new long[6];


    /**
     * Every showSecretDoorDialog call sets this false. Only cancelling the dialog (its two buttons
     * or the back key) sets it back to true, so further fast taps do not stack dialogs.
     */
    public boolean canShowSecretDoor = true;

    /**
     * Shifts the window left and appends the current uptime, then opens the dialog when the oldest
     * of the six taps is within 1000 ms. For example, taps at 5000, 5150, 5300, 5450, 5600 and
     * 5750 give 5000 >= 4750. Further fast taps keep passing, but the dialog flag stops repeats.
     */
    public void checkRapidTaps() {
        // 将数组向左移一位
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
        // 记录当前时间戳
        tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();

        // 检查最早的点击时间和当前时间的差值
        if (tapTimestamps[0] >= (SystemClock.uptimeMillis() - 1000)) {
            showSecretDoorDialog();
        }
    }

    public final void showSecretDoorDialog() {
        if (canShowSecretDoor) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View layout_input_dialog_view = View.inflate(activity, R.layout.dialog_input, null);
            builder.setView(layout_input_dialog_view);
            // The back key cancels the dialog and so resets the flag through the cancel listener.
            // setCanceledOnTouchOutside(false) below keeps outside touches from closing it.
            builder.setCancelable(true);

            // The input field and both buttons come from the inflated layout, not from the
            // AlertDialog's own buttons.
            final EditText editText = layout_input_dialog_view.findViewById(R.id.dialog_edit);
            Button btncancel = layout_input_dialog_view.findViewById(R.id.btn_cancel);

            Button btnOk = layout_input_dialog_view.findViewById(R.id.btn_confirm);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    canShowSecretDoor = true;
                }
            });
            editText.setCursorVisible(true);

            // Shown before the buttons get listeners. That is harmless because clicks are only
            // delivered later, on the main thread.
            dialog.show();

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the typed text ignoring case against a fixed string. A match opens
                    // SetSecretDoorActivity, and anything else shows an error toast. The dialog
                    // closes either way.
                    if ("EXAMPLE666".equalsIgnoreCase(editText.getText().toString())) {
                        startActivity(new Intent(SetActivity.this, SetSecretDoorActivity.class));
                    } else {
                        ToastUtils.showToast("密码错误");
                    }
                    dialog.cancel();
                    canShowSecretDoor = true;
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canShowSecretDoor = true;
                    dialog.cancel();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }
        // Runs after the if in every case, so a call made while the dialog is open also leaves the
        // flag false.
        canShowSecretDoor = false;
    }

    /**
     * Fills in the title, the version label and the cache size. Any exception is caught and
     * discarded, so a failure here never stops onCreate.
     */
    public final void updateHeaderInfo() {
        try {
            tvtitle.setText(set);
            VersionInfoHelper.showVersion(activity, iv_version);
            VersionInfoHelper.showCacheSize(activity, tv_cleancache);
        } catch (Exception e) {
            // Failures here are ignored
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so share flows started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initData, updateHeaderInfo and initListener all read
        // bound fields.
        ButterKnife.bind(this);

        initData();
        updateHeaderInfo();
        initListener();
        // Colours the status bar with the theme's bgColor attribute and passes the current day
        // flag along.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and unregisters from EventBus, matching the registration in
        // initListener.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event){
        // Only logout events, where isIn is false, close the screen. Login events are ignored.
        if (!event.isIn()){
            finish();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the logout button, the account-safety row and its divider
        // follow the current session, for example after returning from the login page.
        if (!UserSession.isLoggedIn()) {
            tv_exitlogin.setVisibility(View.GONE);
            findViewById(R.id.divider_account_safe).setVisibility(View.GONE);
            findViewById(R.id.rl_account_safe).setVisibility(View.GONE);
        } else {
            tv_exitlogin.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_account_safe).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_account_safe).setVisibility(View.VISIBLE);
        }
    }
}
