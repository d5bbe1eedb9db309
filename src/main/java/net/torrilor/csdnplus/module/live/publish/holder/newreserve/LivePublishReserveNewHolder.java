/*
 * Runs a panel that slides in to schedule a live room. The user enters a title and a description,
 * picks a start date and time, and chooses a cover from the camera or the album. The cover image
 * is uploaded first, and the URL the server returns is kept in coverUrl. Construction calls
 * initViews, which prefills the fields from LivePrepareCache and wires the listeners. A
 * LiveShowEvent makes the panel slide in. createLiveRoom checks the shared fields liveTitle,
 * coverUrl, startTime and liveDesc, then sends the request. On success it broadcasts a refresh
 * event, hides the panel and writes the values back to the cache.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newreserve;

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
import java.util.Calendar;
import java.util.Locale;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.CreateLiveRoomRequest;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.file.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CallbackMarker;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastClickUtils;
import unnamed.ImageLoader2;
import unnamed.ImageUtils;
import unnamed.LiveEvent2;
import unnamed.LivePrepareCache;
import unnamed.LiveRefreshEvent;
import unnamed.LiveShowEvent;
import androidx.annotation.NonNull;
import unnamed.ChoiceDialog;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 直播间创建
 */
public class LivePublishReserveNewHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_reserve_new_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_live_publish_reserve_new_content)
    RelativeLayout contentLayout;
    @BindView(R.id.et_live_publish_reserve_new_title)
    EditText titleEdit;
    @BindView(R.id.et_live_publish_reserve_new_desc)
    EditText descEdit;
    @BindView(R.id.tv_live_publish_reserve_new_title_count)
    TextView titleCountText;
    @BindView(R.id.tv_live_publish_reserve_new_desc_count)
    TextView descCountText;
    @BindView(R.id.et_live_publish_reserve_new_time)
    EditText timeEdit;
    @BindView(R.id.iv_live_publish_reserve_new_time)
    ImageView timeImage;
    @BindView(R.id.iv_live_publish_reserve_new_cover)
    ImageView coverImage;
    @BindView(R.id.layout_live_publish_reserve_new_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_live_publish_reserve_new_close)
    ImageView closeButton;
    @BindView(R.id.tv_live_publish_reserve_new_clear)
    TextView clearButton;
    @BindView(R.id.tv_live_publish_reserve_new_confirm)
    TextView confirmButton;
    @BindView(R.id.tv_live_publish_reserve_new_cover_change)
    TextView coverChangeText;
    @BindView(R.id.iv_live_publish_reserve_new_cover_tips)
    ImageView coverTipsImage;
    @BindView(R.id.tv_live_publish_reserve_new_cover_tips)
    TextView coverTipsText;

    /**
     * Request codes the activity receives back from startActivityForResult: REQUEST_CAMERA after a
     * photo capture and REQUEST_ALBUM after an album pick.
     */
    public static final int REQUEST_CAMERA = 12001;
    public static final int REQUEST_ALBUM = 12002;
    public static final int REQUEST_CROP_CAMERA = 12003;
    public static final int REQUEST_CROP_ALBUM = 12004;

    /**
     * The title watcher keeps this in step with titleEdit, and an empty string means no title.
     * createLiveRoom refuses to send while it is empty or null.
     */
    public String liveTitle; //直播标题
    public String liveDesc; //直播简介

    public LivePublishReserveNewHolder(BaseActivity activity) {
        super(activity);
        initViews();
    }

    /**
     * Epoch milliseconds set by onTimeSet. The value -1 means no time has been picked yet;
     * createLiveRoom checks for it and the clear button restores it.
     */
    public long startTime = -1L; //开播时间
    /**
     * Only read to seed the date dialog, so the dialog always opens on the date this holder was
     * created, not on the last pick.
     */
    public Calendar pickerCalendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Comes from the cache in initData or from a successful upload in uploadCover. It may be null
     * when the cache holds no cover, and createLiveRoom requires it to be non-empty.
     */
    public String coverUrl; //封面网络地址

    /**
     * Set to the camera output URI when a photo is taken. createCropIntent then replaces it with
     * the crop output URI, and uploadCover decodes whatever it points to at call time.
     */
    public Uri imageUri;
    /**
     * Path of the bitmap that the latest uploadCover call saved; it stays null if saving failed.
     */
    public String croppedImagePath;

    public final void initCoverListener() {
        // The choice dialog opens at once. The permission request below then calls
        // uploadHeadImageOnClick again through PermissionResultCallback, but only when every
        // permission is granted.
        coverLayout.setOnClickListener(view -> {
            //选择图片按钮点击事件
            uploadHeadImageOnClick();
            // Asks for both of the permissions that the camera and album branches later request
            // one at a time.
            PermissionPicker.builder(activity)
                    .setResultListener(new PermissionResultCallback(this))
                    .setPermissions(new String[]{"1003102", "1003110"})
                    .startRequest();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * initData fills titleEdit before initTitleWatcher is attached, so initData sets
     * titleCountText itself. The clear and confirm initialisers hide their buttons until the show
     * animation ends.
     */
    public final void initViews() {
        initOutClick();
        initData();
        initCoverListener();
        initTitleWatcher();
        initTimeSelector();
        initDescWatcher();
        initClearButton();
        initConfirmButton();
    }

    private void initOutClick() {
        rootLayout.setOnClickListener(view -> {
            hideReserveView();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        closeButton.setOnClickListener(view -> {
            hideReserveView();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // Giving the content its own click listener makes it clickable, so taps inside the panel
        // are used up here and never reach rootLayout's hide listener.
        contentLayout.setOnClickListener(view -> {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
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
                try{
                    // An empty or null text stores "" and shows "0/40". Typing "Hello" stores
                    // "Hello" and shows "5/40". This watcher only displays the count and does not
                    // cut the text.
                    if (s != null && StringUtils.isNotEmpty(s.toString())){
                        liveTitle = s.toString();
                        titleCountText.setText(s.toString().length() + "/40");
                    }else{
                        liveTitle = "";
                        titleCountText.setText("0/40");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void initDescWatcher(){
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // Works like the title watcher but with a limit of 300: empty text gives ""
                    // and "0/300", and a 12-character text shows "12/300".
                    if (s != null && StringUtils.isNotEmpty(s.toString())){
                        liveDesc = s.toString();
                        descCountText.setText(s.toString().length() + "/300");
                    }else{
                        liveDesc = "";
                        descCountText.setText("0/300");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void initTimeSelector(){
        // The text field and the icon share one listener. The chosen date goes to showTimePicker,
        // so a time dialog always follows the date dialog.
        View.OnClickListener listener = view -> {
            new DatePickerDialog(activity, (datePicker, year, month, dayOfMonth) -> {
                        showTimePicker(datePicker,year,month,dayOfMonth);
                    },
                    pickerCalendar.get(Calendar.YEAR),
                    pickerCalendar.get(Calendar.MONTH),
                    pickerCalendar.get(Calendar.DATE)).show();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        };
        timeEdit.setOnClickListener(listener);
        timeImage.setOnClickListener(listener);
    }

    private void showTimePicker(DatePicker datePicker,int year, int month, int dayOfMonth){
        // Opens at 00:00 in 24-hour mode every time, whatever was picked before.
        new TimePickerDialog(activity, (timePicker, hour, minute) -> {
            onTimeSet(year,month,dayOfMonth,timePicker,hour,minute);
        },0,0,true).show();
    }

    private void onTimeSet(int year, int month, int dayOfMonth, TimePicker timePicker, int hour, int minute){
        // Pads the hour and minute to two digits, so hour 9 and minute 5 become "09" and "05".
        String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);
        String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
        // The month from the picker counts from 0, so it gets 1 added for display. Month 0, day 7,
        // 09:05 gives "<year>-1-7  09:05", with two spaces before the time.
        String time = year + "-" + (month + 1) + "-" + dayOfMonth + "  " + hourStr + ":" + minuteStr;
        timeEdit.setText(time);
        // set() leaves SECOND and MILLISECOND alone, so they keep the values of the moment
        // getInstance ran. The default time zone is used.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month,dayOfMonth,hour,minute);
        // Stored as epoch milliseconds so that createLiveRoom can compare it directly with
        // System.currentTimeMillis().
        startTime = calendar.getTime().getTime();
    }

    @SuppressLint("IntentReset")
    public void uploadHeadImageOnClick() {
        // Position 0 starts the camera path and position 1 the album path; any other position does
        // nothing.
        ChoiceDialog.show(activity, (adapterView, view, pos, id) -> {
            switch (pos) {
                case 0:
                    PermissionPicker.builder(activity)
                            .setResultListener(new PermissionResultListener() {
                                @Override
                                public void onResult(PermissionResultEvent event) {
                                    if (event.isAllGranted) {
                                        // Posts a pause event for the publish preview before the
                                        // camera app takes over.
                                        EventBus.getDefault().post(new LiveEvent2("live.publish.preview.pause"));
                                        // Every capture writes to the same fixed file, so a new
                                        // photo overwrites the last one. The FileProvider content
                                        // URI is what lets the camera app write to it.
                                        File file = new File(FileUtils.PIC_DIR, "tmphoto.png");
                                        imageUri = FileProvider.getUriForFile(activity, "net.torrilor.csdnplus.provider", file);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        activity.startActivityForResult(intent, REQUEST_CAMERA);
                                    } else {
                                        ToastUtils.showError("需要开启读写权限");
                                    }
                                }
                            })
                            .setPermission("1003110")
                            .startRequest();
                    break;
                case 1:
                    PermissionPicker.builder(activity)
                            .setResultListener(new PermissionResultListener() {
                                @Override
                                public void onResult(PermissionResultEvent event) {
                                    if (event.isAllGranted) {
                                        // Only opens the picker. imageUri is not set here, so the
                                        // picked image's URI must reach setImageUri before a crop
                                        // or upload.
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.setType("image/*");
                                        activity.startActivityForResult(intent, REQUEST_ALBUM);
                                    } else {
                                        ToastUtils.showError("需要开启读写权限");
                                    }
                                }
                            })
                            .setPermission("1003102")
                            .startRequest();
                    break;
            }
        });

    }

    /**
     * 清空全部设置
     */
    public final void initClearButton() {
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(view -> {
            // 清空设置
            liveTitle = "";
            coverUrl = "";
            startTime = -1L;
            liveDesc = "";
            // setText fires the title watcher, which also sets liveTitle to "" and resets the
            // counter to "0/40".
            titleEdit.setText("");
            coverImage.setImageDrawable(null);
            timeEdit.setText("");
            descEdit.setText(liveDesc);
            ToastUtils.show("内容已清空");
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 确认创建按钮
     */
    public final void initConfirmButton() {
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(view -> {
            // A rejected fast click still records the tap but skips creating the room.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // 创建直播间
            createLiveRoom();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * 加载缓存的数据
     */
    public void initData() {
        // Uses the cached title when there is one. Otherwise it builds a default from the user's
        // nickname, so liveTitle is never empty after this step.
        if (StringUtils.isNotEmpty(LivePrepareCache.getTitle())) {
            liveTitle = LivePrepareCache.getTitle();
        } else {
            liveTitle = UserDetailPrefs.getNickname() + "的直播间";
        }
        coverUrl = LivePrepareCache.getCover();
        // If the cache has no description, liveDesc stays null and the description field and its
        // counter are left untouched.
        if (StringUtils.isNotEmpty(LivePrepareCache.getDesc())){
            liveDesc = LivePrepareCache.getDesc();
        }
        titleEdit.setText(liveTitle);
        titleCountText.setText(liveTitle.length() + "/40");
        // The cover hints are hidden only when a cached cover exists. Otherwise they stay visible
        // until an upload succeeds.
        if (StringUtils.isNotEmpty(coverUrl)) {
            ImageLoader2.getInstance().displayImage(activity, coverUrl, coverImage);
            coverTipsText.setVisibility(View.GONE);
            coverTipsImage.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(liveDesc)){
            descEdit.setText(liveDesc);
            descCountText.setText(liveDesc.length() + "/300");
        }
    }

    // 创建房间
    public final void createLiveRoom() {
        // The checks run in a fixed order: title, then cover, then a picked time, then a future
        // time. The first one that fails shows its toast and stops; nothing is sent.
        if (StringUtils.isEmpty(liveTitle)) {
            ToastUtils.show("请输入直播标题");
            return;
        }
        if (StringUtils.isEmpty(coverUrl)) {
            ToastUtils.show("请上传直播封面");
            return;
        }

        if (startTime == -1L) {
            ToastUtils.show("请选择开播时间");
            return;
        }

        // Compared against the device clock when confirm is pressed, so a time that was in the
        // future when picked can fail later.
        if (startTime < System.currentTimeMillis()){
            ToastUtils.show("开播时间不能小于当前时间");
            return;
        }

        // Only the title, cover, username, start time and optional description change. Every other
        // field gets the same constant on each request made here.
        CreateLiveRoomRequest request = new CreateLiveRoomRequest();
        request.setTitle(liveTitle);
        request.setHeadImg(coverUrl);
        request.setUsername(UserSession.getUsername());
        request.setScreen(0);
        request.setLiveTag("");
        request.setLiveType(3);
        request.setIsCamera(1);
        request.setCanCall(0);
        request.setDefinition("hd");
        request.setCanShop(1);
        request.setCreateRole(new String[]{"个人组"});
        request.setStartTime(startTime);
        request.setReserve(1);
        request.setReserveType(2);
        // A null or empty description is left out of the request instead of being sent as blank.
        if (StringUtils.isNotEmpty(liveDesc)) {
            request.setLiveDesc(liveDesc);
        }
        ApiClient.getService().createLiveRoom(request).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                // Success is judged by the code inside the response body, not only by the HTTP
                // status; a null body counts as failure.
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtils.show("直播间创建成功");
                    //发送直播管理主事件，进行刷新
                    EventBus.getDefault().post(new LiveRefreshEvent("live.publish.reserve.refresh"));
                    // 关闭直播间创建页面
                    hideReserveView();
                    // Saved only after a successful create, so initData can prefill these values
                    // the next time a holder is built.
                    LivePrepareCache.setCover(coverUrl);
                    LivePrepareCache.setTitle(liveTitle);
                    LivePrepareCache.setDesc(liveDesc);
                }else{
                    // Shows the server's message when the body carries one, and a generic failure
                    // toast otherwise.
                    if (response.body() != null && StringUtils.isNotEmpty(response.body().message)){
                        ToastUtils.show(response.body().message);
                    }else{
                        ToastUtils.show("直播间创建失败");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                ToastUtils.show("直播间创建失败");
            }
        });
    }

    /**
     * Swaps imageUri around. The previous value, the captured or picked image, becomes the crop
     * input, and a new file named with a timestamp becomes the crop output. Returns null if
     * creating that file throws an IOException.
     */
    public Intent createCropIntent() {
        Intent intent = null;
        try {
            File cropename = new File(FileUtils.PIC_DIR, System.currentTimeMillis() + ".png");
            // Deletes a file that happens to have the same timestamp name so that createNewFile
            // starts from an empty file.
            if (cropename.exists()) {
                cropename.delete();
            }
            cropename.createNewFile();
            Uri crop_src = imageUri;
            // From here on, imageUri points at the crop output, which is what uploadCover will
            // read.
            imageUri = ImageUtils.getImageUri(activity, cropename);

            intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", true);
            // A 16:9 aspect ratio at 1200x675, because 1200 × 9 / 16 = 675.
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
            intent.putExtra("outputX", 1200);
            intent.putExtra("outputY", 675);
            intent.putExtra("scale", true);// 黑边
            intent.putExtra("return-data", false);
            // When there was no previous URI, no input data is set on the intent.
            if (crop_src != null) {
                intent.setDataAndType(crop_src, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); // 输出格式
        } catch (IOException e) {
            e.printStackTrace();
        }
        return intent;
    }

    public final void hideKeyboard() {
        try {
            // Does nothing when no view has focus, because there is then no window token to pass.
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public void uploadCover() {
        try {
            Bitmap bm;
            // Decodes from the current imageUri. If imageUri is null or the stream cannot be
            // opened, the outer catch swallows the exception and no toast is shown.
            try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
                bm = BitmapFactory.decodeStream(in);
            }
            croppedImagePath = ImageUtils.saveCroppedImage(bm);
            // A null path means saving failed, and the method ends without uploading or telling
            // the user.
            if (croppedImagePath != null) {
                File file = new File(croppedImagePath);
                double fileSizeInUnit = FileUtils.getFileSizeInUnit(croppedImagePath, 3);
                // Files over 3, measured in the unit that the second argument selects, get a toast
                // and are never uploaded.
                if (fileSizeInUnit > 3d) {
                    ToastUtils.show("图片太大了");
                    return;
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Sends the saved file as the multipart part named "file", using its own file
                // name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                //1 先上传图片到图片服务
                ApiClient.getService().uploadImage(part).enqueue(new ApiCallback<ResponseResult<String>>() {
                    private void showUploadError() {
                        ToastUtils.showError("上传图片失败，请重试");
                    }

                    @Override
                    @CallbackMarker
                    public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                        // Only a successful response whose body holds a non-empty URL updates
                        // coverUrl. The URL is then shown in the preview, the empty-cover hints
                        // are hidden and the change label appears.
                        if (response.isSuccessful() && response.body() != null && !StringUtils.isEmpty(response.body().getData())) {
                            coverUrl = response.body().getData();
                            ImageLoader2.getInstance().displayImage(activity, response.body().getData(), coverImage);
                            coverTipsText.setVisibility(View.GONE);
                            coverTipsImage.setVisibility(View.GONE);
                            coverChangeText.setVisibility(View.VISIBLE);
                        } else {
                            showUploadError();
                        }
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                        showUploadError();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller set the source URI that createCropIntent and uploadCover read next.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    public final void showReserveView() {
        // Makes the root visible before animating, so the slide is seen from its first frame.
        rootLayout.setVisibility(View.VISIBLE);
        // Animates the content's bottom margin from minus 580 dp, converted by DisplayUtils, up to
        // 0 over 200 ms. The confirm and clear buttons appear only when the animation ends.
        ValueAnimator va = ValueAnimator.ofInt(-(int) DisplayUtils.dp2pxSafe(activity, 580), 0);
        va.setDuration(200);
        va.addUpdateListener(this::postBottomMarginReverse);
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                confirmButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.start();
    }

    public final void hideReserveView() {
        hideKeyboard();
        // Hides the buttons at once so they cannot be tapped during the slide. The root is set to
        // GONE only when the animation ends.
        confirmButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        ValueAnimator va = ValueAnimator.ofInt(0, -(int) DisplayUtils.dp2pxSafe(activity, 580));
        va.setDuration(200);
        va.addUpdateListener(this::postBottomMargin);
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.start();
    }

    private void postBottomMargin(final ValueAnimator animator) {
        // Each update is posted to the content's message queue. The runnable reads
        // animator.getAnimatedValue() when it runs, not when it was posted.
        contentLayout.post(() -> applyBottomMargin(animator));
    }

    private void postBottomMarginReverse(final ValueAnimator animator) {
        contentLayout.post(() -> applyBottomMarginReverse(animator));
    }

    private void applyBottomMarginReverse(final ValueAnimator animator) {
        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = (int) animator.getAnimatedValue();
        contentLayout.requestLayout();
    }

    private void applyBottomMargin(final ValueAnimator animator) {
        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).bottomMargin = (int) animator.getAnimatedValue();
        contentLayout.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveShowEvent event) {
        // Any other event type is ignored.
        if ("live.publish.reserve.new.show".equals(event.getType())) {
            //外部调用，显示预约窗口
            showReserveView();
        }
    }
}
