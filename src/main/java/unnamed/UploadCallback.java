/*
 * Handles the avatar upload result. On either outcome it hides the progress indicator, deletes the
 * local compressed file, and answers the event with the uploaded image URL or null. A non-empty
 * failure message is also shown as a toast.
 */
package unnamed;

import java.io.File;

import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.event.RnAiWorkSelectFileEvent;

public class UploadCallback implements OssUploadCallback {

    public final String filePath;
    public final RnAiWorkSelectFileEvent event;

    public UploadCallback(String filePath, RnAiWorkSelectFileEvent event) {
        this.filePath = filePath;
        this.event = event;
    }

    @Override
    public void onSuccess(OssImageUploadResultBean imageUploadResultBean) {
        KeyboardUtils.hide();
        ImageAvatarUtils.deleteCacheFile(new File(filePath));
        // A null result bean gives a null url, which the caller sees the same way as a failure.
        String url = imageUploadResultBean != null ? imageUploadResultBean.imageUrl : null;
        ImageAvatarUtils.notifyResult(event, url);
    }

    @Override
    public void onFailure(String errorMsg) {
        KeyboardUtils.hide();
        ImageAvatarUtils.deleteCacheFile(new File(filePath));
        if (StringUtils2.isNotEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
        }
        ImageAvatarUtils.notifyResult(event, null);
    }
}
