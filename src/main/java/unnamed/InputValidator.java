package unnamed;

import android.content.Context;

/**
 * The profile field checks (ModifyValidator) under the names the nickname screen uses.
 */
public class InputValidator extends ModifyValidator {

    public static boolean isValidNickname(Context context, String content) {
        return validateNickname(context, content);
    }

    public static boolean isValidSignature(Context context, String content) {
        return validateSelfDesc(context, content);
    }
}
