/*
 * Runs the comment input panel of a live detail screen. On a "live.input.open" event it shows the
 * portrait or landscape editor to match the orientation, and it sends text plus an optional
 * uploaded image through LiveCommentSender. Typing in the editor for the current orientation
 * updates commentText. That text and imageUrl together decide, through hasInputContent, whether a
 * send goes through and how the send buttons and emoji actions look. An image comment takes a
 * round trip: the image button checks permissions and starts the gallery, the result comes back as
 * a LiveDetailEvent, and uploadImage compresses and posts the file before the returned URL is
 * previewed. Opening and closing the panel post watcher stop and start events on the EventBus.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.emoji.LiveEmojiLayout;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.quick.LiveQuickAdapter;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpMediaType;
import unnamed.HttpMultipartBody;
import unnamed.EventBus;
import unnamed.KeyboardHeightObserver;
import unnamed.LiveDetailEvent;
import unnamed.HttpRequestBody;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.CallbackThread;
import unnamed.LiveCommentSender;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import unnamed.NetworkUtils2;
import unnamed.FileSizeUtils;
import retrofit2.Callback;
import unnamed.ToastUtils;
import unnamed.BaseHolder;
import unnamed.PermissionHelper;
import unnamed.ImageFileUtils;
import unnamed.PermissionDialog;
import unnamed.KeyboardUtils;
import unnamed.LogTracker;
import unnamed.LiveWatcherEvent;
import retrofit2.Response;
import unnamed.NonNullParam;
import unnamed.ImageLoader;

/**
 * The draft lives across openings: commentText and imageUrl survive closeInput and are reset only
 * by a successful send or, for the image, the delete button, so reopening restores what was typed.
 */
@NBSInstrumented
public class LiveCommentInputHolder extends BaseHolder {

    /**
     * Request code given to startActivityForResult for the gallery; onEventMainThread compares
     * forwarded results against it.
     */
    private static final int PICK_IMAGE_REQUEST = 10040;
    /**
     * Request code passed to ActivityCompat.requestPermissions when camera or write-storage
     * permission is missing.
     */
    public static final int PERMISSION_REQUEST = 13004;

    /**
     * Content URI of the picked image, set from the result intent just before uploadImage reads
     * it.
     */
    private Uri selectedImageUri;
    /**
     * Path of the decoded bitmap after ImageFileUtils saves it; the compressed copy's path is
     * derived from it.
     */
    private String localImagePath = null;
    /**
     * Server URL of the uploaded image; null before any upload and the empty string after
     * clearImage, and the emptiness checks on it decide whether an image is attached.
     */
    private String imageUrl;
    /**
     * Draft text mirrored from the editor of the current orientation; starts as the empty string.
     */
    private String commentText = "";

    /**
     * Full-screen container whose click listener closes the panel.
     */
    @BindView(R.id.layout_live_detail_comment_input_root)
    public LinearLayout rootLayout;
    @BindView(R.id.layout_live_detail_comment_input_portrait)
    public LinearLayout portraitLayout;
    @BindView(R.id.layout_live_detail_comment_input_land)
    public LinearLayout landLayout;
    @BindView(R.id.layout_live_detail_comment_input_emoji)
    public LiveEmojiLayout emojiLayout;

    /**
     * Wrapper around the portrait editor; tapping it focuses the editor and asks for the soft
     * keyboard.
     */
    @BindView(R.id.layout_live_detail_comment_input_content_portrait)
    public LinearLayout portraitContentLayout;
    @BindView(R.id.et_live_detail_comment_input_content_land)
    public CSDNEditText landContentEdit;
    @BindView(R.id.et_live_detail_comment_input_content_portrait)
    public CSDNEditText portraitContentEdit;

    @BindView(R.id.tv_live_detail_comment_input_confirm_land)
    public TextView landSendButton;
    @BindView(R.id.tv_live_detail_comment_input_confirm_portrait)
    public TextView portraitSendButton;

    @BindView(R.id.iv_live_detail_comment_input_image_button)
    public ImageView imageButton;
    @BindView(R.id.iv_live_detail_comment_input_emoji_button)
    public ImageView emojiButton;
    @BindView(R.id.iv_live_detail_comment_input_emoji_button_land)
    public ImageView landEmojiButton;

