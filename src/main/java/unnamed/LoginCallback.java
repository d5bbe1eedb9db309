/*
 * Reports a login outcome: a Bundle on success, an ErrorStatus on failure.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * 登录回调
 */
public interface LoginCallback {
    void onSuccess(Bundle bundle);
    void onError(ErrorStatus errorStatus);
}
