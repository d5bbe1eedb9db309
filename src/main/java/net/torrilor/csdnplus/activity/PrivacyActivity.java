/*
 * Settings page for privacy options, reached through the /setting/privacy route. onCreate binds
 * views, then init fills the rows from stored preferences and attaches a click listener to each
 * row. Next, loadPrivacySetting fetches one server-side privacy flag and wires its switch, and
 * initPhoneModelOptions builds the phone model choices. The listener classes PrivacyActivity$2 to
 * $8 and $11 keep a reference to this activity and reach its lazily built dialogs and option array
 * through the static accessors. Those fields stay null until first use or until
 * initPhoneModelOptions runs.
 */
package net.torrilor.csdnplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.PrivacyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ActionSheetDialog;
import unnamed.AppPreferences;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.InfoDialog;
import unnamed.PrefsStore;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.WithdrawDialog;

@Route(path = "/setting/privacy")
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tv_phone_model)
    TextView tv_phone_model;
    @BindString(R.string.private_set)
    String mPrivateSet;
    /**
     * PrivacyActivity$5$a compares the chosen option with this to decide whether to store an empty
     * phone model.
     */
    @BindString(R.string.no_show)
    String mNoShow;
    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.ll_personal_info_download)
    LinearLayout llPersonalInfoDownload;
    @BindView(R.id.ll_personal_info_withdraw)
    LinearLayout llPersonalInfoWithDraw;
    @BindView(R.id.ll_phone_model)
    LinearLayout ll_phone_model;
    @BindView(R.id.sv_recommend)
    SelectView svRecommend;
    @BindView(R.id.sv_recommend_ad)
    SelectView svRecommendAd;

    @BindView(R.id.ll_clean_history)
    LinearLayout llCleanHistory;

    /**
     * Created on the first click on the phone model row and reused afterwards.
     */
    public ActionSheetDialog phoneModelPicker;
    /**
     * initPhoneModelOptions fills this with two or three entries; the picker and its selection
     * listener both read it.
     */
    public String[] phoneModelOptions;
    public InfoDialog infoDialog;

    public WithdrawDialog withdrawDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_set;
    }

    @BindView(R.id.select_view)
    SelectView selectView;

    /**
     * This is the key for both the fetch and the update request; an empty value makes
     * PrivacyActivity$11 refuse the toggle.
     */
    public String privacyName = "tongxunlv";

    // Static accessors used by the click listener classes.
    public static String[] getPhoneModelOptions(PrivacyActivity activity) {
        return activity.phoneModelOptions;
    }

    public static String getPrivacyName(PrivacyActivity activity) {
        return activity.privacyName;
    }

    public static InfoDialog getInfoDialog(PrivacyActivity activity) {
        return activity.infoDialog;
    }

    public static WithdrawDialog getWithdrawDialog(PrivacyActivity activity) {
        return activity.withdrawDialog;
    }

    public static void setPhoneModelPicker(PrivacyActivity activity, ActionSheetDialog picker) {
        activity.phoneModelPicker = picker;
    }

    public static void setInfoDialog(PrivacyActivity activity, InfoDialog dialog) {
        activity.infoDialog = dialog;
    }

    public static void setWithdrawDialog(PrivacyActivity activity, WithdrawDialog dialog) {
        activity.withdrawDialog = dialog;
    }

    public static ActionSheetDialog getPhoneModelPicker(PrivacyActivity activity) {
        return activity.phoneModelPicker;
    }

    public final void init() {
        tvtitle.setText(mPrivateSet);

        // An empty stored model, which PrivacyActivity$5$a writes when the hide option is picked,
        // falls back to the fixed hide text.
        if (StringUtils2.isNotEmpty(PrefsStore.getPhoneModel())) {
            tv_phone_model.setText(PrefsStore.getPhoneModel());
        } else {
            tv_phone_model.setText("不显示");
        }

        // A closed flag shows the switch off; PrivacyActivity$6 and $7 keep the same mapping when
        // they toggle.
        if (AppPreferences.isCloseRecommend()) {
            svRecommend.switchOff();
        } else {
            svRecommend.switchOn();
        }
        if (AppPreferences.isCloseRecommendAd()) {
            svRecommendAd.switchOff();
        } else {
            svRecommendAd.switchOn();
        }
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Clicks on these rows pass a login check first, except the two recommendation switches,
        // whose listeners check the network instead.
        llPermission.setOnClickListener(new PrivacyActivity$2(this));
        llPersonalInfoDownload.setOnClickListener(new PrivacyActivity$3(this));
        llPersonalInfoWithDraw.setOnClickListener(new PrivacyActivity$4(this));
        ll_phone_model.setOnClickListener(new PrivacyActivity$5(this));
        svRecommend.setOnClickListener(new PrivacyActivity$6(this));
        svRecommendAd.setOnClickListener(new PrivacyActivity$7(this));

        llCleanHistory.setOnClickListener(new PrivacyActivity$8(this));
    }

    public final void initPhoneModelOptions() {
        // Example: brand "acme" and model "M1" give "acme M1", so the options are that, Android,
        // and the hide text. If both are empty, the joined " " trims to empty and only the last
        // two options are kept.
        String phoneModel = Build.BRAND + " " + Build.MODEL;
        if (StringUtils2.isNotEmpty(phoneModel.trim())) {
            phoneModelOptions = new String[]{phoneModel, "Android", "不显示"};
        } else {
            phoneModelOptions = new String[]{"Android", "不显示"};
        }
    }

    public final void loadPrivacySetting() {
        // The switch stays hidden until the server returns at least one entry, so a failed or
        // empty fetch leaves it out of view.
        selectView.setVisibility(View.GONE);
        ApiClient.getInstance().getPrivacySetting(privacyName).enqueue(new ApiCallback<ResponseResult<List<PrivacyBean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<PrivacyBean>>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<PrivacyBean>>> call, @NonNull ApiResponse<ResponseResult<List<PrivacyBean>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<PrivacyBean> privacyList = response.body().getData();
                    try {
                        if (privacyList.isEmpty()) {
                            return;
                        }
                        // Only the first entry is used: isPublic 1 turns the switch on, and any
                        // other value turns it off.
                        PrivacyBean privacyBean = privacyList.get(0);
                        selectView.setVisibility(View.VISIBLE);
                        if (privacyBean.getIsPublic() == 1) {
                            selectView.switchOn();
                        } else {
                            selectView.switchOff();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Replaces the back-row listener set in init with one that behaves the same.
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The listener is attached right away while the switch may still be hidden; its updates
        // are keyed by privacyName.
        selectView.setOnClickListener(new PrivacyActivity$11(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and strings must be bound before init, which reads them all.
        ButterKnife.bind(this);
        current = new PageTrace("setting.privacy");
        init();
        loadPrivacySetting();
        // Runs before onCreate returns, so the array is set before any click reaches
        // PrivacyActivity$5.
        initPhoneModelOptions();
        // The status bar takes the theme's bgColor attribute, with the app's day-mode flag passed
        // along.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }
}
