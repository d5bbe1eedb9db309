/*
 * Shows one local file's upload row (icon, name, byte counts, status text and progress bar) and
 * reacts to upload events for that file. bind points the holder at a LocalFile and installs a
 * per-file callback wrapper. The wrapper forwards events to the shared uploadCallback only while
 * that file is still the bound one, so a recycled holder never shows another file's progress.
 * uploadCallback writes sizes back into the LocalFile and then refreshes the views from it. A
 * finished upload, by success or by failure code 14, is reported through UploadStateListener.
 * Tapping the row asks FileUploadManager to resume an upload that is neither allowed to start nor
 * running.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.FileSizeFormatter;
import unnamed.FileUploadManager;
import unnamed.ToastUtils;
import unnamed.FileUploadCallback;

public class UploadFileHolder extends RecyclerView.ViewHolder {
    /**
     * 文件信息
     */
    private TextView fileTitle;
    /**
     * 上传进度
     */
    private ProgressBar uploadProgress;

    /**
     * 上传文案
     */
    private TextView uploadSizeText;
    private TextView uploadSpeedText;

    /**
     * Tied to the looper of the thread that constructs the holder; only onFailure's work is posted
     * through it.
     */
    private Handler handler = new Handler(Looper.myLooper());


    /**
     * The currently bound file. It is null until the first bind with a non-null file and is
     * replaced on each later bind; the identity checks in callbackFor compare against it.
     */
    private LocalFile file;

    /**
     * May be null; every call site checks it before use.
     */
    private UploadStateListener listener;

    private ImageView fileIcon;

    /**
     * Shared by every file this holder binds. It always acts on the current file field, which is
     * why callbackFor guards calls to it.
     */
    private FileUploadCallback uploadCallback;

    public UploadFileHolder(@NonNull View itemView) {
        super(itemView);
        fileIcon = itemView.findViewById(R.id.img_file_icon);
        fileTitle = itemView.findViewById(R.id.tv_file_title);
        uploadProgress = itemView.findViewById(R.id.progress_upload);
        uploadSizeText = itemView.findViewById(R.id.tv_upload_size);
        uploadSpeedText = itemView.findViewById(R.id.tv_upload_speed);
        uploadCallback = new FileUploadCallback() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Sizes are stored in the LocalFile first, because getUploadMsg and getProgress
                // below read from it.
                file.setCurrentSize(currentSize);
                file.setFileSize(totalSize);
                // Shows "current/total", with both values formatted.
                uploadSizeText.setText(FileSizeFormatter.formatBytes(currentSize) + "/" + FileSizeFormatter.formatBytes(totalSize));
                uploadSpeedText.setText(file.getUploadMsg());
                uploadProgress.setProgress(file.getProgress());
            }

            @Override
            public void onFailure(int code, String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 14 shows the message as a toast and ends the row through the
                        // listener. Any other code keeps the row and shows "上传失败" followed by the
                        // message.
                        if (code == 14) {
                            ToastUtils.show(message);
                            if (listener != null) {
                                listener.onUploadFinished(file);
                            }
                        } else {
                            uploadSpeedText.setText("上传失败 " + message );
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                uploadSpeedText.setText("准备上传");
            }

            @Override
            public void onSuccess() {
                // Fills the bar and shows total/total, since onSuccess carries no sizes.
                uploadProgress.setProgress(100);
                uploadSizeText.setText(FileSizeFormatter.formatBytes(file.getFileSize()) + "/" + FileSizeFormatter.formatBytes(file.getFileSize()));
                uploadSpeedText.setText("上传成功");
                if (listener != null) {
                    listener.onUploadFinished(file);
                }
            }
        };
        itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // 点击后是重试
                if (file == null || file.isAllowUpload() || file.isUploading()) {
                    return;
                }
                // 开启重试
                FileUploadManager.getInstance().resumeUpload(file);
                // After the resume request, resets the bar and refreshes the status text.
                uploadProgress.setProgress(0);
                uploadSpeedText.setText(file.getUploadMsg());
            }
        });
    }


    public void bind(LocalFile file) {
        // A null file leaves the views and the bound file unchanged.
        if (file == null) {
            return;
        }
        fileIcon.setImageResource(CSDNUtils.getFileIconResId(file.getFileName()));
        // Must be set before setCallback so the new wrapper's identity check matches from its
        // first event.
        this.file = file;

        uploadSpeedText.setText(file.getUploadMsg());
        uploadSizeText.setText(FileSizeFormatter.formatBytes(file.getCurrentSize()) + "/" + FileSizeFormatter.formatBytes(file.getFileSize()));
        fileTitle.setText(file.getFileName());
        uploadProgress.setProgress(file.getProgress());
        // 设置回调
        file.setCallback(callbackFor(file));
    }

    /**
     * Forwards to the shared callback only while the given file is still the bound one.
     */
    private FileUploadCallback callbackFor(final LocalFile boundFile) {
        // Once the holder is rebound, file no longer equals boundFile. Progress is still saved
        // into boundFile so a later bind shows current numbers, and onStart is dropped. A code 14
        // failure or a success still notifies the listener with boundFile; other failures are
        // dropped.
        return new FileUploadCallback() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (file == boundFile) {
                    uploadCallback.onProgress(request, currentSize, totalSize);
                } else {
                    boundFile.setCurrentSize(currentSize);
                    boundFile.setFileSize(totalSize);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (file == boundFile) {
                    uploadCallback.onFailure(code, message);
                } else if (code == 14) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(message);
                            if (listener != null) {
                                listener.onUploadFinished(boundFile);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart() {
                if (file == boundFile) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess() {
                if (file == boundFile) {
                    uploadCallback.onSuccess();
                } else if (listener != null) {
                    listener.onUploadFinished(boundFile);
                }
            }
        };
    }

    public void setListener(UploadStateListener listener) {
        this.listener = listener;
    }

    public interface UploadStateListener {
        void onUploadFinished(LocalFile file);
    }


}
