/*
 * Screen for creating a collect folder or editing an existing one's name, description and private
 * flag, with deletion offered while editing. onCreate binds the views, reads the intent extras
 * that set the mode and initial values, then wires the listeners. The complete button is enabled
 * only while the name is non-empty. A click trims the fields and sends a create or alter request
 * through ApiClient. Success posts EventBus events and closes the screen, and an edit also returns
 * the new name and description to the caller. A touch outside the focused EditText hides the
 * keyboard.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.event.CollectFolderEvent;
import net.torrilor.csdnplus.bean.gw.AlterCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.CreateCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.DelCollectFolderRequest;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import unnamed.DialogCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import androidx.annotation.NonNull;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class CreateCollectDirActivity extends BaseActivity {

    //操作标识（创建文件夹/修改文件夹名称）
    public static final int OPERATION_CREATE = 0;
    /**
     * Values of the "dir_operation" extra; a missing extra means create.
     */
    public static final int OPERATION_ALTER = 1;
    //文件夹id
    public String dirId;
    /**
     * Read from the intent before the other init methods run. It decides the title, whether the
     * delete button shows and which request the complete button sends.
     */
    public int operation;
    /**
     * Initial private state from the "IsPrivate" extra: 1 is private, anything else public. After
     * setup the requests read folder_mode.isSelected(), not this field.
     */
    public int privateFlag;
    /**
     * Base of the remaining-characters counter in tv_dir_num; for example, a 9-character name
     * shows 6.
     */
    public int maxNameLength = 15;

    public static final int REQUEST_CODE = 1000;

    /**
     * Title texts for the two modes and the complete button label, filled from string resources by
     * the view binding.
     */
    @BindString(R.string.alter_dir)
    protected String mAlterDir;
    @BindString(R.string.create_dir)
    protected String mCreateDir;
    @BindString(R.string.finish)
    protected String mFinish;

    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.iv_collect_edit_more)
    ImageView moreButton;
    @BindView(R.id.tv_dir_name)
    EditText tv_dir_name;
    @BindView(R.id.tv_dir_num)
    TextView tv_dir_num;
    @BindView(R.id.tv_dir_desc)
    EditText tv_dir_desc;
    @BindView(R.id.folder_mode)
    SelectView folder_mode;
    @BindView(R.id.folder_mode_tv)
    TextView folder_mode_tv;
    @BindView(R.id.tv_collect_edit_complete)
    RoundTextView completeButton;
    @BindView(R.id.layout_collect_create_root)
    RelativeLayout rootLayout;

    /**
     * Last focused EditText recorded by isTouchOutside, so its focus can be cleared when a touch
     * lands outside it.
     */
    public EditText focusedEditText = null;

    /**
     * Writes to the views, so it must run after binding. In alter mode it pre-fills name,
     * description and counter and leaves the complete button enabled. In create mode the button
     * stays disabled until a name is typed. With no intent, operation stays 0, which is create,
     * but the title is not set.
     */
    @SuppressLint("SetTextI18n")
    public final void readIntentExtras() {
        if (getIntent() != null) {
            operation = getIntent().getIntExtra("dir_operation", OPERATION_CREATE);
            privateFlag = getIntent().getIntExtra("IsPrivate", 0);
            if (operation == OPERATION_ALTER) {
                tvtitle.setText(mAlterDir);
                dirId = getIntent().getStringExtra("dir_id");
                String name = getIntent().getStringExtra("dir_name");
                String desc = getIntent().getStringExtra("dir_desc");
                if (StringUtils2.isNotEmpty(name)) {
                    // The length is clamped so an over-long name shows 0 rather than a negative
                    // count; for example, a 20-character name gives min(20, 15) = 15 and the
                    // counter shows 0.
                    int length = Math.min(name.length(), this.maxNameLength);
                    tv_dir_num.setText(maxNameLength - length + "");
                    // The name TextWatcher is attached later in onCreate, so this setText does not
                    // update the counter; that is why the counter is set by hand above.
                    tv_dir_name.setText(name);
                }
                if (StringUtils2.isNotEmpty(desc)) {
                    tv_dir_desc.setText(desc);
                }
            } else {
                tvtitle.setText(mCreateDir);
                // The name starts empty, so there is nothing to submit until the name watcher
                // enables the button.
                completeButton.setEnabled(false);
            }
        }
    }

    public final void initMoreButton() {
        // Deleting only makes sense for a folder that already exists, so the button is hidden when
        // creating.
        if (OPERATION_ALTER == operation) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(v -> {
                showDeleteDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the private flag on the selector and label. A click branches on isSelected(),
     * expanding to 私密 or collapsing to 公开, and the requests send isSelected() as 1 or 0.
     */
    public final void initPrivateLayout() {
        if (privateFlag == 1) {
            folder_mode.expand();
            folder_mode_tv.setText("私密");
        } else {
            folder_mode.collapse();
            folder_mode_tv.setText("公开");
        }
        folder_mode.setOnClickListener(v -> {
            if (folder_mode.isSelected()) {
                folder_mode.collapse();
                folder_mode_tv.setText("公开");
            } else {
                folder_mode.expand();
                folder_mode_tv.setText("私密");
            }
            // Toggling privacy counts as an edit, but the button is still enabled only when a name
            // is present.
            completeButton.setEnabled(tv_dir_name.getText() != null && StringUtils2.isNotEmpty(tv_dir_name.getText().toString()));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

    }

    public final void initCompleteButton() {
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setText(mFinish);
        completeButton.setOnClickListener(v -> {
            // Empty-name guard for a click that arrives while the button is enabled; the click is
            // still tracked before returning.
            if (tv_dir_name.getText() == null || StringUtils2.isEmpty(tv_dir_name.getText().toString())) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // A missing description is sent as an empty string. Both values are trimmed before
            // sending.
            String subDesc = "";
            if (tv_dir_desc.getText() != null && StringUtils2.isNotEmpty(tv_dir_desc.getText().toString())) {
                subDesc = tv_dir_desc.getText().toString();
            }
            if (operation == OPERATION_CREATE) {
                createFolder(tv_dir_name.getText().toString().trim(), subDesc.trim());
            } else if (operation == OPERATION_ALTER) {
                alterFolder(tv_dir_name.getText().toString().trim(), subDesc.trim());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Sends name, description, private flag, username and source "app". Code 200 with data posts
     * the new folder in a CollectFolderEvent plus a "collect.refresh" event, then closes. Other
     * codes show the server message. A null body, code 200 without data, or a network failure
     * leave the screen open with no message.
     */
    public final void createFolder(String name, String desc) {
        CreateCollectFolderRequest request = new CreateCollectFolderRequest(name, desc, folder_mode.isSelected() ? 1 : 0);
        request.username = UserSession.getUsername();
        request.source = "app";
        ApiClient.getService().createCollectFolder(request).enqueue(new ApiCallback<ResponseResult<CollectDirBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<CollectDirBean>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<CollectDirBean>> call, @NonNull ApiResponse<ResponseResult<CollectDirBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body().getData() != null) {
                            //返回收藏文件夹对象
                            CollectDirBean collectDirBean = response.body().getData();
                            //发送收藏夹信息
                            EventBus.getDefault().post(new CollectFolderEvent(collectDirBean));
                            EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                            finish();
                        }
                    } else {
                        ToastUtils.showMessage(response.body().getMsg());
                    }
                }

            }
        });
    }

    /**
     * Needs dirId from the "dir_id" extra; without it nothing is sent. On code 200 it hands the
     * trimmed name and description back as the activity result and posts "collect.refresh".
     */
    public final void alterFolder(String name, String desc) {
        if (StringUtils2.isEmpty(dirId)) {
            return;
        }
        AlterCollectFolderRequest requestBody = new AlterCollectFolderRequest(dirId, name, desc, folder_mode.isSelected() ? 1 : 0);
        requestBody.username = UserSession.getUsername();
        requestBody.source = "app";
        ApiClient.getService().alterCollectFolder(requestBody).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {

            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> session) {
                if (session.body() != null) {
                    if (session.body().getCode() == 200) {
                        Intent alterCollectDir = new Intent();
                        alterCollectDir.putExtra("dir_name", name);
                        alterCollectDir.putExtra("dir_desc", desc);
                        // The result has to be set before finish() so the caller receives it.
                        setResult(RESULT_OK, alterCollectDir);
                        finish();
                        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    } else {
                        ToastUtils.showMessage(session.body().getMsg());
                    }
                }
            }
        });

    }

    /**
     * Keeps the counter and the complete button in step with the name. For example, typing "abc"
     * shows 15 − 3 = 12 and enables the button, and clearing the field shows 15 and disables it.
     */
    public final void initNameTextWatcher() {
        tv_dir_name.clearFocus();
        tv_dir_name.setSelected(false);
        tv_dir_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (StringUtils2.isNotEmpty(s)) {
                        tv_dir_num.setText(maxNameLength - s.length() + "");
                        completeButton.setEnabled(true);
                    } else {
                        tv_dir_num.setText(maxNameLength + "");
                        completeButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initDescTextWatcher() {
        // A focusable root gives focus somewhere to go when an EditText calls clearFocus.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        tv_dir_desc.clearFocus();
        tv_dir_desc.setSelected(false);
        tv_dir_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any description edit counts as a change, but enabling still requires a non-empty
                // name.
                completeButton.setEnabled((tv_dir_name.getText() != null && StringUtils2.isNotEmpty(tv_dir_name.getText().toString())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initBackListener() {
        rlslidBack.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * The confirmation dialog is shown on the app's top activity. The first button, cancel, does
     * nothing. The second, delete, sends a delete request for dirId; the request carries no
     * username.
     */
    public final void showDeleteDialog() {
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "删除后收藏内容也将一并删除", new DialogCallback() {
            @Override
            public void onFirst() {
            }

            @Override
            public void onSecond() {
                DelCollectFolderRequest request = new DelCollectFolderRequest();
                request.id = dirId;
                request.source = "app";
                ApiClient.getService().deleteCollectFolder(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                        //请求失败的话，本地也不删除
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> session) {
                        // The response can arrive after this screen has closed; UI work is skipped
                        // then.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (session.body() != null && session.body().getCode() == 200) {
                            ToastUtils.showToast("删除成功");
                            //通知收藏文件夹已删除
                            EventBus.getDefault().post(new CollectEvent("collect.delete"));
                            finish();
                        } else if (session.body() != null) {
                            ToastUtils.showToast(session.body().msg);
                        }

                    }
                });
            }
        }).setButtonTexts("取消", "删除").show();
    }

    //点击输入框外隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the touch against the focused EditText and may hide the keyboard
        // before normal dispatch. Other actions go to the window and fall back to onTouchEvent, as
        // Activity.dispatchTouchEvent does.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(getCurrentFocus(), ev)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyboardUtils.hideKeyboard(this);
                    if (focusedEditText != null) {
                        focusedEditText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Only a focused EditText counts, and it is remembered in focusedEditText; with no focus or
     * another view type the result is false. The bounds are strict, so an edge touch counts as
     * outside. For a view at left 20 and width 100, x=20 and x=120 are outside, while x=50 is
     * inside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view instanceof EditText) {
            focusedEditText = (EditText) view;
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();

            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_create_collect_dir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        current = new PageTrace("create.collect");

        // The order matters: extras set operation and privateFlag before the init methods read
        // them, and the name watcher is attached only after the name is pre-filled.
        readIntentExtras();
        initMoreButton();
        initPrivateLayout();
        initCompleteButton();
        initDescTextWatcher();
        initNameTextWatcher();
        initBackListener();

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

}
