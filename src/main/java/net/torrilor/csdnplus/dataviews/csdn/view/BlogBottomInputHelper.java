/*
 * Finds and runs a page's bottom question-input bar: the text field, the send button, the add,
 * model and scan buttons, and the image and file attachment previews. The constructor looks up the
 * views. setListeners then stores the callbacks and attaches click and text listeners to the views
 * that were found. On send, the trimmed text, or the hint if no text was typed, is passed to the
 * SendClickListener together with the model and file ids read from the suppliers at that moment.
 * The show, hide and progress methods switch the attachment previews, and each show or hide calls
 * refreshSendState and then runs onStateChanged. uploadProgress is shared between showFileUpload
 * and updateProgress so that file progress does not move backwards.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.function.Supplier;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ImageLoader2;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BlogBottomInputHelper {
    public final View rootView;
    public final Context context;
    
    public LinearLayout bottomActions;
    public ImageView addButton;
    public LinearLayout modelOptLayout;
    public TextView modelOptText;
    public LinearLayout internetSearchLayout;
    public ImageView internetSearchIcon;
    public TextView internetSearchText;
    public LinearLayout scanLayout;
    public EditText inputEdit;
    public RoundLinearLayout sendLayout;
    public PageTrace onAddClick;
    public PageTrace secondTrace;
    public BlogBottomNav.SendClickListener sendListener;
    public FrameLayout imageContainer;
    public RoundImageView uploadImage;
    public RoundLinearLayout uploadOverlay;
    public ProgressBar imageProgress;
    /**
     * The last file-upload progress that was accepted. -1 means nothing has been accepted yet, and
     * 100 marks a finished upload.
     */
    public int uploadProgress = -1;
    public ImageView removeImageButton;
    public FrameLayout fileContainer;
    public TextView fileNameText;
    public ImageView removeFileButton;
    public ProgressBar fileProgress;
    
    /**
     * Read only when send is tapped, so whatever they return at that moment is what gets sent.
     */
    public Supplier<String> modelIdSupplier;
    public Supplier<String> fileIdSupplier;
    public Runnable onAddClickListener;
    public Runnable onModelOptClick;
    public Runnable onScanClick;
    public Runnable onStateChanged;
    public Runnable onUploadFailed;
    
    public BlogBottomInputHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.initViews();
    }
    
    /**
     * findViewById returns null for ids that are not in the layout, so any of these fields can end
     * up null, and the rest of the class checks each one before using it.
     */
    public final void initViews() {
        
        // If the dedicated container is missing, the views are looked up directly under rootView.
        View container = rootView.findViewById(R.id.ll_bottom_input_container);
        if (container == null) {
            container = rootView;
        }
        
        bottomActions = container.findViewById(R.id.ll_bottom_actions);
        addButton = container.findViewById(R.id.iv_add);
        modelOptLayout = container.findViewById(R.id.ll_model_opt);
        modelOptText = container.findViewById(R.id.tv_model_opt);
        internetSearchLayout = container.findViewById(R.id.ll_internet_search);
        internetSearchIcon = container.findViewById(R.id.iv_internet_search);
        internetSearchText = container.findViewById(R.id.tv_internet_search);
        scanLayout = container.findViewById(R.id.ll_scan_question);
        inputEdit = container.findViewById(R.id.et_input);
        sendLayout = container.findViewById(R.id.ll_send);
        
        // If a found view does not match its field's type, the cast throws, the error is logged,
        // and the upload fields after it stay null while the earlier ones are kept.
        try {
            imageContainer = container.findViewById(R.id.fl_upload_image_container);
            uploadImage = container.findViewById(R.id.iv_upload_image);
            uploadOverlay = container.findViewById(R.id.v_upload_progress_overlay);
            imageProgress = container.findViewById(R.id.pb_upload_image);
            removeImageButton = container.findViewById(R.id.iv_remove_image);
            
            fileContainer = container.findViewById(R.id.fl_upload_file_container);
            fileNameText = container.findViewById(R.id.tv_upload_file_name);
            removeFileButton = container.findViewById(R.id.iv_remove_file);
            fileProgress = container.findViewById(R.id.pb_upload_file);
        } catch (Exception e) {
            Logger5.error("BlogBottomInputHelper", "Error finding upload views: " + e.getMessage());
        }
    }
    
    public void setTraces(PageTrace onAddTrace, PageTrace secondTrace) {
        this.onAddClick = onAddTrace;
        this.secondTrace = secondTrace;
    }
    
    public void setOnSendClickListener(BlogBottomNav.SendClickListener listener) {
        this.sendListener = listener;
    }
    
    public void setHint(CharSequence hint) {
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }
    
    /**
     * Null text is ignored rather than clearing the field.
     */
    public void setQueryText(String text) {
        if (inputEdit != null && text != null) {
            inputEdit.setText(text);
            refreshSendState();
        }
    }
    
    /**
     * Calling this again replaces the stored callbacks, and it also adds a second TextWatcher,
     * because watchers are added, not replaced. The remove-button listeners set here are replaced
     * by the ones passed to showImageUpload and showFileUpload.
     */
    public void setListeners(Supplier<String> modelIdSup, 
                            Supplier<String> fileIdSup, 
                            Runnable onAddClick,
                            Runnable onModelOptClick,
                            Runnable onScanClick,
                            Runnable onStateChanged,
                            Runnable onUploadFailed) {
        this.modelIdSupplier = modelIdSup;
        this.fileIdSupplier = fileIdSup;
        this.onAddClickListener = onAddClick;
        this.onModelOptClick = onModelOptClick;
        this.onScanClick = onScanClick;
        this.onStateChanged = onStateChanged;
        this.onUploadFailed = onUploadFailed;
        
        if (removeImageButton != null) {
            removeImageButton.setOnClickListener(v -> {
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.GONE);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (removeFileButton != null) {
            removeFileButton.setOnClickListener(v -> {
                if (fileContainer != null) {
                    fileContainer.setVisibility(View.GONE);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(v -> {
                
                // The clicked view is tagged before its callback runs. The same tag is set on the
                // add, model and scan buttons.
                v.setTag("prevent_bubble");
                if (onAddClickListener != null) {
                    onAddClickListener.run();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (modelOptLayout != null) {
            modelOptLayout.setOnClickListener(v -> {
                
                v.setTag("prevent_bubble");
                if (this.onModelOptClick != null) {
                    this.onModelOptClick.run();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (scanLayout != null) {
            scanLayout.setOnClickListener(v -> {
                
                v.setTag("prevent_bubble");
                if (this.onScanClick != null) {
                    this.onScanClick.run();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        // The text watcher and the send handler are attached only when both the input field and
        // the send button exist.
        if (inputEdit != null && sendLayout != null) {
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The refresh is posted to the view's message queue, so it runs after the
                    // current edit has been applied. Both onTextChanged and afterTextChanged post
                    // one, so each edit causes two refreshes.
                    if (rootView != null) {
                        rootView.post(() -> refreshSendState());
                    }
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    if (rootView != null) {
                        rootView.post(() -> refreshSendState());
                    }
                }
            });
            
            // Sets the starting state of the send button before any text is typed.
            refreshSendState();
            sendLayout.setOnClickListener(v -> {
                onSendClick();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
        if (internetSearchLayout != null) {
        internetSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only shows a fixed toast, and it never changes the search state or
                // calls any callback.
                ToastUtils.show("\u5f15\u7528\u5185\u5bb9\u63d0\u95ee\uff0c\u6682\u4e0d\u652f\u6301\u8054\u7f51\u641c\u7d22\uff0c\u656c\u8bf7\u8c05\u89e3");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        }
    }
    
    private void onSendClick() {
        
        // The login check comes first, so a user who is not logged in is sent to the login screen
        // even when the field is empty.
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin(context);
            return;
        }
        String query = "";
        if (inputEdit != null && inputEdit.getText() != null) {
            query = inputEdit.getText().toString().trim();
        }
        // Fall back to the hint text when nothing was typed
        if (query.isEmpty() && inputEdit != null && inputEdit.getHint() != null) {
            query = inputEdit.getHint().toString().trim();
        }
        // The field is empty only when both the typed text and the hint are empty after trimming.
        // In that case the toast is shown and the listener is not called.
        if (query.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u63d0\u95ee\u5185\u5bb9");
            return;
        }
        // Without a send listener the query is dropped without any message. The suppliers are only
        // read after this check.
        if (sendListener == null) {
            return;
        }
        // If a supplier is not set, its id stays null and is passed on as null.
        String modelId = null;
        String fileId = null;
        if (modelIdSupplier != null) {
            modelId = modelIdSupplier.get();
        }
        if (fileIdSupplier != null) {
            fileId = fileIdSupplier.get();
        }
        Logger5.debug("BlogBottomInputHelper", "onSendClick - query: " + query + ", modelId: " + modelId + ", fileId: " + fileId);
        sendListener.onSendClick(query, modelId, fileId);
    }
    
    /**
     * Does nothing when either the send button or the input field is missing. Otherwise it leaves
     * the send button clickable, enabled, focusable and fully opaque whatever the text is, while
     * onSendClick makes the final check on the query.
     */
    public void refreshSendState() {
        if (sendLayout == null || inputEdit == null) {
            return;
        }
        String query = "";
        if (inputEdit.getText() != null) {
            query = inputEdit.getText().toString().trim();
        }
        boolean canSend = true;
        sendLayout.setClickable(canSend);
        sendLayout.setEnabled(canSend);
        sendLayout.setFocusable(canSend);
        sendLayout.setAlpha(1.0f);
    }
    
    /**
     * Returns true if either the image preview or the file preview is showing.
     */
    public boolean isUploadVisible() {
        return (imageContainer != null && imageContainer.getVisibility() == View.VISIBLE) ||
               (fileContainer != null && fileContainer.getVisibility() == View.VISIBLE);
    }
    
    public void showFileUpload(String fileName, boolean isUploading, View.OnClickListener onRemoveListener) {
        if (fileContainer == null) {
            return;
        }
        fileContainer.setVisibility(View.VISIBLE);
        if (fileProgress != null) {
            // A new upload restarts the bar at 0 and resets uploadProgress to -1, so
            // updateProgress will accept the first value it gets.
            if (isUploading) {
                fileProgress.setVisibility(View.VISIBLE);
                fileProgress.setProgress(0);
                uploadProgress = -1;
            } else {
                // A finished upload fills the bar to 100, then hides it 500 ms later on rootView's
                // queue. If rootView were null the bar would stay visible.
                fileProgress.setProgress(100);
                if (rootView != null) {
                    rootView.postDelayed(() -> hideFileProgress(), 500);
                }
            }
        }
        if (fileNameText != null) {
            fileNameText.setText(fileName != null ? fileName : "");
        }
        if (removeFileButton != null) {
            removeFileButton.setOnClickListener(onRemoveListener);
            // The remove button is dimmed to half opacity while an upload is running. Its listener
            // is set anyway, so it can still be tapped.
            removeFileButton.setAlpha(isUploading ? 0.5f : 1.0f);
        }
        refreshSendState();
        if (onStateChanged != null) {
            onStateChanged.run();
        }
        // Whenever this is called with isUploading false, the callback stored as onUploadFailed
        // runs, after onStateChanged.
        if (!isUploading && onUploadFailed != null) {
            onUploadFailed.run();
        }
    }
    
    public boolean isImageVisible() {
        return imageContainer != null && imageContainer.getVisibility() == View.VISIBLE;
    }
    
    public void showImageUpload(String imageUrl, boolean isUploading, View.OnClickListener onRemoveListener) {
        if (imageContainer == null) {
            return;
        }
        imageContainer.setVisibility(View.VISIBLE);
        // An image is loaded only while uploading and only for a non-empty URL, so a call with
        // isUploading false keeps whatever image is already there.
        if (isUploading && uploadImage != null) {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoader2.getInstance().loadImage(context, imageUrl, uploadImage);
            }
        }
        if (uploadOverlay != null) {
            uploadOverlay.setVisibility(isUploading ? View.VISIBLE : View.GONE);
        }
        if (removeImageButton != null) {
            removeImageButton.setOnClickListener(onRemoveListener);
            removeImageButton.setAlpha(isUploading ? 0.5f : 1.0f);
        }
        // Runs in the same order as showFileUpload: refresh the send state, then onStateChanged,
        // then onUploadFailed when not uploading.
        refreshSendState();
        if (onStateChanged != null) {
            onStateChanged.run();
        }
        if (!isUploading && onUploadFailed != null) {
            onUploadFailed.run();
        }
    }
    
    public void updateProgress(int progress) {
        // A new upload restarting from 0 after completion resets the tracked progress
        if (uploadProgress == 100 && progress == 0) {
            uploadProgress = -1;
        }
        // Ignore progress going backwards unless the previous upload completed
        if (progress >= uploadProgress || uploadProgress == 100) {
            uploadProgress = progress;
            if (fileProgress != null) {
                fileProgress.setProgress(progress);
            }
        }
    }
    
    public void setUploadProgress(int progress) {
        if (imageProgress != null) {
            imageProgress.setProgress(progress);
        }
        if (uploadOverlay != null) {
            // The overlay is shown only for progress from 1 to 99, so both 0 and 100 hide it.
            uploadOverlay.setVisibility((progress <= 0 || progress >= 100) ? View.GONE : View.VISIBLE);
        }
    }
    
    public void hideFileUpload() {
        if (fileContainer != null) {
            fileContainer.setVisibility(View.GONE);
        }
        if (fileProgress != null) {
            fileProgress.setVisibility(View.GONE);
        }
        refreshSendState();
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }
    
    /**
     * Hides only the bar and leaves the file preview visible. It is called 500 ms after a finished
     * upload.
     */
    private void hideFileProgress() {
        if (fileProgress != null) {
            fileProgress.setVisibility(View.GONE);
        }
    }
    
    public void hideImageUpload() {
        if (imageContainer != null) {
            imageContainer.setVisibility(View.GONE);
        }
        // Resetting the progress to 0 also hides the overlay, so an image shown later starts
        // without a leftover overlay.
        setUploadProgress(0);
        refreshSendState();
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }
    
    /**
     * This is decided by the app-wide CSDNApp.isDayMode flag. In day mode the icon's color filter
     * is cleared.
     */
    public void applyTheme(boolean isDayMode) {
        
        if (!CSDNApp.isDayMode) {
            
            // In night mode the internet-search icon is tinted white.
            int iconColor = Color.parseColor("#ffffff");
            if (internetSearchIcon != null) {
                internetSearchIcon.setColorFilter(iconColor);
            }
        } else if (internetSearchIcon != null) {
            internetSearchIcon.clearColorFilter();
        }
    }
    
    public LinearLayout getBottomActions() {
        return bottomActions;
    }
    
    public EditText getInputEdit() {
        return inputEdit;
    }
    
    public ImageView getAddButton() {
        return addButton;
    }
    
    public LinearLayout getModelOptLayout() {
        return modelOptLayout;
    }
    
    public LinearLayout getInternetSearchLayout() {
        return internetSearchLayout;
    }
    
    public LinearLayout getScanLayout() {
        return scanLayout;
    }
    
    public PageTrace getCurrentTrace() {
        return onAddClick;
    }
    
    public PageTrace getSecondTrace() {
        return secondTrace;
    }
    
    public ImageView getInternetSearchIcon() {
        return internetSearchIcon;
    }
    
    public TextView getInternetSearchText() {
        return internetSearchText;
    }
    
    public TextView getModelOptText() {
        return modelOptText;
    }
    
    public RoundLinearLayout getSendLayout() {
        return sendLayout;
    }
    
    /**
     * Static access to the root view. helper must not be null.
     */
    public static View getRootView(BlogBottomInputHelper helper) {
        return helper.rootView;
    }
}
