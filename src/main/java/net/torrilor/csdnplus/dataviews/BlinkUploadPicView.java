/*
 * Shows a small card with progress while the post held in BlinkPostManager is published.
 * startUpload shows the card, increments uploadGeneration, draws the uploading state, and then
 * starts either a photo upload-then-publish or a video publish. The callback switches the card to
 * success or failure. updateState draws each state: uploading shows simulated progress, and
 * success or failure hides the card five seconds later unless a newer upload has started since.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;
import net.torrilor.roundview.RoundImageView;

import unnamed.BlinkPostManager;
import unnamed.ImageLoader2;
import unnamed.PostCallback;
import unnamed.ToastUtils;

/**
 * Description: 发布视图
 */
public class BlinkUploadPicView extends FrameLayout {
    /**
     * These are the states updateState handles; calls in this class pass the matching literals 1,
     * 2 and 3.
     */
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    Context context;

    RoundImageView coverView;

    View rootView;

    TextView progressText;
    TextView stateText;
    ImageView stateIcon;

    UploadPicProgressBar progressBar;

    /**
     * Goes up by one on each startUpload. The delayed hide tasks capture it and hide the card only
     * if it is unchanged, so an earlier upload's timer can't hide a later one's card.
     */
    int uploadGeneration;

    public BlinkUploadPicView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkUploadPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkUploadPicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_blink_upload_pic, this);
        coverView = rootView.findViewById(R.id.img_upload_cover);
        stateText = rootView.findViewById(R.id.tv_upload_state);
        stateIcon = rootView.findViewById(R.id.img_upload_state);
        progressText = rootView.findViewById(R.id.tv_upload_progress);
        progressBar = rootView.findViewById(R.id.pb_upload);
        // Hidden until startUpload runs. Setting a null click listener still makes the view
        // clickable, so taps on the card are consumed.
        setVisibility(GONE);
        setOnClickListener(null);
    }

    /**
     * The card shows the uploading state before params are checked. When manager.params is null
     * nothing is published, and no callback moves the card out of that state.
     */
    public void startUpload() {
        setVisibility(VISIBLE);
        uploadGeneration++;
        updateState(1);
        BlinkPostManager manager = BlinkPostManager.getInstance();
        BlinkPostVideoParams params = manager.params;
        if (params != null) {
            PostCallback callback = new PostCallback() {
                @Override
                public void onFailure(String msg) {
                    updateState(3);
                    ToastUtils.show(msg);
                    // On failure manager.params is left in place; only success clears it.
                    BlinkPostManager.reportHttpError(msg);
                }

                @Override
                public void onSuccess(String postId) {
                    //上传成功，清空
                    manager.params = null;
                    updateState(2);
                }
            };
            // Only the "picture" and "video" types start a request.
            if (params.type.equals("picture")) {
                if (params.photos != null && params.photos.size() > 0) {
                    //显示封面第一张图
                    ImageLoader2.getInstance().loadImage(context, params.photos.get(0).uri.toString(), coverView);
                }
                // The upload runs whether or not a cover could be shown.
                manager.uploadPhotosThenPublish(callback);
            } else if (params.type.equals("video")) {
                if (params.uri != null) {
                    //显示封面
                    ImageLoader2.getInstance().loadImage(context, params.uri.toString(), coverView);
                    // A video publishes only when its URI is present.
                    manager.publish(callback);
                }
            }
        }
    }

    /**
     * Values other than 1, 2 and 3 leave the views unchanged.
     */
    public void updateState(int state) {
        switch (state) {
            case 1:
                progressBar.setVisibility(VISIBLE);
                progressText.setVisibility(VISIBLE);
                stateText.setVisibility(VISIBLE);
                stateIcon.setVisibility(GONE);
                //进度框
                progressBar.setMax(100f);
                progressBar.setProgress(20f);
                progressText.setText("20%");
                //提示文字样式
                stateText.setText("发布中…");
                stateText.setTextColor(context.getResources().getColor(R.color.color_1C1C28));
                //模拟进度条
                progressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar.getVisibility() == VISIBLE) {
                            progressBar.setProgress(90f);
                            progressText.setText("90%");
                        }
                    }
                }, 1000);
                break;
            case 2:
                progressText.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                stateText.setText("发布完成");
                stateText.setTextColor(context.getResources().getColor(R.color.color_FC8D33));
                stateIcon.setVisibility(VISIBLE);
                // The icon is set as a background rather than as the image content.
                stateIcon.setBackground(context.getDrawable(R.drawable.ic_blink_right_n));
                // Example: upload A succeeds at generation 1, and upload B starts within five
                // seconds, making it generation 2. A's task then sees 1 ≠ 2 and leaves B's card
                // visible.
                final int successGeneration = uploadGeneration;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (successGeneration == uploadGeneration) {
                            setVisibility(GONE);
                        }
                    }
                }, 5000);
                break;
            case 3:
                progressText.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                stateText.setText("发布失败");
                stateText.setTextColor(context.getResources().getColor(R.color.red));
                stateIcon.setVisibility(VISIBLE);
                stateIcon.setBackground(context.getDrawable(R.drawable.ic_blink_wrong_n));
                // Captured the same way as on success, so a retry started within five seconds
                // keeps its card on screen.
                final int failedGeneration = uploadGeneration;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (failedGeneration == uploadGeneration) {
                            setVisibility(GONE);
                        }
                    }
                }, 5000);
                break;
        }
    }
}