    @BindView(R.id.layout_live_detail_comment_input_image)
    public RelativeLayout imageLayout;
    @BindView(R.id.iv_live_detail_comment_input_image)
    public ImageView imageView;
    @BindView(R.id.iv_live_detail_comment_input_image_delete)
    public ImageView deleteButton;

    /**
     * Horizontal list of quick comments, filled only when the server returns a non-empty list.
     */
    @BindView(R.id.list_live_detail_comment_input_quick)
    public RecyclerView quickList;

    /**
     * Decides whether image comments are allowed and is handed to LiveCommentSender and the quick
     * adapter.
     */
    private LiveDetailRepository repository;

    /**
     * Only stores the repository; the view fields stay null until the binding fills them, and
     * listeners exist only after initViews.
     */
    public LiveCommentInputHolder(BaseActivity context, LiveDetailRepository repository) {
        super(context);
        this.repository = repository;
    }

    /**
     * A tap on rootLayout closes the input, so the inner layouts get listeners that do nothing.
     * Without them, taps inside the panel would fall through to the root and close it.
     */
    private void initOutClick() {
        rootLayout.setOnClickListener(v -> closeInput());
        portraitLayout.setOnClickListener(v -> {
            // 此处要吃餐点击事件
        });
        landLayout.setOnClickListener(v -> {
            // 此处要吃餐点击事件
        });
        emojiLayout.setOnClickListener(v -> {
            // 此处要吃餐点击事件
        });
    }

    /**
     * Both buttons call sendComment, which checks hasInputContent again, so a tap with nothing to
     * send only shows a toast.
     */
    private void initSendButtons() {
        landSendButton.setClickable(false);
        landSendButton.setOnClickListener(v -> sendComment());
        portraitSendButton.setClickable(false);
        portraitSendButton.setOnClickListener(v -> sendComment());
    }

