/*
 * Upload callback: a result bean on success, or an error-code string on failure.
 */
package unnamed;

import net.torrilor.csdnplus.bean.OssImageUploadResultBean;

public interface OssUploadCallback {
    void onSuccess(OssImageUploadResultBean imageUploadResultBean);
    void onFailure(String errorCode);
}
