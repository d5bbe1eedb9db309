package unnamed;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Progress and result of one LocalFile upload, reported by FileUploadManager.
 */
public interface FileUploadCallback {
    void onStart();

    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    void onSuccess();

    void onFailure(int code, String message);
}
