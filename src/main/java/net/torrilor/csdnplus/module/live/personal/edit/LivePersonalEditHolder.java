/*
 * Runs a slide-up panel for editing a live room: a LiveEditEvent whose source id matches this
 * holder's fills its fields, the user changes title, cover, start time and description, and
 * submit() checks them and sends an update request. Text watchers keep title and description in
 * step with the inputs, and the date and time dialogs set startTime. Cover picking starts the
 * camera or gallery with a permission request, then the crop and upload methods at the end of the
 * class pass the image along through the shared photoUri. The panel opens and closes by animating
 * contentLayout's bottom margin, and the confirm button shows only once it is fully open. The
 * bound views must be non-null when the constructor calls init(), because every init step attaches
 * listeners to them.
 */
package net.torrilor.csdnplus.module.live.personal.edit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.ChoiceDialog;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventCallback;
import unnamed.FastClickUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.ImageLoader2;
import unnamed.ImageUtils;
import unnamed.LiveEditEvent;
import unnamed.LiveEvent2;
import androidx.annotation.NonNull;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class LivePersonalEditHolder extends BaseEventPresenter {

    /**
     * Set only from a LiveEditEvent and sent as is in the update request, so it stays null until
     * such an event arrives.
     */
    public String liveId;

    @BindView(R.id.layout_live_publish_reserve_new_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_publish_reserve_new_content)
    RelativeLayout contentLayout;
    @BindView(R.id.iv_live_publish_reserve_new_close)
    ImageView closeButton;
    @BindView(R.id.layout_live_publish_reserve_new_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_live_publish_reserve_new_cover)
    ImageView coverImage;
    @BindView(R.id.et_live_publish_reserve_new_title)
    EditText titleEdit;
    @BindView(R.id.tv_live_publish_reserve_new_title_count)
    TextView titleCountText;
    @BindView(R.id.et_live_publish_reserve_new_time)
    EditText timeEdit;
    @BindView(R.id.iv_live_publish_reserve_new_time)
    ImageView timeImage;
    @BindView(R.id.et_live_publish_reserve_new_desc)
    EditText descEdit;
    @BindView(R.id.tv_live_publish_reserve_new_desc_count)
    TextView descCountText;
    @BindView(R.id.tv_live_publish_reserve_new_confirm)
    TextView confirmButton;

    /**
     * Compared with each event's source id so that only events aimed at this panel open it.
     */
    public String sourceId;
    /**
     * -1 means no time chosen yet, and submit() refuses that value.
     */
    public long startTime = -1L;
    /**
     * Gives the date picker its starting day and is synced only from events; picking a time in
     * applyTime builds a separate Calendar and leaves this one unchanged.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public String title;
    /**
     * Holds the server URL returned by the image upload, never a local path, and submit() requires
     * it.
     */
    public String coverUrl;
    public String description;

    /**
     * Taken from the event and called once after a successful update with the values that were
     * sent.
     */
    public EventCallback editCallback;

    public LivePersonalEditHolder(OriginActivity activity, String sourceId) {
        super(activity);
        this.sourceId = sourceId;
        init();
    }

    /**
     * initConfirmButton runs last, so the confirm button starts hidden until showPanel's animation
     * ends.
     */
    public final void init() {
        initOutClick();
        initCoverListener();
        initTitleWatcher();
        initTimeSelector();
        initDescWatcher();
        initConfirmButton();
    }

    public final void initConfirmButton() {
        confirmButton.setVisibility(View.GONE);
        // A fast repeat tap is dropped before submit(), but the click is tracked on both paths.
        confirmButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            submit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Checks run in order (title, cover, a chosen time, a time not in the past) and the first
     * failure shows a toast and stops; for example, a start of 10:00 picked when it is already
     * 10:05 is rejected.
     */
    public final void submit() {
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入直播标题");
            return;
        }
        if (StringUtils.isEmpty(coverUrl)) {
            ToastUtils.showToast("请上传直播封面");
            return;
        }
        if (startTime == -1) {
            ToastUtils.showToast("请选择开播时间");
            return;
        }
        if (startTime < System.currentTimeMillis()) {
            ToastUtils.showToast("开播时间不能小于当前时间");
            return;
        }

        LiveInfoUpdateRequest infoUpdateRequest = new LiveInfoUpdateRequest();
        infoUpdateRequest.setLiveId(liveId);
        infoUpdateRequest.setTitle(title);
        infoUpdateRequest.setHeadImg(coverUrl);
        infoUpdateRequest.setUsername(UserSession.getUsername());
        infoUpdateRequest.setStartTime(startTime);
        // Description is optional: when it is empty the request field is left unset rather than
        // sent as an empty string.
        if (StringUtils.isNotEmpty(description)) {
            infoUpdateRequest.setLiveDesc(description);
        }
        // Asynchronous; the panel stays open and keeps its values until a callback arrives.
        ApiClient.service().updateLiveInfo(infoUpdateRequest).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                ToastUtils.showToast("直播间编辑失败");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                // Success means a body with code 200; any other case, including a missing body,
                // counts as failure and shows the server message when there is one.
                if (response.body() == null || response.body().getCode() != 200) {
                    if (response.body() != null && StringUtils.isNotEmpty(response.body().message)) {
                        ToastUtils.showToast(response.body().message);
                    } else {
                        ToastUtils.showToast("直播间编辑失败");
                    }
                    return;
                }
                ToastUtils.showToast("直播间编辑成功");
                // Exceptions thrown by the callback are caught and printed so that the panel still
                // slides away afterwards.
                if (editCallback != null) {
                    try {
                        editCallback.onEvent(title, coverUrl, startTime, description);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only on success; after any failure the panel stays open with its inputs
                // so the user can retry.
                animateHide();
            }
        });
    }

    /**
     * The counter reads length/300, for example "12/300" for 12 characters; the 300 is only
     * display text, and nothing here trims the input.
     */
    public final void initDescWatcher() {
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null && StringUtils.isNotEmpty(s.toString())) {
                        description = s.toString();
                        descCountText.setText(s.toString().length() + "/300");
                    } else {
                        // Null or empty text stores "" instead of null, so description is never
                        // null after the first edit.
                        description = "";
                        descCountText.setText("0/300");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The field and the icon share one listener; the date dialog opens on the day held in
     * calendar, whose month is zero-based just as DatePickerDialog expects.
     */
    public final void initTimeSelector() {
        View.OnClickListener onClickListener = v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                showTimePicker(view, year, month, dayOfMonth);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        };
        timeEdit.setOnClickListener(onClickListener);
        timeImage.setOnClickListener(onClickListener);
    }

    private void showTimePicker(DatePicker view, int year, int month, int dayOfMonth) {
        // Opens at 00:00 in 24-hour mode whatever time was chosen before.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, (view1, hourOfDay, minute) -> {
            applyTime(year, month, dayOfMonth, view1, hourOfDay, minute);
        }, 0, 0, true);
        timePickerDialog.show();
    }

    private void applyTime(int year, int month, int dayOfMonth, TimePicker view1, int hourOfDay, int minute) {
        // Month gets +1 for display, day and month are not padded, hour and minute are padded to
        // two digits, and two spaces separate date and time; month 0, day 5, 9:07 gives
        // "<year>-1-5  09:07".
        String time = year + "-" + (month + 1) + "-" + dayOfMonth + "  " + (hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay)) + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
        timeEdit.setText(time);
        Calendar selected = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds at their current values, so startTime
        // carries the moment's seconds rather than :00.
        selected.set(year, month, dayOfMonth, hourOfDay, minute);
        startTime = selected.getTime().getTime();
    }

    public final void initTitleWatcher() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null && StringUtils.isNotEmpty(s.toString())) {
                        title = s.toString();
                        titleCountText.setText(s.toString().length() + "/40");
                    } else {
                        title = "";
                        titleCountText.setText("0/40");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initCoverListener() {
        coverLayout.setOnClickListener(v -> {
            uploadHeadImageOnClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void initOutClick() {
        // Taps on the dimmed root or on the close button both hide the panel.
        rootLayout.setOnClickListener(v -> {
            animateHide();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        closeButton.setOnClickListener(v -> {
            animateHide();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Because contentLayout has its own click listener, taps inside the form are taken there
        // and do not fall through to the root, which would close the panel.
        contentLayout.setOnClickListener(view -> ASMProbeHelp.getInstance().trackViewOnClick(view, false));
    }

    /**
     * Shared by the image steps: the camera's output file, or the gallery source set through
     * setSourceUri, and then the crop output that uploadCover reads.
     */
    public Uri photoUri;
    public String imagePath;

    /**
     * Creates a new empty PNG named by the current milliseconds, makes its URI the crop output and
     * the new photoUri, and uses the old photoUri as crop input; it returns null if the file
     * cannot be created.
     */
    public Intent createCropIntent() {
        try {
            File addImagePath = new File(FileUtils.PIC_DIR, System.currentTimeMillis() + ".png");
            // Delete and recreate so the crop target always starts as an empty file.
            if (addImagePath.exists()) {
                addImagePath.delete();
            }
            addImagePath.createNewFile();
            Uri tempUri = ImageUtils.getImageUri(activity, addImagePath);
            Uri uri = this.photoUri;
            this.photoUri = tempUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", true);
            // A 16:9 crop scaled to 1200×675 output, written to EXTRA_OUTPUT instead of being
            // returned as data.
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
            intent.putExtra("outputX", 1200);
            intent.putExtra("outputY", 675);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // With no earlier photoUri the intent carries no input data at all.
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads the cropped image from photoUri, saves it through ImageUtils, rejects it when
     * getFileSizeInUnit with unit code 3 reports more than 3, and otherwise uploads it as the
     * multipart part "file".
     */
    public void uploadCover() {
        try {
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(photoUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            imagePath = ImageUtils.saveCroppedImage(bitmap);
            if (imagePath != null) {
                File file = new File(imagePath);
                Double length = FileUtils.getFileSizeInUnit(imagePath, 3);
                if (length > 3) {
                    ToastUtils.showToast("图片太大了");
                    return;
                }
                final RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part uploadFilePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                ApiCall<ResponseResult<String>> call = ApiClient.service().uploadImage(uploadFilePart);
                call.enqueue(new ApiCallback<ResponseResult<String>>() {

                    @CallbackMarker
                    @Override
                    public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                        // HTTP success, a body and non-empty data are all required; the returned
                        // URL becomes coverUrl, which lets submit()'s cover check pass, and is
                        // shown in the cover view.
                        if (response.isSuccessful() && response.body() != null && !StringUtils.isEmpty(response.body().getData())) {
                            coverUrl = response.body().getData();
                            ImageLoader2.getInstance().load(activity, response.body().getData(), coverImage);
                        } else {
                            showUploadError();
                        }
                    }

                    @CallbackMarker
                    @Override
                    public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                        showUploadError();
                    }

                    public final void showUploadError() {
                        ToastUtils.showError("上传图片失败，请重试");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a focused view for its window token; with nothing focused there is no keyboard to
     * hide, so it does nothing.
     */
    public final void hideKeyboard() {
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides confirm at once so it cannot be tapped mid-slide, moves the bottom margin from 0 to
     * -580dp over 200 ms, and sets the root to GONE only at the end.
     */
    public final void animateHide() {
        hideKeyboard();
        confirmButton.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofInt(0, -(int) DisplayUtils.dp2pxSafe(activity, 580));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> postHideMargin(animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Each update is posted to contentLayout's queue, so the margin is set from the animator's
     * value at the time the post runs, not at the time of the update.
     */
    private void postHideMargin(ValueAnimator animation) {
        contentLayout.post(() -> applyHideMargin(animation));
    }

    private void applyHideMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.bottomMargin = (int) animation.getAnimatedValue();
        contentLayout.requestLayout();
    }

    /**
     * setText fires the watchers, so title, description and their counters are set again from the
     * inputs, and a null value shows as empty and is stored as "".
     */
    public final void showPanel() {
        ImageLoader2.getInstance().load(activity, coverUrl, coverImage);
        titleEdit.setText(title);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Formats the stored millisecond value with a zero-padded 24-hour pattern, unlike
        // applyTime's own text.
        timeEdit.setText(simpleDateFormat.format(startTime));
        descEdit.setText(description);
        rootLayout.setVisibility(View.VISIBLE);
        // The reverse of animateHide: the root becomes visible first, the margin moves from -580dp
        // to 0, and confirm appears only at the end.
        ValueAnimator animator = ValueAnimator.ofInt(-(int) DisplayUtils.dp2pxSafe(activity, 580), 0);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> postShowMargin(animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                confirmButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void postShowMargin(ValueAnimator animation) {
        contentLayout.post(() -> applyShowMargin(animation));
    }

    /**
     * Same as applyHideMargin: the margin is set on LinearLayout params, so contentLayout must
     * stay a direct child of a LinearLayout or the cast fails.
     */
    private void applyShowMargin(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.bottomMargin = (int) animation.getAnimatedValue();
        contentLayout.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEditEvent e) {
        // Both source ids must be non-empty and equal, and the type must be "user.live.edit";
        // other events are ignored.
        if ("user.live.edit".equals(e.getType()) && StringUtils.isNotEmpty(sourceId) && StringUtils.isNotEmpty(e.getSourceId()) && sourceId.equals(e.getSourceId())) {
            liveId = e.getLiveId();
            coverUrl = e.getCoverUrl();
            title = e.getTitle();
            startTime = e.getStartTime();
            // Syncs calendar so that the date picker next opens on the event's start day.
            calendar.setTimeInMillis(startTime);
            description = e.getDescription();
            editCallback = e.getEditCallback();
            showPanel();
        }
    }

    @SuppressLint("IntentReset")
    public void uploadHeadImageOnClick() {
        // Position 0 takes a photo and position 1 picks from the gallery; any other position does
        // nothing.
        ChoiceDialog.show(activity, (parent, view, position, id) -> {
            switch (position) {
                case 0:
                    PermissionPicker.builder(activity)
                            .setResultListener(new PermissionResultListener() {
                                @Override
                                public void onResult(PermissionResultEvent event) {
                                    if (event.isAllGranted) {
                                        // Asks the publish preview to pause before the camera
                                        // opens.
                                        EventBus.getDefault().post(new LiveEvent2("live.publish.preview.pause"));
                                        File photo = new File(FileUtils.PIC_DIR, "tmphoto.png");
                                        // Uses a fixed file name, so each capture overwrites the
                                        // previous one; photoUri points there so a later
                                        // createCropIntent uses it as crop input.
                                        LivePersonalEditHolder.this.setPhotoUri(FileProvider.getUriForFile(activity, "net.torrilor.csdnplus.provider", photo));
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                    } else {
                                        ToastUtils.showError("需要开启拍摄权限");
                                    }
                                }
                            })
                            .setCode("1003110")
                            .request();
                    break;
                case 1:
                    PermissionPicker.builder(activity)
                            .setResultListener(new PermissionResultListener() {
                                @Override
                                public void onResult(PermissionResultEvent event) {
                                    if (event.isAllGranted) {
                                        // The picked image's URI arrives only in the activity
                                        // result, and is passed back in through setSourceUri.
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/*");
                                        activity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
                                    } else {
                                        ToastUtils.showError("需要开启读写权限");
                                    }
                                }
                            })
                            .setCode("1003102")
                            .request();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Codes used with startActivityForResult; results are told apart by them.
     */
    public static final int CAMERA_REQUEST_CODE = 14001;
    public static final int GALLERY_REQUEST_CODE = 14002;
    public static final int CROP_REQUEST_CODE = 14003;
    public final static int RESERVED_REQUEST_CODE = 14004;

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Same as createCropIntent, including its null return on failure.
     */
    public Intent getCropIntent() {
        return createCropIntent();
    }

    public void setSourceUri(Uri uri) {
        this.photoUri = uri;
    }

    /**
     * This method and handleCropResult both just run uploadCover on the current photoUri.
     */
    public void uploadCroppedImage() {
        uploadCover();
    }

    public void handleCropResult() {
        uploadCover();
    }
}
