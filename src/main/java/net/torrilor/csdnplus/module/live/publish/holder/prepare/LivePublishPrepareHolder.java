/*
 * Drives the pre-broadcast form of the live publishing screen: a cover picker, a title, a
 * description with a length counter out of 300, an agreement toggle and a confirm button. The
 * constructor runs initViews, which first fills the fields and edits from the prepare cache and
 * then attaches listeners, so the cached text is written before the text watchers exist. Most
 * buttons only post LivePrepareEvent or LivePublishEvent objects on the event bus. coverUri
 * carries the image through camera capture, createCropIntent and uploadCover, which stores the
 * uploaded URL in coverUrl. Confirm packs title, coverUrl, desc and liveId into a create or start
 * event, and an incoming exist event locks the form.
 */
package net.torrilor.csdnplus.module.live.publish.holder.prepare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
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
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.FastClickUtils;
import unnamed.ImageLoader;
import unnamed.ChoiceDialog;
import unnamed.ImageUtils;
import unnamed.KeyboardUtils;
import unnamed.KeyboardVisibilityHelper;
import unnamed.LiveEvent2;
import unnamed.LivePrepareCache;
import unnamed.LivePrepareEvent;
import unnamed.LivePublishEvent;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserDetailPrefs;

/**
 * initViews, called from the constructor, dereferences these bound views, so they must already be
 * injected when the super constructor returns.
 */
