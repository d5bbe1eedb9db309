/*
 * Checks whether any signing certificate of the installed package has the expected SHA-1, and
 * offers a warning dialog that the caller shows on its own. isValid hashes each certificate from
 * the PackageManager and compares hex text.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import java.security.MessageDigest;

/**
 * Compares the SHA-1 of the app's signing certificate with the expected one (hex, colons and case
 * ignored). An empty expectation passes.
 */
public class SignatureChecker {

    public final Activity activity;
    public final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    public boolean isValid() {
        if (StringUtils2.isEmpty(expectedSha1)) {
            return true;
        }
        // Only colons are removed, so "AB:CD" matches plain hex; spaces or other separators make
        // every comparison fail.
        String expected = expectedSha1.replace(":", "");
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return false;
            }
            for (Signature signature : signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // %02X keeps leading zeros, so byte 0x0A gives "0A"; the comparison below
                    // ignores case.
                    hex.append(String.format("%02X", b));
                }
                if (hex.toString().equalsIgnoreCase(expected)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Lookup or hashing errors end as false, the same as no match.
            e.printStackTrace();
        }
        return false;
    }

    public void showWarning() {
        // Not cancelable; its one button has no listener and just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用签名校验未通过，可能是非官方版本，请从官方渠道下载安装")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .show();
    }
}
