/*
 * Shows a bottom sheet for creating a new collection folder or editing an existing one, with a
 * public or private choice, a default flag, a name and a description. A caller constructs it, may
 * register a CollectClickListener, and then calls setupAndShow. That call stores the operation,
 * visibility mode, default flag and folder id in fields, fills the form, wires the save button and
 * text watchers, and shows the dialog. The text watchers keep the length counters and the save
 * button's enabled state in step with the fields. Tapping save trims the input and sends a create
 * or alter request through ApiClient; a code 200 reply posts refresh events on the default
 * EventBus and dismisses the dialog, while other codes show the server's message.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CreateCollectDirActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.event.CollectFolderEvent;
import net.torrilor.csdnplus.bean.gw.AlterCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.CreateCollectFolderRequest;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger5;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * The lint suppression covers the counter texts such as "3/15", which are built by string
 * concatenation and passed to setText.
 */
@SuppressLint("SetTextI18n")
public class CreatCollectDialog extends Dialog implements View.OnClickListener {
    public static final int REQUEST_CODE_CREATE = 1000;
    public Context context;
    public ImageView cancelButton;
    public LinearLayout defaultLayout;
    public LinearLayout privateLayout;
    public LinearLayout publicLayout;
    public ImageView publicSelector;
    public ImageView privateSelector;
    public ImageView defaultSelector;
    public EditText dirNameEdit;
    public EditText dirDescEdit;
    public TextView dirNumView;
    public TextView descNumView;
    public TextView titleView;
    public LinearLayout rootLayout;
    public ImageView defaultQuestionIcon;
    public ImageView publicQuestionIcon;
    public CollectClickListener collectClickListener;
    public RoundTextView completeButton;
    public static final int OPERATION_CREATE = 0;
    public static final int OPERATION_UPDATE = 1;

    /**
     * Either OPERATION_CREATE or OPERATION_UPDATE, set by setupAndShow and read when save is
     * tapped; any other value makes the tap send no request.
     */
    public int operation;
    /**
     * A value of 1 preselects private in initSelectorState, and any other value preselects public.
     */
    public int mode;
    /**
     * Set only for OPERATION_UPDATE; updateCollectFolder sends nothing when it is empty.
     */
    public String dirId;
    /**
     * A value of 1 preselects the default selector, and any other value clears it.
     */
    public int defaultFlag;
    /**
     * These limits are shown in the counters; for example, a 20-character title passed to
     * setupAndShow in update mode first shows 15/15.
     */
    public int dirNameMaxLength = 15;
    public int descMaxLength = 200;
    public String editTitle = "编辑收藏夹";
    public String createTitle = "新建收藏夹";
    public String saveText = "保存";

    public void onReset() {
    }

    /**
     * The callback is stored through setOnCollectClickListener and held in collectClickListener.
     */
    public interface CollectClickListener {
        void onCollectClick(boolean publicSelected);

        void onSelected(boolean selected);
    }

