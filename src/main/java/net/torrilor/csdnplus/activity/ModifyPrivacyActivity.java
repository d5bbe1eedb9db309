/*
 * Shows the user's three privacy settings (real name, education, job) as "only me" or "everyone"
 * labels, and sends them back to the server. setView loads the settings and fills the labels, the
 * saved "old" label texts and three parallel arrays indexed in server order. Tapping a row records
 * that setting's slot in index and opens a two-choice dialog. Confirming the dialog updates the
 * label and the matching ispublicArr slot. Save sends all three slots from those arrays and closes
 * the screen.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.bean.UserPrivacy;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Utils;

public class ModifyPrivacyActivity extends Activity {
    @ViewInject(R.id.tvtitle)
    private TextView tvtitle;

    @ViewInject(R.id.reallyname_example)
    private TextView reallyname_example;
    @ViewInject(R.id.specialty_example)
    private TextView specialty_example;
    @ViewInject(R.id.professionbackground_example)
    private TextView professionbackground_example;

    @ViewInject(R.id.rlreallyname)
    private RelativeLayout rlreallyname;
    @ViewInject(R.id.rledubackground)
    private RelativeLayout rledubackground;
    @ViewInject(R.id.rlprofessionbackground)
    private RelativeLayout rlprofessionbackground;

    private Activity activity;

    private String TAG = "ModifyPrivacyActivity";
    private String oldreallyname = null;
    private String oldspecialty = null;
    private String oldprofessionbackground = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.modify_privacy);
        } else {
            setContentView(R.layout.modify_privacy_night);
        }
        ViewUtils.inject(this);
        initData();
        setView();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.rlback)
    public void BackOnClick(View v) {
        finish();
    }

    @OnClick(R.id.rlsave)
    public void OnSaveClick(View v) {
        // index stays -1 until a row is tapped whose name was found in the loaded data. So this
        // check also catches a tap made before the load callback has filled privacynameArr.
        if (index == -1) {
            Utils.showTextToast("您还没有做任何修改~~");
        } else {
            // Labels are compared as text with the values recorded at load time. Choosing a
            // different option and then switching back counts as no change.
            if (reallyname_example.getText().toString().trim().equals(oldreallyname)
                    && specialty_example.getText().toString().trim().equals(oldspecialty)
                    && professionbackground_example.getText().toString().trim().equals(oldprofessionbackground)) {
                Utils.showTextToast("您还没有做任何修改~~");
            } else {
                // Sends one request per slot, changed or not. Any slot shows a failure; only the
                // callback for slot 2 shows success.
                for (int i = 0; i < 3; i++) {
                    final int ii = i;
                    RequestData.getEditPrivacyResponse(activity, privacyidArr[i], privacynameArr[i], "appname", ispublicArr[i], new RequestData.EditPrivacyCallback() {
                        @Override
                        public void editPrivacy(EditUserInfo editPrivacy) {
                            if (editPrivacy != null && !editPrivacy.equals("")) {
                                if ("ok".equals(editPrivacy.getMsg())) {
                                    if (ii == 2) {
                                        Utils.showTextToast("隐私设置成功");
                                    }
                                } else {
                                    if (editPrivacy.getMsg() == null) {
                                        Utils.showTextToast("msg为null");
                                    } else {
                                        Utils.showTextToast("隐私设置失败");
                                    }
                                }
                            } else {
                                Utils.showTextToast("隐私设置失败");
                            }
                        }
                    });
                }
                // The activity finishes right after the three requests are dispatched, without
                // waiting, so the result toasts appear after this screen has closed.
                finish();
            }
        }
    }

    //找到pos
    private int getIndex(String[] arr, String what) {
        // Linear search returning the first matching slot, or -1 when absent. The array starts as
        // empty strings, so every lookup returns -1 until the load callback has run.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(what)) {
                return i;
            }
        }
        return -1;
    }

    //真实姓名
    @OnClick(R.id.rlreallyname)
    public void ReallyNameOnClick(View v) {
        // The argument to showSetDialog picks the label to edit (0 real name, 1 education, 2 job).
        // index is the slot in the server-ordered arrays, and the two can differ.
        index = getIndex(privacynameArr, "realname");
        showSetDialog(0);
    }

    //教育背景
    @OnClick(R.id.rledubackground)
    public void EduBackgroundOnClick(View v) {
        index = getIndex(privacynameArr, "edu");
        showSetDialog(1);
    }

    //职业背景
    @OnClick(R.id.rlprofessionbackground)
    public void ProfessionBackgroundOnClick(View v) {
        index = getIndex(privacynameArr, "job");
        showSetDialog(2);
    }

    private void initData() {
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
    }

    private void setView() {
        tvtitle.setText(getResources().getString(R.string.privacyset));
        RequestData.getUserPrivacyResponse(activity, new RequestData.UserPrivacyCallback() {
            @Override
            public void userPrivacyCallback(UserPrivacy userPrivacy) {
                try {
                    if (userPrivacy != null && !userPrivacy.equals("")) {
                        UserPrivacy.Result[] result = userPrivacy.getResult();
                        // Every returned setting fills slot i of the three arrays in server order,
                        // whatever its name. The arrays hold three slots, so a fourth result
                        // raises an index exception, which the catch below absorbs after the first
                        // three have been stored.
                        for (int i = 0; i < result.length; i++) {
                            String str;
                            // An ispublic of 0 shows as tip[0]; any other value shows as tip[1].
                            if (result[i].ispublic == 0) {
                                str = tip[0];
                            } else {
                                str = tip[1];
                            }
                            if (result[i].privacyname.equals("realname")) {
                                reallyname_example.setText(str);
                                oldreallyname = str;
                            } else if (result[i].privacyname.equals("edu")) {
                                specialty_example.setText(str);
                                oldspecialty = str;
                            } else if (result[i].privacyname.equals("job")) {
                                professionbackground_example.setText(str);
                                oldprofessionbackground = str;
                            }
                            privacyidArr[i] = result[i].privacyid;
                            privacynameArr[i] = result[i].privacyname;
                            ispublicArr[i] = result[i].ispublic;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private int[] privacyidArr = new int[3];
    private String[] privacynameArr = {"", "", ""};
    private int[] ispublicArr = new int[3];

    int which;
    String str = null;
    String[] tip = {"仅自己可见", "所有人可见"};
    /**
     * Set to the preselected option when a dialog opens and updated when an item is tapped.
     */
    int tipWhich = 0;
    private int index = -1;

    private void showSetDialog(final int pos) {
        AlertDialog.Builder ad = new AlertDialog.Builder(ModifyPrivacyActivity.this);
        String content = null;
        switch (pos) {
            case 0:
                content = reallyname_example.getText().toString();
                // str starts as the current label text, so OK without a tap writes the same text
                // back.
                str = content;
                ad.setTitle("隐私设置—真实姓名");
                break;
            case 1:
                content = specialty_example.getText().toString();
                str = content;
                ad.setTitle("隐私设置—教育背景");
                break;
            case 2:
                content = professionbackground_example.getText().toString();
                str = content;
                ad.setTitle("隐私设置—职业背景");
                break;
        }
        // Any label other than tip[0] preselects option 1, including the empty label shown before
        // the load completes. tipWhich starts at that same option, so confirming without a tap
        // keeps the current setting.
        which = tip[0].equals(content) ? 0 : 1;
        tipWhich = which;
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setSingleChoiceItems(tip, which, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                str = tip[which];
                tipWhich = which;
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (pos) {
                    case 0:
                        reallyname_example.setText(str);
                        break;
                    case 1:
                        specialty_example.setText(str);
                        break;
                    case 2:
                        professionbackground_example.setText(str);
                        break;
                }
                // The label is always updated, but ispublicArr changes only when the setting's
                // name was found. Otherwise Save sends the loaded values, though the labels may
                // already differ.
                if (index != -1) {
                    if (tipWhich == 0) {
                        ispublicArr[index] = 0;
                    } else if (tipWhich == 1) {
                        ispublicArr[index] = 1;
                    }
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }
}