    /**
     * Each editor's change listener acts only in its own orientation, so changes to the hidden
     * editor never overwrite commentText.
     */
    private void initEditors() {
        portraitContentEdit.setOnCsdnTextChangeListener(this::onPortraitTextChanged);
        landContentEdit.setOnCsdnTextChangeListener(this::onLandTextChanged);
        landContentEdit.setOnEditorActionListener(this::onLandEditorAction);
        portraitContentEdit.setOnEditorActionListener(this::onPortraitEditorAction);
        // When the keyboard appears, the emoji panel for the current orientation is closed, so the
        // panel and the keyboard are not shown together.
        KeyboardHeightObserver.observe(activity, new KeyboardHeightObserver.Listener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // Picks the emoji button of the current orientation so its icon is reset along
                // with the panel.
                ImageView emojiButton = NetworkUtils2.isPortrait(getHostActivity(LiveCommentInputHolder.this)) ? LiveCommentInputHolder.this.emojiButton : landEmojiButton;
                closeEmojiPanelFor(LiveCommentInputHolder.this, emojiButton);
            }

            @Override
            public void onKeyboardHide(int height) {

            }
        });
        landContentEdit.setFocusable(true);
        landContentEdit.setFocusableInTouchMode(true);
        portraitContentEdit.setFocusable(true);
        portraitContentEdit.setFocusableInTouchMode(true);
        portraitContentLayout.setOnClickListener(v -> showSoftInputFor(portraitContentEdit));
    }

    /**
     * Static accessors that the anonymous listeners and callbacks use to reach the holder's
     * activity field and private helpers.
     */
    public static BaseActivity getHostActivity(LiveCommentInputHolder holder) {
        return holder.activity;
    }

    public static void closeEmojiPanelFor(LiveCommentInputHolder holder, ImageView button) {
        holder.closeEmojiPanel(button);
    }

    public static BaseActivity getPermissionActivity(LiveCommentInputHolder holder) {
        return holder.activity;
    }

    public static BaseActivity getUploadActivity(LiveCommentInputHolder holder) {
        return holder.activity;
    }

    /**
     * Stores url as the holder's imageUrl and returns it unchanged.
     */
    public static String setUploadedUrl(LiveCommentInputHolder holder, String url) {
        holder.imageUrl = url;
        return url;
    }

    public static void refreshSendState(LiveCommentInputHolder holder) {
        holder.updateSendButtons();
    }

    public static void applyQuickData(LiveCommentInputHolder holder, List<String> data) {
        holder.setupQuickList(data);
    }

    /**
     * Ignored in landscape, so setting text on the hidden portrait editor leaves commentText
     * alone.
     */
    private void onPortraitTextChanged() {
        if (NetworkUtils2.isPortrait(activity)) {
            commentText = portraitContentEdit.getOriginText();
            updateSendButtons();
        }
    }

    private void onLandTextChanged() {
        if (!NetworkUtils2.isPortrait(activity)) {
            commentText = landContentEdit.getOriginText();
            updateSendButtons();
        }
    }

    /**
     * DONE and SEND both send; returning false leaves the editor's own handling of the action in
     * place.
     */
    private boolean onLandEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
        }
        return false;
    }

    /**
     * Same rule as the landscape handler, for the portrait editor.
     */
    private boolean onPortraitEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
        }
        return false;
    }

    /**
     * Call once after binding, since each step uses bound views; the last step starts the
     * quick-comment request, whose response fills quickList later.
     */
    public void initViews() {
        initOutClick();
        initSendButtons();
        initEditors();
        initImageButton();
        initDeleteButton();
        initEmojiButtons();
        loadQuickComments();
    }

    /**
     * On API 23 and up, a missing camera or write-storage permission shows PermissionDialog, which
     * requests both permissions when allowed to continue. That click then returns without opening
     * the picker.
     */
    private void initImageButton() {
        imageButton.setOnClickListener(v -> {
            hideKeyboard();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionDialog(activity, new PermissionDialog.PermissionDialogCallback() {
                        @Override
                        public void canNext() {
                            ActivityCompat.requestPermissions(getPermissionActivity(LiveCommentInputHolder.this), PermissionHelper.CAMERA_STORAGE_PERMISSIONS, PERMISSION_REQUEST);
                        }
                    }).show();
                    return;
                }
            }
            openImagePicker();
        });
    }

    /**
     * 调起相册选择页
     */
    @SuppressLint("IntentReset")
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data URI passed to the constructor (the IntentReset lint warning),
        // leaving a pick intent that carries only the type.
        intent.setType("image/*");
        // The result is handled in onEventMainThread when it arrives as a "live.activity.result"
        // event with this request code.
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Decodes the picked URI into a bitmap, saves it to a file, compresses that file to a
        // second path, then uploads the compressed copy. Any exception along the way is printed
        // and swallowed, leaving imageUrl unchanged.
        try {
            Bitmap bitmap;
            // Try-with-resources closes the stream as soon as decoding finishes.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(selectedImageUri)) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            }
            localImagePath = ImageFileUtils.saveBitmap(bitmap);
            // A null save path skips the upload with no message to the user.
            if (localImagePath != null) {
                // Logs the saved file's size in MB; the "finalSize" entry after compression can be
                // compared against it.
                LogTracker.getInstance().log("originSize", FileSizeUtils.getSizeMb(localImagePath, 3) + "MB");
                String compressPath = ImageFileUtils.createCompressPath(localImagePath);
                File compressFile = ImageFileUtils.toFile(compressPath, ImageFileUtils.compress(localImagePath, compressPath));
                // A null compressed file ends the upload here with no message.
                if (compressFile == null) {
                    return;
                }
                LogTracker.getInstance().log("finalSize", FileSizeUtils.getSizeMb(compressFile.getPath(), 3) + "MB");
                // The compressed file goes out as application/octet-stream in the multipart form
                // field "file".
                HttpRequestBody requestFile = HttpRequestBody.create(HttpMediaType.parse("application/octet-stream"), compressFile);
                HttpMultipartBody.Part body = HttpMultipartBody.Part.createFormData("file", compressFile.getName(), requestFile);
                // 调用接口上传图片
                ApiClient.getService().uploadImage(body).enqueue(new Callback<ResponseResult<String>>() {
                    @Override
                    @CallbackThread
                    public void onResponse(Call<ResponseResult<String>> call, Response<ResponseResult<String>> response) {
                        // Success needs an HTTP success code, a body and a non-empty URL in its
                        // data; anything else, including a 2xx with empty data, shows the retry
                        // toast.
                        if (response.isSuccessful() && response.body() != null && !StringUtils2.isEmpty(response.body().getData())) {
                            // imageUrl is set before refreshSendState so hasInputContent sees the
                            // image.
                            imageUrl = response.body().getData();
                            ImageLoader.getInstance().loadImage(getUploadActivity(LiveCommentInputHolder.this), response.body().getData(), imageView);
                            imageLayout.setVisibility(View.VISIBLE);
                            refreshSendState(LiveCommentInputHolder.this);
                            return;
                        }
                        showUploadError();
                    }

                    @Override
                    @CallbackThread
                    public void onFailure(Call<ResponseResult<String>> call, Throwable t) {
                        showUploadError();
                    }

                    private void showUploadError() {
                        ToastUtils.show("上传图片失败，请重试");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the image and its preview, keeps the typed text, and recomputes the send state.
     */
    private void initDeleteButton() {
        deleteButton.setOnClickListener(v -> {
            clearImage();
            updateSendButtons();
        });
    }

    private void initEmojiButtons() {
        // One listener serves both orientation buttons and updates the icon of the clicked view.
        // If the panel is showing, it closes it and shows the keyboard on the current editor;
        // otherwise it opens the panel, which hides the keyboard.
        View.OnClickListener onClickListener = v -> {
            ImageView emojiButton = (ImageView) v;
            boolean emojiShowing = emojiLayout.isEmojiShowing();
            if (emojiShowing) {
                closeEmojiPanel(emojiButton);
                if (NetworkUtils2.isPortrait(activity)) {
                    KeyboardUtils.showKeyboard(portraitContentEdit);
                } else {
                    KeyboardUtils.showKeyboard(landContentEdit);
                }
            } else {
                openEmojiPanel(emojiButton);
            }
        };
        emojiButton.setOnClickListener(onClickListener);
        landEmojiButton.setOnClickListener(onClickListener);
    }

    /**
     * Called on every open so the emoji panel writes into the editor of the current orientation;
     * its send action goes through sendComment like the buttons.
     */
    private void initEmojiLayout() {
        if (NetworkUtils2.isPortrait(activity)) {
            emojiLayout.setup(true, portraitContentEdit, v -> sendComment());
        } else {
            emojiLayout.setup(false, landContentEdit, v -> sendComment());
        }
    }

    /**
     * Creates a new layout manager and adapter on each call, so a second call replaces the list
     * instead of adding to it.
     */
    private void setupQuickList(List<String> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        quickList.setLayoutManager(layoutManager);
        LiveQuickAdapter quickAdapter = new LiveQuickAdapter(activity, repository, this::closeInput);
        quickAdapter.setItems(data);
        quickList.setAdapter(quickAdapter);
        quickAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on "live.input.open" and again 1000 ms after a gallery result.
     */
    public void onInputOpen() {
        EventBus.getDefault().post(new LiveWatcherEvent("live.stop.watcher"));
        if (NetworkUtils2.isPortrait(activity)) {
            KeyboardUtils.showKeyboard(portraitContentEdit);
            // setText("") may fire the change listener and empty commentText, so the saved copy is
            // written back before the text is set again. This keeps the draft across reopenings.
            String caches = commentText;
            portraitContentEdit.setText("");
            commentText = caches;
            portraitContentEdit.setText(caches);
        } else {
            KeyboardUtils.showKeyboard(landContentEdit);
            String cache = commentText;
            landContentEdit.setText("");
            commentText = cache;
            landContentEdit.setText(cache);
        }
        // 图片评论
        boolean canSendImage = repository.canSendImageComment(activity);
        if (canSendImage) {
            imageButton.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(imageUrl)) {
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        } else {
            imageButton.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
        if (NetworkUtils2.isPortrait(activity)) {
            landLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.VISIBLE);
        } else {
            portraitLayout.setVisibility(View.GONE);
            landLayout.setVisibility(View.VISIBLE);
        }
        // Each open re-targets the emoji panel, hides it, and resets both icons to the closed
        // state.
        initEmojiLayout();
        emojiButton.setImageResource(R.drawable.icon_live_emoji_close);
        landEmojiButton.setImageResource(R.drawable.icon_live_emoji_close);
        emojiLayout.hideEmojiPanel();
        // showRoot runs on the UI thread 50 ms later, after the keyboard request and layout
        // changes above.
        rootLayout.postDelayed(this::showRoot, 50);
    }

    private void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses first, then asks the input method to show; SHOW_IMPLICIT marks the request as
     * implicit. Exceptions are printed and ignored.
     */
    public void showSoftInputFor(final EditText et) {
        try {
            et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeEmojiPanel(ImageView button) {
        emojiLayout.hideEmojiPanel();
        button.setImageResource(R.drawable.icon_live_emoji_close);
    }

    /**
     * Shows the panel, hides the keyboard, then switches the icon. If the keyboard comes back, the
     * observer set in initEditors closes the panel again.
     */
    private void openEmojiPanel(ImageView button) {
        emojiLayout.showEmojiPanel();
        hideKeyboard();
        button.setImageResource(R.drawable.icon_live_emoji_open);
    }

    /**
     * Posts the watcher start event (the open path posts the stop event), then hides the root and
     * the keyboard; the draft text and image URL stay as they are.
     */
    private void closeInput() {
        EventBus.getDefault().post(new LiveWatcherEvent("live.start.watcher"));
        rootLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void onHidden() {
        // Only the keyboard is hidden here; the panel's visibility and the draft are left as they
        // are.
        super.onHidden();
        hideKeyboard();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Does nothing when no view has focus; getCurrentFocus is called twice, and any
        // NullPointerException is printed and ignored.
        try {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requested once from initViews; a failure, a missing body or an empty list leaves quickList
     * without an adapter.
     */
    private void loadQuickComments() {
        ApiClient.getService().getQuickComments().enqueue(new Callback<ResponseResult<List<String>>>() {
            @Override
            public void onResponse(@NonNullParam Call<ResponseResult<List<String>>> call, @NonNullParam Response<ResponseResult<List<String>>> response2) {
                if (response2.body() != null && response2.body().getData() != null && response2.body().getData().size() != 0) {
                    applyQuickData(LiveCommentInputHolder.this, response2.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNullParam Call<ResponseResult<List<String>>> call, @NonNullParam Throwable t) {

            }
        });
    }

    /**
     * Delivered on the main thread, so each case can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveDetailEvent event) {
        switch (event.getType()) {
            case "live.input.open":
                onInputOpen();
                break;
            case "live.close.input":
                closeInput();
                break;
            case "live.activity.result":
                // Only gallery results are handled. The panel reopens 1000 ms later whatever the
                // result code, so cancelling the picker still brings the input back.
                if (event.getRequestCode() == PICK_IMAGE_REQUEST) {
                    rootLayout.postDelayed(this::onInputOpen, 1000);
                    if (event.getResultCode() == Activity.RESULT_OK) {
                        try {
                            // A null intent stops before any upload, but the delayed reopen is
                            // already queued.
                            if (event.getIntent() == null) {
                                return;
                            }
                            selectedImageUri = event.getIntent().getData();
                            uploadImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Text alone always counts; an image counts only in portrait. Example: imageUrl set and
     * commentText empty gives true in portrait, but false in landscape, where only the text is
     * checked.
     */
    private boolean hasInputContent() {
        if (StringUtils2.isEmpty(imageUrl) || !NetworkUtils2.isPortrait(activity)) {
            return !TextUtils.isEmpty(commentText) && commentText.length() > 0;
        }
        return true;
    }

    /**
     * After a send, the draft and image are cleared before closing so the next open starts empty.
     * With no content, a long toast is shown and the panel stays open.
     */
    private void sendComment() {
        if (hasInputContent()) {
            LiveCommentSender.send(activity, repository, commentText, imageUrl);
            clearInput();
            closeInput();
        } else {
            Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * updateSendButtons runs after clearing, so the buttons and emoji actions take the empty look.
     */
    private void clearInput() {
        commentText = "";
        clearImage();
        updateSendButtons();
    }

    /**
     * Does not touch commentText or the send state; callers refresh the buttons themselves.
     */
    private void clearImage() {
        imageUrl = "";
        imageLayout.setVisibility(View.GONE);
    }

    /**
     * Sets both send buttons' background color and toggles the emoji panel's actions from
     * hasInputContent. Clickability is not changed here, because sendComment makes its own check.
     */
    private void updateSendButtons() {
        if (hasInputContent()) {
            emojiLayout.showActions();
            landSendButton.setBackgroundColor(Color.parseColor("#0091FF"));
            portraitSendButton.setBackgroundColor(Color.parseColor("#0091FF"));
        } else {
            emojiLayout.hideActions();
            landSendButton.setBackgroundColor(Color.parseColor("#E8E8ED"));
            portraitSendButton.setBackgroundColor(Color.parseColor("#E8E8ED"));
        }
    }
}