    public CreatCollectDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * Views must be looked up before listeners are bound, so initViews runs first; the save button
     * is wired later by setupAndShow, not here.
     */
    public CreatCollectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
        bindListeners();
    }

    public final void initViews() {
        // The layout is inflated without a parent, so the window attributes set below decide the
        // sheet's size.
        View view = LayoutInflater.from(context).inflate(R.layout.new_create_collect_dir, null, false);
        setContentView(view);
        cancelButton = view.findViewById(R.id.img_cancel);
        titleView = view.findViewById(R.id.tvtitle);
        dirNameEdit = view.findViewById(R.id.tv_dir_name);
        dirNumView = view.findViewById(R.id.tv_dir_num);
        descNumView = view.findViewById(R.id.tv_desc_num);
        dirDescEdit = view.findViewById(R.id.tv_dir_desc);
        completeButton = view.findViewById(R.id.tv_collect_edit_complete);
        rootLayout = view.findViewById(R.id.layout_collect_create_root);
        publicQuestionIcon = view.findViewById(R.id.iv_question_public);
        defaultQuestionIcon = view.findViewById(R.id.iv_question_default);
        publicSelector = view.findViewById(R.id.img_collect_public);
        privateSelector = view.findViewById(R.id.img_collect_private);
        defaultSelector = view.findViewById(R.id.img_collect_default);
        defaultLayout = view.findViewById(R.id.ll_collect_default);
        privateLayout = view.findViewById(R.id.ll_collect_private);
        publicLayout = view.findViewById(R.id.ll_collectpublic);

        // The dialog is anchored to the bottom edge at full screen width, with a transparent
        // window background so only the inflated layout is drawn.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Taps on the cancel icon, both help icons and the three option rows go to onClick, while show
     * and dismiss are only logged.
     */
    public final void bindListeners() {
        cancelButton.setOnClickListener(this);
        publicQuestionIcon.setOnClickListener(this);
        defaultQuestionIcon.setOnClickListener(this);
        publicSelector.setOnClickListener(this);
        publicLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        publicSelector.setOnClickListener(this);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Logger5.log("DialogShow", "onShow执行");
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger5.log("DialogShow", "onDismiss执行");
            }
        });
    }

    /**
     * Only the selector chosen by mode is set to selected; the other one is not touched and keeps
     * whatever state it had.
     */
    public final void initSelectorState() {
        if (mode == 1) {
            privateSelector.setSelected(true);
        } else {
            publicSelector.setSelected(true);
        }
        defaultSelector.setSelected(defaultFlag == 1);
    }

    public void setOnCollectClickListener(CollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    /**
     * This must be the call that shows the dialog, because it stores the shared fields and wires
     * the save button and watchers. In update mode the counters are filled here, since the text is
     * set before any watcher exists and no watcher fires for it. In create mode the save button
     * starts disabled until a name is typed.
     */
    public void setupAndShow(int operation, int mode, int defaultFlag, String dirId, String title, String desc) {
        this.operation = operation;
        this.mode = mode;
        this.defaultFlag = defaultFlag;
        if (operation == OPERATION_UPDATE) {
            titleView.setText(editTitle);
            this.dirId = dirId;
            if (StringUtils2.isNotEmpty(title)) {
                dirNumView.setText(Math.min(title.length(), dirNameMaxLength) + "/" + dirNameMaxLength);
                dirNameEdit.setText(title);
            }
            if (StringUtils2.isNotEmpty(desc)) {
                dirDescEdit.setText(desc);
                descNumView.setText(Math.min(desc.length(), descMaxLength) + "/" + descMaxLength);
            }
        } else {
            titleView.setText(createTitle);
            completeButton.setEnabled(false);
        }
        initSelectorState();
        setupCompleteButton();
        setupDescWatcher();
        setupLengthWatchers();
        show();
    }

    public final void setupCompleteButton() {
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setText(saveText);
        // A tap with an empty name only reports the click. Otherwise the name and description are
        // trimmed and passed to the create or update request, and a blank description becomes an
        // empty string.
        completeButton.setOnClickListener(v -> {
            if (dirNameEdit.getText() == null || StringUtils2.isEmpty(dirNameEdit.getText().toString())) {
                // trackViewOnClick runs on both the early return and the normal path, so every tap
                // on the button is reported to ASMProbeHelp.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            String desc = "";
            if (dirDescEdit.getText() != null && StringUtils2.isNotEmpty(dirDescEdit.getText().toString())) {
                desc = dirDescEdit.getText().toString();
            }
            if (operation == OPERATION_CREATE) {
                createCollectFolder(dirNameEdit.getText().toString().trim(), desc.trim());
            } else if (operation == OPERATION_UPDATE) {
                updateCollectFolder(dirNameEdit.getText().toString().trim(), desc.trim());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    @NeedLogin
    public void onClick(View v) {
        // Views are dispatched by id. The two help icons only show a long toast and change no
        // state.
        switch (v.getId()) {
            case R.id.img_cancel:
                dismissSafely();
                break;
            case R.id.iv_question_public:
                ToastUtils.showWithDuration("公开的收藏夹可被其他人关注,当该收藏夹被关注后,无法修改为私密", Toast.LENGTH_LONG);
                break;
            case R.id.iv_question_default:
                ToastUtils.showWithDuration("所有收藏操作会默认收藏至该收藏夹,且同时仅存在一个默认收藏夹", Toast.LENGTH_LONG);
                break;
            case R.id.img_collect_public:
            case R.id.ll_collectpublic:
                // Tapping public flips it. Turning it on clears private, but turning it off leaves
                // neither selected, and the create and update methods then stop with a toast. The
                // private row mirrors this.
                publicSelector.setSelected(!publicSelector.isSelected());
                if (publicSelector.isSelected()) {
                    privateSelector.setSelected(false);
                }
                break;
            case R.id.ll_collect_private:
                privateSelector.setSelected(!privateSelector.isSelected());
                if (privateSelector.isSelected()) {
                    publicSelector.setSelected(false);
                }
                break;
            case R.id.ll_collect_default:
                // The default flag toggles on its own and is sent as isDefault, 1 when selected
                // and 0 otherwise.
                defaultSelector.setSelected(!defaultSelector.isSelected());
                break;
            case R.id.tv_create_collect:
                Intent intent = new Intent(context, CreateCollectDirActivity.class);
                intent.getIntExtra("dir_operation", 0);
                context.startActivity(intent);
                break;
        }
        // Every branch, including ids with no matching case, reaches this click report.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    /**
     * Making the root focusable in touch mode gives focus somewhere to go when the description
     * field's focus is cleared, so the field does not start focused.
     */
    public final void setupDescWatcher() {
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        dirDescEdit.clearFocus();
        dirDescEdit.setSelected(false);
        dirDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A description edit re-checks the name, so the button's enabled state tracks the
                // name. This listener runs alongside the counter watcher that setupLengthWatchers
                // adds to the same field.
                completeButton.setEnabled(dirNameEdit.getText() != null && StringUtils2.isNotEmpty(dirNameEdit.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    public final void setupLengthWatchers() {
        dirNameEdit.clearFocus();
        dirNameEdit.setSelected(false);
        dirNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // The counter shows the raw length, so typing "abc" gives 3/15. A non-empty
                    // name enables save and an empty one disables it; any exception is printed and
                    // the edit goes on.
                    if (StringUtils2.isNotEmpty(charSequence)) {
                        dirNumView.setText(charSequence.length() + "/" + dirNameMaxLength);
                        completeButton.setEnabled(true);
                    } else {
                        dirNumView.setText("0" + "/" + dirNameMaxLength);
                        completeButton.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dirDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The description is optional; the save button state follows the name only.
                try {
                    // The counting works as for the name, so 42 characters show 42/200.
                    if (StringUtils2.isNotEmpty(charSequence)) {
                        descNumView.setText(charSequence.length() + "/" + descMaxLength);
                    } else {
                        descNumView.setText("0" + "/" + descMaxLength);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * The trimmed name and a chosen visibility are checked before the request is built. Its third
     * argument is 1 for private and 0 for public, and isDefault mirrors the default selector.
     */
    public final void createCollectFolder(String catalogName, String remark) {
        if (StringUtils2.isEmpty(catalogName)) {
            ToastUtils.show("请添加收藏夹标题");
            return;
        }
        if (!privateSelector.isSelected() && !publicSelector.isSelected()) {
            ToastUtils.show("请选择公开或私密");
            return;
        }
        CreateCollectFolderRequest createCollectFolderRequest = new CreateCollectFolderRequest(catalogName, remark, privateSelector.isSelected() ? 1 : 0);
        createCollectFolderRequest.username = UserSession.getUsername();
        createCollectFolderRequest.source = "app";
        createCollectFolderRequest.isDefault = defaultSelector.isSelected() ? 1 : 0;
        // The request is sent asynchronously. A transport failure only shows a toast and leaves
        // the dialog open, so the user can tap save again.
        ApiClient.getService().createCollectFolder(createCollectFolderRequest).enqueue(new ApiCallback<ResponseResult<CollectDirBean>>() {

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<CollectDirBean>> call, @NonNull Throwable t) {
                ToastUtils.show("网络错误,请稍后重试");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<CollectDirBean>> call, @NonNull ApiResponse<ResponseResult<CollectDirBean>> response) {
                if (response.body() != null) {
                    // Only code 200 counts as success, and other codes show the server's message.
                    // A null body leaves the dialog open with no feedback.
                    if (response.body().getCode() == 200) {
                        ToastUtils.show("新收藏夹创建成功");
                        // The tracked visibility is read when the response arrives. Subscribers
                        // receive the created folder bean first, then the two refresh events, and
                        // the dialog closes last.
                        AnalysisTrackingUtils.trackFavoriteNewClick(catalogName, publicSelector.isSelected());
                        EventBus.getDefault().post(response.body().data);
                        EventBus.getDefault().post(new CollectFolderEvent());
                        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                        dismissSafely();
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }
            }
        });
    }

    /**
     * This uses the same visibility check and request fields as creation, plus dirId to identify
     * the folder. The request is built before dirId is checked, and an empty dirId returns with no
     * request and no toast.
     */
    public final void updateCollectFolder(String catalogName, String remark) {
        if (!privateSelector.isSelected() && !publicSelector.isSelected()) {
            ToastUtils.show("请选择公开或私密");
            return;
        }
        AlterCollectFolderRequest request = new AlterCollectFolderRequest(dirId, catalogName, remark, privateSelector.isSelected() ? 1 : 0);
        request.username = UserSession.getUsername();
        request.source = "app";
        request.isDefault = defaultSelector.isSelected() ? 1 : 0;
        if (StringUtils2.isEmpty(dirId)) {
            return;
        }

        ApiClient.getService().alterCollectFolder(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                ToastUtils.show("网络错误,请稍后重试");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response.body() != null) {
                    // On code 200 the dialog closes before the refresh events are posted; any
                    // other code shows the server's message and leaves it open.
                    if (response.body().getCode() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("dir_name", catalogName);
                        intent.putExtra("dir_desc", remark);
                        dismissSafely();
                        EventBus.getDefault().post(new CollectFolderEvent());
                        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }
            }
        });
    }

    /**
     * The dialog is dismissed only when the context exists and the dialog is showing, so a late
     * network callback or a second cancel tap does nothing. Any exception from dismiss is printed,
     * not thrown.
     */
    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
