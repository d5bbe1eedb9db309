/*
 * Runs a small wizard that creates a team from a name, a square cover image and a description, or
 * edits one of those three fields of an existing team. The intent picks the mode and, in edit
 * mode, the single page to show and its prefilled value. `page` and `pageStack` drive the create
 * flow: Done moves forward and Back pops back. The image path runs through the shared `coverUri`
 * and `coverFile`: camera or gallery, then crop, then decode and save as JPEG. `submit` checks the
 * fields the mode needs and sends them as one multipart form to the create or update endpoint.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import make.more.r2d2.round_corner.RoundRelative;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.event.TeamCreate;
import net.torrilor.csdnplus.bean.event.TeamUpdate;
import net.torrilor.csdnplus.provider.CSDNImagePickerProvider;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import net.torrilor.tools.file.FileUtils;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.LogUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import unnamed.PermissionHelper;
import unnamed.ActionSheetDialog;
import okhttp3.RequestBody;
import unnamed.DialogUtils;
import unnamed.ToastUtils2;

@NBSInstrumented
public class TeamUpdateActivity extends BaseActivity {

    /**
     * Values of the "group_state" intent extra; any missing extra falls back to create mode.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT = 1;

    /**
     * Page ids, read from the "group_page" extra in edit mode. They are also the values kept in
     * `page` and `pageStack`. In create mode they are visited in the order name, cover,
     * description.
     */
    public static final int PAGE_NAME = 1001;
    public static final int PAGE_COVER = 1002;
    public static final int PAGE_DESC = 1003;

    @ViewInject(R.id.slidBack)
    private ImageView backButton;
    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    @ViewInject(R.id.toDo)
    private TextView doneButton;

    @ViewInject(R.id.layout_create_name)
    private LinearLayout nameLayout;
    @ViewInject(R.id.edit_create_name)
    EditText nameEdit;

    @ViewInject(R.id.layout_create_cover)
    private LinearLayout coverLayout;
    @ViewInject(R.id.rl_cover)
    private RoundRelative coverContainer;
    @ViewInject(R.id.img_cover)
    private ImageView coverImage;

    @ViewInject(R.id.layout_create_desc)
    private LinearLayout descLayout;
    @ViewInject(R.id.edit_create_desc)
    EditText descEdit;
    @ViewInject(R.id.tv_desc_count)
    private TextView descCount;

    @ResInject(id = R.string.team_apply_create, type = ResType.String)
    private String createTitle;

    /**
     * Prefill values taken from the intent in edit mode only, and only the one that matches the
     * requested page is read; the others stay null.
     */
    private String coverUrl;
    private String groupName;
    private String groupDesc;

    private ActionSheetDialog imagePicker;
    /**
     * Changes meaning along the image flow: first the camera output target or the gallery pick,
     * then, once `buildCropIntent` runs, the cropper's output file. `loadCroppedImage` reads from
     * whatever it holds last.
     */
    private Uri coverUri;
    /**
     * The JPEG written by `saveCover`; this is the file attached to the upload, and create mode
     * refuses to submit unless it exists.
     */
    private File coverFile;

    /**
     * Stays -1 until `loadArguments` or `showPage` sets it; `submit` and the Done handler branch
     * on it.
     */
    int page = -1;
    int mode = MODE_CREATE;
    /**
     * -1 means no id was passed; `buildRequest` then omits the groupId part and `updateTeam`
     * aborts.
     */
    private int groupId;

    /**
     * Pages to return to on Back, pushed only by the create-mode Done handler. `popPage` sets it
     * to null once it is empty, and the Done handler recreates it, so every use checks for null
     * first.
     */
    Stack<Integer> pageStack = new Stack<>();
    /**
     * Used only to build the "n/200" counter text; nothing in this class truncates input to it.
     */
    private int maxDescLength = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start and the create-end hook wrap the whole creation, so they must stay
        // first and last.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments must load before `initViews`, which reads `mode`, `page` and the prefill
        // fields that `loadArguments` sets.
        loadArguments();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadArguments() {
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("group_state", MODE_CREATE);
            if (mode == MODE_EDIT) {
                // Edit mode defaults to the name page when "group_page" is missing. For example,
                // an intent with group_state=1 and id=42 only opens the name editor for group 42.
                groupId = getIntent().getIntExtra("id", -1);
                page = getIntent().getIntExtra("group_page", PAGE_NAME);
                if (page == PAGE_COVER) {
                    coverUrl = getIntent().getStringExtra("group_cover");
                } else if (page == PAGE_NAME) {
                    groupName = getIntent().getStringExtra("group_name");
                } else if (page == PAGE_DESC) {
                    groupDesc = getIntent().getStringExtra("group_desc");
                    // The counter is filled here because the description watcher is bound only
                    // later, in `bindListeners`. The prefill `setText` in `initViews` therefore
                    // never updates it.
                    if (StringUtils.isNotEmpty(groupDesc)) {
                        descCount.setText(groupDesc.length() + "/" + maxDescLength);
                    }
                }
            } else {
                page = PAGE_NAME;
            }
        }
    }

    private void initViews() {
        // Prefills the edit field before `bindListeners`, so these `setText` calls fire no watcher
        // and leave the Done state to `showPage`.
        if (mode == MODE_EDIT) {
            if (page == PAGE_COVER) {
                if (StringUtils.isNotEmpty(coverUrl)) {
                    ImageLoader.getInstance().loadUrl(this, coverUrl, coverImage);
                }
            } else if (page == PAGE_NAME) {
                nameEdit.setText(groupName);
            } else if (page == PAGE_DESC) {
                descEdit.setText(groupDesc);
                // `showPage` runs right after and resets Done through `showDescPage`. A prefilled
                // description shorter than 30 characters therefore leaves Done dimmed until the
                // user types.
                doneButton.setClickable(true);
                doneButton.setTextColor(Color.parseColor("#4788C7"));
            }
        }
        // Shows the page and sets its Done label and state before any listener can react to input.
        showPage(page);
        bindListeners();
    }

    private void bindListeners() {
        // Consumes only hardware Enter key events, so Enter cannot add a line to the name. IME
        // actions arrive with a null event and fall through unhandled.
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence == null || StringUtils.isEmpty(charSequence.toString())) {
                    doneButton.setClickable(false);
                    doneButton.setTextColor(Color.parseColor("#CED1D6"));
                } else {
                    // Enables Done only when the trimmed name has at least two characters. For
                    // example, " a " trims to "a" (length 1) and stays dimmed, while "ab" enables
                    // it. This matches the check in `submit`.
                    if (charSequence.toString().trim().length() >= 2) {
                        doneButton.setClickable(true);
                        doneButton.setTextColor(Color.parseColor("#4788C7"));
                    } else {
                        doneButton.setClickable(false);
                        doneButton.setTextColor(Color.parseColor("#CED1D6"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the counter in step with the raw length, spaces included; "hello world"
                // shows "11/200".
                if (charSequence == null || StringUtils.isEmpty(charSequence.toString())) {
                    descCount.setText("0/" + maxDescLength);
                    doneButton.setClickable(false);
                    doneButton.setTextColor(Color.parseColor("#CED1D6"));
                } else {
                    descCount.setText(charSequence.length() + "/" + maxDescLength);
                    // Any non-empty description enables Done, even one of only spaces, because a
                    // trimmed length is never below zero.
                    if (charSequence.toString().trim().length() >= 0) {
                        doneButton.setClickable(true);
                        doneButton.setTextColor(Color.parseColor("#4788C7"));
                    } else {
                        doneButton.setClickable(false);
                        doneButton.setTextColor(Color.parseColor("#CED1D6"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Back first walks the create wizard backwards. Only when nothing is left to pop
                // does it hide both keyboards and close the screen.
                if (!popPage()) {
                    DialogUtils.hideSoftInput(nameEdit);
                    DialogUtils.hideSoftInput((descEdit));
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        coverContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // if all pers are granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(TeamUpdateActivity.this, Manifest.permission.CAMERA);
                    int hasWriteExternalPermission = ContextCompat.checkSelfPermission(TeamUpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!(hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWriteExternalPermission == PackageManager.PERMISSION_GRANTED)) {
                        // Request code 200 is matched in `onRequestPermissionsResult`, which opens
                        // the picker once both permissions are granted.
                        ActivityCompat.requestPermissions(
                                TeamUpdateActivity.this,
                                PermissionHelper.CAMERA_PERMISSIONS,
                                200
                        );
                        // Closes the click tracing on this early return too, so the enter and exit
                        // hooks stay paired.
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    showImagePicker();
                } else {
                    showImagePicker();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // hide keyboard
                DialogUtils.hideSoftInput(nameEdit);
                DialogUtils.hideSoftInput((descEdit));
                // In create mode Done pushes the current page before moving forward, so Back can
                // return to it. Edit mode shows a single page and submits at once, and never
                // touches the stack.
                if (mode == MODE_CREATE) {
                    if (pageStack == null) {
                        pageStack = new Stack<>();
                    }
                    if (page == PAGE_NAME) {
                        pageStack.push(PAGE_NAME);
                        showPage(PAGE_COVER);
                    } else if (page == PAGE_COVER) {
                        pageStack.push(PAGE_COVER);
                        showPage(PAGE_DESC);
                    } else if (page == PAGE_DESC) {
                        submit();
                    }
                } else if (mode == MODE_EDIT) {
                    submit();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same unwinding as the toolbar back button: system Back leaves the activity only when
        // `popPage` has nothing to show.
        if (!popPage()) {
            DialogUtils.hideSoftInput(nameEdit);
            DialogUtils.hideSoftInput((descEdit));
            super.onBackPressed();
        }
    }

    /**
     * Pops and shows the previous page, returning true. When the stack is empty or null it drops
     * the stack and returns false, so the caller finishes the activity.
     */
    private boolean popPage() {
        if (pageStack != null && !pageStack.empty()) {
            showPage(pageStack.pop());
            return true;
        } else {
            if (pageStack != null) {
                pageStack.clear();
                pageStack = null;
            }
            return false;
        }
    }

    /**
     * Done is disabled and a loading dialog shown first. Every early return must go through
     * `resetSubmitState` to undo both, or the screen stays locked.
     */
    final void submit() {
        // disable btn
        doneButton.setEnabled(false);
        DialogUtils.showLoading(this, "提交中..");
        String name = "";
        String desc = "";
        // In edit mode only the field of the current page is checked and sent; the others go out
        // as empty strings.
        if (mode == MODE_CREATE || (mode == MODE_EDIT && page == PAGE_NAME)) {
            if (nameEdit.getText() == null || StringUtils.isEmpty(nameEdit.getText().toString()) || nameEdit.getText().toString().trim().length() < 2) {
                resetSubmitState();
                return;
            }
            name = nameEdit.getText().toString();
        }
        if (mode == MODE_CREATE || (mode == MODE_EDIT && page == PAGE_DESC)) {
            // An empty or null description is sent as "", so the form part is always present.
            desc = (descEdit.getText() == null || StringUtils.isEmpty(descEdit.getText().toString()))
                    ? ""
                    : descEdit.getText().toString();
        }
        // A cover needs both a chosen URI and a saved file. A crop that saved nothing, for example
        // a null bitmap that leaves no usable file, blocks creation here.
        if (mode == MODE_CREATE || (mode == MODE_EDIT && page == PAGE_COVER)) {
            if (coverUri == null) {
                resetSubmitState();
                return;
            }
            if (coverFile == null || !coverFile.exists()) {
                resetSubmitState();
                return;
            }
        }
        // In edit mode on the name or description page, `coverFile` is normally null, so no file
        // part is attached.
        RequestBody request = buildRequest(name, desc, coverFile);
        if (mode == MODE_CREATE) {
            createTeam(request);
        } else {
            // The posted event carries the new name and description; the field not being edited is
            // an empty string.
            TeamUpdate updateFlag = new TeamUpdate(name, desc, "");
            updateTeam(request, updateFlag);
        }
    }

    private void resetSubmitState() {
        doneButton.setEnabled(true);
        DialogUtils.dismissLoading();
    }

    /**
     * Builds a form with "name" and "desc" always present. It adds "file" as an octet-stream
     * upload when a cover file exists, and "groupId" only when editing with a known id.
     */
    private RequestBody buildRequest(String name, String desc, File coverFile) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("desc", desc);
        if (coverFile != null) {
            builder.addFormDataPart("file", coverFile.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), coverFile));
        }
        if (mode == MODE_EDIT && groupId != -1) {
            builder.addFormDataPart("groupId", groupId + "");
        }
        return builder.build();
    }

    private void updateTeam(RequestBody request, final TeamUpdate flagObject) {
        // Without an id the update cannot target a group, so the submit state is undone and
        // nothing is sent.
        if (groupId == -1) {
            resetSubmitState();
            return;
        }
        ApiClient.getTeamService().updateGroup(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // A missing body is treated as failure; the button is re-enabled so the user can
                // retry.
                if (response == null || response.body() == null) {
                    resetSubmitState();
                    ToastUtils2.showToast("修改失败");
                    return;
                }
                // The server's own message is shown for a non-200 code or empty data. Prefixing ""
                // keeps a null message from reaching the toast as null.
                if (response.body().code != 200 || response.body().data == null) {
                    resetSubmitState();
                    ToastUtils2.showToast("" + response.body().msg);
                    return;
                }
                // Only on success is the update event posted and the screen closed. The loading
                // dialog is not dismissed on this path.
                if (response.body().data.isOk()) {
                    EventBusHelper.getInstance().post(flagObject);
                    finish();
                    ToastUtils2.showToast("修改成功");
                } else {
                    resetSubmitState();
                    ToastUtils2.showToast("修改失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                resetSubmitState();
                ToastUtils2.showToast("修改失败" + t.toString());
            }
        });
    }

    /**
     * Sends the create form. On success it opens the new team's list screen with the returned id
     * and closes the wizard. Every failure path re-enables Done.
     */
    private void createTeam(RequestBody request) {
        ApiClient.getTeamService().createGroup(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // A missing body resets the button but shows no toast.
                if (response == null || response.body() == null) {
                    resetSubmitState();
                    return;
                }
                if (response.body().code != 200 || response.body().data == null) {
                    resetSubmitState();
                    ToastUtils2.showToast(response.body().msg);
                    return;
                }
                // The loading dialog is dismissed explicitly here because the success path skips
                // `resetSubmitState`.
                if (response.body().data.isOk()) {
                    ToastUtils2.showToast("创建成功");
                    DialogUtils.dismissLoading();
                    EventBusHelper.getInstance().post(new TeamCreate());
                    Intent intent = new Intent(TeamUpdateActivity.this, TeamBlinListActivity.class);
                    intent.putExtra("id", response.body().data.getId());
                    startActivity(intent);
                    finish();
                } else {
                    resetSubmitState();
                    ToastUtils2.showToast("创建失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                // A network failure is only logged, with no toast; Done becomes usable again.
                LogUtils.log("CREATE_TEAM", t.toString());
                resetSubmitState();
            }
        });
    }

    /**
     * `page` is updated only after the page method returns without throwing. A failure inside it
     * leaves the previous page id in place. An unknown id shows nothing but is still stored.
     */
    private void showPage(int destPage) {
        try {
            switch (destPage) {
                case PAGE_NAME:
                    showNamePage();
                    break;
                case PAGE_COVER:
                    showCoverPage();
                    break;
                case PAGE_DESC:
                    showDescPage();
                    break;
            }
            page = destPage;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDescPage() {
        nameLayout.setVisibility(View.GONE);
        coverLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        // Each page starts with Done dimmed and unclickable and enables it only when its own
        // prefill rule passes.
        doneButton.setClickable(false);
        if (mode == MODE_EDIT) {
            doneButton.setText(alterLabel);
        } else {
            doneButton.setText(createLabel);
        }
        doneButton.setTextColor(Color.parseColor("#CED1D6"));
        titleView.setText("");
        DialogUtils.showSoftInput(descEdit);
        if (descEdit.getText() != null) {
            if (StringUtils.isNotEmpty(descEdit.getText().toString())) {
                // Here a description needs at least 30 characters to enable Done on entry. Typing
                // then switches to the looser watcher rule.
                if (descEdit.getText().toString().length() >= 30) {
                    doneButton.setClickable(true);
                    doneButton.setTextColor(Color.parseColor("#4788C7"));
                }
            }
        }
    }

    @ResInject(id = R.string.alter, type = ResType.String)
    protected String alterLabel;
    @ResInject(id = R.string.next, type = ResType.String)
    protected String nextLabel;
    @ResInject(id = R.string.create_2, type = ResType.String)
    protected String createLabel;

    private void showCoverPage() {
        nameLayout.setVisibility(View.GONE);
        coverLayout.setVisibility(View.VISIBLE);
        descLayout.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setClickable(false);
        if (mode == MODE_EDIT) {
            doneButton.setText(alterLabel);
        } else {
            doneButton.setText(nextLabel);
        }
        doneButton.setTextColor(Color.parseColor("#CED1D6"));
        titleView.setText("");
        DialogUtils.hideSoftInput(descEdit);
        DialogUtils.hideSoftInput(nameEdit);
        // Done is enabled whenever `coverUri` holds a value, for example after going back to this
        // page from the description page.
        if (coverUri != null) {
            doneButton.setClickable(true);
            doneButton.setTextColor(Color.parseColor("#4788C7"));
        }
    }

    private void showNamePage() {
        nameLayout.setVisibility(View.VISIBLE);
        coverLayout.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setClickable(false);
        if (mode == MODE_EDIT) {
            doneButton.setText(alterLabel);
        } else {
            doneButton.setText(nextLabel);
        }
        doneButton.setTextColor(Color.parseColor("#CED1D6"));
        titleView.setText("");
        DialogUtils.showSoftInput(nameEdit);
        if (nameEdit.getText() != null) {
            if (StringUtils.isNotEmpty(nameEdit.getText().toString())) {
                // On entry a name needs seven raw characters to enable Done, while the typing
                // watcher needs only two trimmed ones. A five-character name returned to by Back
                // stays dimmed until edited.
                if (nameEdit.getText().toString().length() >= 7) {
                    doneButton.setClickable(true);
                    doneButton.setTextColor(Color.parseColor("#4788C7"));
                }
            }
        }
    }

    /**
     * Hides the keyboard for whichever view has focus; it does nothing when no view is focused.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow
                    (view.getWindowToken(), 2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_update;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are checked again instead of trusting `grantResults`, so the picker
        // opens only if both are granted now.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // allow
                showImagePicker();
            } else {
                ToastUtils2.showErrorToast(openCameraError);
            }
        }
    }

    @ResInject(id = R.string.open_camera_error, type = ResType.String)
    protected String openCameraError;

    private void showImagePicker() {
        // Built lazily once and reused. Its listener writes `coverUri` and starts the camera with
        // request code 1 or the gallery with request code 0.
        if (imagePicker == null) {
            imagePicker = new ActionSheetDialog(this,
                    new String[] {cameraLabel,
                            galleryLabel  },
                    true,
                    new ActionSheetDialog.OnSelectClickListener() {
                        @Override
                        public void onSelectClick(int position) {
                            switch (position) {
                                case 0:
                                    // The camera writes its full photo to this fixed file in
                                    // external storage; each capture overwrites the previous one.
                                    File tempFile = new File(Environment.getExternalStorageDirectory(), "tmphoto.png");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        coverUri = CSDNImagePickerProvider.getUriForFile(TeamUpdateActivity.this, "net.torrilor.csdnplus.provider", tempFile);
                                    } else {
                                        coverUri = Uri.fromFile(tempFile);
                                    }
                                    Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    openCamera.putExtra(MediaStore.EXTRA_OUTPUT, coverUri);
                                    startActivityForResult(openCamera, 1);
                                    break;
                                case 1:
                                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    openAlbumIntent.setType("image/*");
                                    startActivityForResult(openAlbumIntent, 0);
                                    break;
                            }
                        }
                    }
            );
        }
        imagePicker.show();
    }

    @ResInject(id = R.string.camera, type = ResType.String)
    protected String cameraLabel;
    @ResInject(id = R.string.gallery, type = ResType.String)
    protected String galleryLabel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request code 0 is the gallery, 1 the camera and 2 the
        // cropper; both picks lead on to the crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }
                    try {
                        // A gallery pick replaces `coverUri` with the chosen image, which
                        // `buildCropIntent` then uses as the crop source.
                        coverUri = data.getData();

                        Intent intent = buildCropIntent();
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // The camera result needs no intent data, because the photo was already
                        // written to the `coverUri` set before launch.
                        Intent intent = buildCropIntent();
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Only after the crop does the image get decoded and saved for upload.
                    loadCroppedImage();
                    break;
            }
        }
    }

    @NonNull
    private Intent buildCropIntent() {
        try {
            File outImage = new File(Environment.getExternalStorageDirectory().getPath(),
                    "cutcamera.png");
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();
            // save cropped image to cutcamera.png
            Uri tempImg = Uri.fromFile(outImage);
            // The swap order matters: the source must be read before `coverUri` is overwritten
            // with the output file.
            Uri srcP = coverUri;
            coverUri = tempImg;
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("crop", true);
            // aspect ratio, w*h
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // size
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            //return data
            intent.putExtra("return-data", false);
            // crop and select a picture
            if (srcP != null) {
                // With no source URI the intent carries no data or type, and the cropper gets
                // nothing to open.
                intent.setDataAndType(srcP, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImg);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the cropped output through `coverUri`, closing the stream even when decoding throws.
     * It then saves the bitmap for upload and shows it in the cover view. Any failure is only
     * logged, leaving the Done state unchanged.
     */
    private void loadCroppedImage() {
        try {
            InputStream in = getContentResolver().openInputStream(coverUri);
            Bitmap bitmap;
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            saveCover(bitmap);
            coverImage.setImageBitmap(bitmap);
            // Done is enabled only once the cover has been saved.
            boolean saved = coverFile != null && coverFile.length() > 0;
            doneButton.setClickable(saved);
            doneButton.setTextColor(Color.parseColor(saved ? "#4788C7" : "#CED1D6"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 70 to a fixed file in the app's external directory,
     * replacing any earlier one. A loading dialog covers the write and is dismissed on every path.
     */
    private void saveCover(Bitmap bitmap) {
        try {
            DialogUtils.showLoading(this, "保存中..");
            File dir = new File(FileUtils.EXTERNAL_APP_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            coverFile = new File(FileUtils.EXTERNAL_APP_DIR, "temp_group_cover.jpg");
            if (coverFile.exists()) {
                coverFile.delete();
            }
            // The file is created before the null check, so a null bitmap leaves an empty file.
            // `coverFile.length()` is then 0 and `loadCroppedImage` keeps Done disabled.
            coverFile.createNewFile();
            if (bitmap == null) {
                throw new IOException("bitmap is null");
            }
            FileOutputStream ops = new FileOutputStream(coverFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, ops);
                ops.flush();
            } finally {
                ops.close();
            }
            DialogUtils.dismissLoading();
        } catch (FileNotFoundException e) {
            DialogUtils.dismissLoading();
            e.printStackTrace();
        } catch (IOException e) {
            DialogUtils.dismissLoading();
            e.printStackTrace();
        }
    }

    public NBSTraceUnit traceUnit;
    /**
     * These lifecycle and key overrides only wrap the superclass calls with tracing hooks and add
     * no behaviour of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