@SuppressLint("NonConstantResourceId")
public class LivePublishPrepareHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_prepare)
    RelativeLayout prepareLayout;
    @BindView(R.id.layout_live_publish_prepare_reverse)
    LinearLayout reverseButton;
    @BindView(R.id.layout_live_publish_prepare_rotate)
    LinearLayout rotateButton;
    @BindView(R.id.layout_live_publish_prepare_reserve)
    LinearLayout reserveButton;
    @BindView(R.id.layout_live_publish_prepare_root)
    RelativeLayout rootLayout;
    @BindView(R.id.layout_live_publish_prepare_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_live_publish_prepare_cover)
    ImageView coverImage;
    @BindView(R.id.iv_live_publish_prepare_cover_tag)
    ImageView coverTagImage;
    @BindView(R.id.iv_live_publish_prepare_rotate)
    ImageView rotateImage;
    @BindView(R.id.tv_live_publish_prepare_cover_tag)
    TextView coverTagText;
    @BindView(R.id.tv_live_publish_prepare_rotate)
    TextView rotateText;
    @BindView(R.id.tv_live_publish_prepare_reserve_count)
    TextView reserveCountText;
    @BindView(R.id.et_live_publish_prepare_title)
    EditText titleEdit;
    @BindView(R.id.et_live_publish_prepare_desc)
    EditText descEdit;
    @BindView(R.id.iv_live_publish_prepare_instruction)
    ImageView instructionButton;
    @BindView(R.id.tv_live_publish_prepare_instruction)
    TextView instructionText;
    @BindView(R.id.tv_live_publish_prepare_confirm)
    TextView confirmButton;
    /**
     * Spacer whose height follows the soft keyboard. Its params are cast to
     * LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    @BindView(R.id.view_live_publish_prepare_keyboard)
    View keyboardView;
    @BindView(R.id.tv_live_publish_prepare_desc_count)
    TextView descCountText;

    /**
     * Cover image URI. After a capture it holds the camera output; createCropIntent then replaces
     * it with the crop output, which is what uploadCover reads.
     */
    public Uri coverUri;
    /**
     * Local path of the re-saved cropped bitmap that uploadCover sends.
     */
    public String imagePath;
    /**
     * Kept equal to the title edit's text by the title watcher; confirm rejects it when null or
     * blank.
     */
    public String title;
    /**
     * Remote cover URL, taken from the cache, the upload response or an event. Confirm requires it
     * to be non-empty, so a picked but not yet uploaded image does not count.
     */
    public String coverUrl;
    /**
     * When non-empty, confirm posts the start event; when empty, it posts the create event.
     */
    public String liveId;
    /**
     * Starts as the empty string rather than null, and the desc watcher resets it to empty when
     * the text is cleared.
     */
    public String desc = "";
    /**
     * Flipped by the agreement icon; confirm is refused while it is false.
     */
    public boolean agreed;
    /**
     * Changed only through setPermissionGranted. Until it is true, confirm shows the permission
     * message and does nothing else.
     */
    public boolean permissionGranted;
    /**
     * One-shot flag set by updateRotateState. The next keyboard shown or hidden callback clears it
     * and is otherwise skipped.
     */
    public boolean ignoreKeyboardChange = false;

    public LivePublishPrepareHolder(BaseActivity activityIn) {
        super(activityIn);
        initViews();
    }

    /**
     * Order matters here. initData writes the title and description edits before initTitleWatcher
     * and initDescWatcher attach, so those writes bypass the watchers. For that reason initData
     * sets the description counter itself.
     */
    public void initViews() {
        initData();
        showRootLayout();
        initKeyboardListener();
        initCoverListener();
        initTitleWatcher();
        initConfirmListener();
        initInstructionListener();
        initAllowListener();
        initReverseButton();
        initRotateButton();
        initReserveButton();
        initLayoutParams();
        initDescWatcher();
    }

    /**
     * When the cache has no title, the title falls back to the nickname followed by a fixed
     * suffix, so title is non-empty after this. A cached cover is shown at once and hides the
     * cover tag icon, but the tag text stays visible.
     */
    public void initData() {
        if (StringUtils.isNotEmpty(LivePrepareCache.getTitle())) {
            title = LivePrepareCache.getTitle();
        } else {
            title = UserDetailPrefs.getNickname() + "的直播间";
        }
        coverUrl = LivePrepareCache.getCover();
        if (StringUtils.isNotEmpty(LivePrepareCache.getDesc())) {
            desc = LivePrepareCache.getDesc();
        }
        titleEdit.setText(title);
        if (StringUtils.isNotEmpty(coverUrl)) {
            ImageLoader.getInstance().loadImage(activity, coverUrl, coverImage);
            coverTagImage.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(desc)) {
            descEdit.setText(desc);
            // The counter reads length over 300; for example, a 12-character cached description
            // shows 12/300.
            String descString = desc.length() + "/300";
            descCountText.setText(descString);
        }
    }

    /**
     * Fast clicks are dropped. A click only posts the reverse event, so the actual handling lies
     * with the event's subscribers.
     */
    public final void initReverseButton() {
        reverseButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            EventBus.getDefault().post(new LivePrepareEvent("live.publish.prepare.reverse.click"));
        });
    }

    /**
     * Places the form below the status bar plus 44dp and 16dp. At density 3 with a 72px status
     * bar, that is 72 + 132 + 48 = 252px. Both params objects are changed in place, and the root
     * is stretched to the full screen width.
     */
    public final void initLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prepareLayout.getLayoutParams();
        // 状态栏
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity) + DisplayUtils.dp2px(activity, 44.0f) + DisplayUtils.dp2px(activity, 16.0f);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams2.width = DisplayUtils.getScreenWidth(activity);
    }

    public final void initRotateButton() {
        // The button starts hidden, but its click listener is still attached, so making the button
        // visible is enough to enable it.
        rotateButton.setVisibility(View.GONE);
        rotateButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            EventBus.getDefault().post(new LivePrepareEvent("live.publish.prepare.rotate.click"));
        });
    }

    public final void initReserveButton() {
        reserveButton.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            EventBus.getDefault().post(new LivePrepareEvent("live.publish.prepare.reserve.click"));
        });
    }

    /**
     * Keeps desc and its counter in step with the edit. A null or empty text resets desc to the
     * empty string and the counter to 0/300. Any exception during the update is printed and
     * swallowed.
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
                    if (s == null || !StringUtils.isNotEmpty(s.toString())) {
                        desc = "";
                        descCountText.setText("0/300");
                        return;
                    }
                    desc = s.toString();
                    // Length counts the UTF-16 chars of the text, so a 5-character entry shows
                    // 5/300.
                    String descString = s.toString().length() + "/300";
                    descCountText.setText(descString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Portrait shows the portrait icon with the label for switching orientation; any other value
     * shows the landscape icon and the other label. Setting ignoreKeyboardChange makes the
     * keyboard listener skip its next callback.
     */
    public void updateRotateState(final int screenOrientation) {
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            rotateImage.setImageResource(R.drawable.icon_live_publish_prepare_rotate_portrait);
            rotateText.setText("横屏");
        } else {
            rotateImage.setImageResource(R.drawable.icon_live_publish_prepare_rotate_land);
            rotateText.setText("竖屏");
        }
        ignoreKeyboardChange = true;
    }

    public final void initKeyboardListener() {
        KeyboardVisibilityHelper.register(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // 防止屏幕旋转后键盘事件先触发
                if (ignoreKeyboardChange) {
                    ignoreKeyboardChange = false;
                    return;
                }
                // Reserves space equal to the keyboard height. The params are reassigned with
                // setLayoutParams so the new height is laid out.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
                layoutParams.height = keyboardHeight;
                keyboardView.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // The same one-shot flag is checked here, so after a rotation whichever of the two
                // callbacks arrives first is the one dropped.
                if (ignoreKeyboardChange) {
                    ignoreKeyboardChange = false;
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
                layoutParams.height = 0;
                keyboardView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Used for an existing live. initData reloads the title from the cache or the nickname
     * fallback, so the setText below restores the passed title, and the title watcher copies it
     * back into the title field.
     */
    public void initPrepareLayout(String liveId, String title, String path) {
        this.liveId = liveId;
        this.title = title;
        // initData also reloads the description from the cache.
        initData();
        showRootLayout();
        // The passed path replaces any cached cover URL and satisfies confirm's cover check
        // without an upload.
        this.coverUrl = path;
        ImageLoader.getInstance().loadImage(activity, path, coverImage);
        titleEdit.setText(title);
        coverTagImage.setVisibility(View.GONE);
        coverTagText.setVisibility(View.GONE);
        // A no-op listener replaces the picker, so the cover can no longer be changed. The title
        // edit is also made non-focusable, while the description stays editable.
        coverLayout.setOnClickListener(v -> {});
        titleEdit.setFocusable(false);
    }

    public final void initCoverListener() {
        // Every tap on the cover opens the camera or album choice.
        coverLayout.setOnClickListener(v -> {
            uploadHeadImageOnClick();
        });
    }

    public final void initTitleWatcher() {
        // initData has already set title, so this writes the same text again before the watcher
        // exists.
        if (!StringUtils.isEmpty(this.title)) {
            titleEdit.setText(title);
        }
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every later edit, including any programmatic setText after this point,
                // overwrites title.
                title = s.toString();
            }
        });
    }

    public final void initConfirmListener() {
        // Checks run in a fixed order and stop at the first failure: permission, non-blank title,
        // uploaded cover URL, then agreement. Only when all of them pass is the form hidden and
        // the keyboard closed.
        confirmButton.setOnClickListener(v -> {
            if (!permissionGranted) {
                ToastUtils.showToast(confirmButton.getContext().getString(R.string.str_can_open_live_permission));
                return;
            }
            if (title == null || StringUtils.isEmpty(title.trim())) {
                ToastUtils.showToast("请输入直播标题");
                return;
            }
            if (StringUtils.isEmpty(coverUrl)) {
                ToastUtils.showToast("请选择直播封面");
                return;
            }
            if (!agreed) {
                ToastUtils.showToast("开播前需同意《Example主播行为规范》");
                return;
            }
            rootLayout.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(activity);
            LivePublishEvent liveEvent = null;
            // 没有liveId 新建直播
            if (StringUtils.isNotEmpty(liveId)) {
                // The start event carries the existing liveId; the create event has no id.
                liveEvent = new LivePublishEvent("live.publish.start", title, coverUrl, liveId, desc);
            } else {
                liveEvent = new LivePublishEvent("live.publish.create", title, coverUrl, desc);
            }
            // Tracking uses the current title just before the event is posted.
            AnalysisTrackingUtils.trackLivePublish(this.title);
            EventBus.getDefault().post(liveEvent);
        });
    }

    public final void initInstructionListener() {
        // Tapping the instruction text only routes to the rules page with an empty parameter map;
        // it does not change agreed.
        instructionText.setOnClickListener(v -> {
            // 跳转直播规范页面
            DeepLinkRouter.route(activity, "https://live.example/private", new HashMap<>());
        });
    }

    public final void initAllowListener() {
        // Only this icon toggles agreement. Each tap inverts agreed and swaps between the selected
        // and unselected images.
        instructionButton.setOnClickListener(v -> {
            agreed = !agreed;
            if (agreed) {
                instructionButton.setImageResource(R.drawable.icon_live_publish_prepare_instruction_selected);
            } else {
                instructionButton.setImageResource(R.drawable.icon_live_publish_prepare_instruction_unselect);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    public void hideRootLayout() {
        rootLayout.setVisibility(View.GONE);
    }

    public void showRootLayout() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request codes passed to startActivityForResult so that each result can be told apart. The
     * camera and album codes are the ones used by uploadHeadImageOnClick.
     */
    public static final int REQUEST_CAMERA = 11001;
    public static final int REQUEST_ALBUM = 11002;
    public static final int REQUEST_CROP = 11003;

    public static final int REQUEST_EXTRA = 11004;

    @SuppressLint("IntentReset")
    public void uploadHeadImageOnClick() {
        // Dialog position 0 is the camera and 1 is the album; any other position does nothing.
        // Each branch requests its permissions first and launches only when all are granted;
        // otherwise it shows a toast.
        ChoiceDialog.show(activity, (dialog, contentView, position, itemId) -> {
            if (position == 0) {
                final PermissionPicker pickerCamera = PermissionPicker.builder(activity).setListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {

                            // The preview is paused before the camera app takes over.
                            EventBus.getDefault().post(new LiveEvent2("live.publish.preview.pause"));

                            // The capture always goes to the same file name, so a new photo
                            // overwrites the previous one. The URI comes from the FileProvider
                            // authority, which must match the provider the app declares, so the
                            // camera app can write to it.
                            File imgFile = new File(FileUtils.PIC_DIR, "tmphoto.png");
                            coverUri = FileProvider.getUriForFile(activity, "net.torrilor.csdnplus.provider", imgFile);

                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, coverUri);
                            activity.startActivityForResult(openCameraIntent, REQUEST_CAMERA);
                        } else {
                            ToastUtils.showToast("需要开启拍摄权限");
                        }
                    }
                }).setPermissionCode("1003109");
                pickerCamera.request();
            } else if (position == 1) {
                final PermissionPicker pickerAlbum = PermissionPicker.builder(activity).setListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            // Unlike the camera branch, this leaves coverUri unchanged. The picked
                            // image's URI must be passed in through setCoverUri before
                            // createCropIntent runs.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        } else {
                            ToastUtils.showToast("需要开启读写权限");
                        }
                    }
                }).setPermissionCode("1003100");
                pickerAlbum.request();
            }
        });
    }

    /**
     * Swaps coverUri: its current value becomes the crop input, and a new timestamped PNG becomes
     * both the crop output and the new coverUri, which uploadCover then reads. Calling it twice in
     * a row makes the previous output the next input. Returns null if the file cannot be created.
     */
    public Intent createCropIntent() {
        try {
            File file = new File(FileUtils.PIC_DIR, System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Uri outUri = ImageUtils.getImageUri(activity, file);
            Uri oldUri = coverUri;
            coverUri = outUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", true);
            // Requests a 16:9 aspect with a 1200 by 675 output, since 1200 × 9 / 16 = 675.
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
            intent.putExtra("outputX", 1200);
            intent.putExtra("outputY", 675);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // With no previous URI, the intent carries no data to crop.
            if (oldUri != null) {
                intent.setDataAndType(oldUri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads coverUri, decodes it to a bitmap and re-saves it through ImageUtils before uploading.
     * Any exception along the way is printed and leaves coverUrl unchanged.
     */
    public void uploadCover() {
        try {
            Uri uri = coverUri;
            Bitmap m;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                m = BitmapFactory.decodeStream(in);
            }
            imagePath = ImageUtils.saveCroppedImage(m);
            if (imagePath != null) {
                File image = new File(imagePath);
                // When getFileSizeInUnit with unit argument 3 reports more than 3.0, a tip is
                // shown and nothing is uploaded.
                if (FileUtils.getFileSizeInUnit(imagePath, 3) > 3.0) {
                    ToastUtils.showTip("图片太大了");
                    return;
                }
                RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), image);
                // Sent as a multipart part named file, carrying the local file name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", image.getName(), file);
                ApiClient.getService().uploadImage(part).enqueue(new ApiCallback<ResponseResult<String>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                        // A failed status, a missing body or empty data all count as failure. On
                        // success, the data string becomes the new cover URL.
                        if (!response.isSuccessful() || response.body() == null || StringUtils.isEmpty(response.body().getData())) {
                            showUploadError();
                            return;
                        }
                        coverUrl = response.body().getData();
                        ImageLoader.getInstance().loadImage(activity, response.body().getData(), coverImage);
                        // Only the tag icon is hidden here; the tag text keeps its visibility.
                        coverTagImage.setVisibility(View.GONE);
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                        showUploadError();
                    }

                    public final void showUploadError() {
                        ToastUtils.showToast("上传图片失败，请重试");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from outside this class; confirm stays blocked until it is true.
     */
    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    /**
     * Supplies the URI that the next createCropIntent call will use as crop input.
     */
    public void setCoverUri(Uri coverUri) {
        this.coverUri = coverUri;
    }

    /**
     * Delivered on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePrepareEvent event) {
        switch (event.getType()) {
            case "live.publish.prepare.reserve.count":
                // Shows the count and makes the badge visible; it then stays visible for later
                // counts.
                reserveCountText.setText(String.valueOf(event.getCount()));
                reserveCountText.setVisibility(View.VISIBLE);
                break;
            case "live.publish.prepare.exist.start":
                // 内容不允许变更
                // 保存直播信息
                // title 直播id extra 标题  source:desc  subtitle:cover
                liveId = event.getTitle();
                title = event.getExtra();
                desc = event.getSource();
                coverUrl = event.getSubtitle();
                ImageLoader.getInstance().loadImage(activity, event.getSubtitle(), coverImage);
                // These setText calls also fire the title and description watchers, which write
                // the same values back into title, desc and the counter.
                titleEdit.setText(event.getExtra());
                descEdit.setText(event.getSource());
                String descString = event.getSource().length() + "/300";
                descCountText.setText(descString);
                coverTagImage.setVisibility(View.GONE);
                coverTagText.setVisibility(View.GONE);
                // The cover and the surrounding prepare layout now answer taps with a tip instead
                // of opening the picker. Both edits also lose focus, so the existing live's
                // content stays fixed.
                coverLayout.setOnClickListener(v -> {
                    ToastUtils.showTip("内容不支持修改哦~");
                });

                prepareLayout.setOnClickListener(v -> {
                    ToastUtils.showTip("内容不支持修改哦~");
                });
                titleEdit.setFocusable(false);
                descEdit.setFocusable(false);
                break;
            default:
                break;
        }
    }

}
