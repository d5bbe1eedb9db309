package unnamed;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Login results arrive through separate success and failure methods.
 */
public interface HonorLoginCallback {
    /**
     * Called when login succeeds
     *
     * @param bundle        HonorId result
     */
    void onLoginSuccess(Bundle bundle);

    /**
     * Called when login fails
     *
     * @param error     Error status and error message
     */
    void onLoginError(ErrorStatus error);
}
