package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;

/**
 * Reads the result intent of the Honor ID sign-in screen: a task that succeeded with the signed-in
 * account (its authorization code) or failed when the intent carries none.
 */
public class HonorSignInParser {

    public static Task<SignInAccountInfo> parseSignInResult(Intent intent) {
        SettableTask<SignInAccountInfo> task = new SettableTask<>();
        String code = intent == null ? null : intent.getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            task.trySetException(new IllegalStateException("sign in failed"));
        } else {
            task.trySetResult(new SignInAccountInfo(code));
        }
        return task;
    }
}
