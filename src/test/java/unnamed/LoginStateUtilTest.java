/*
 * Checks how LoginStateUtil reads a secure setting that another app writes, sealed with a key
 * derived from that app's signing signature. The test installs a package with a known signature
 * under the account app's package name and derives the key as the SHA-256 of the signature bytes.
 * It then seals "flag&level" strings with AES-GCM. getLoginStatus must return null when no setting
 * exists, the flag when the level is numeric, and null when the level is not a number.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginStateUtilTest {

    @Test
    public void readsTheAccountLoginStateSealedWithTheAccountAppsSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(LoginStateUtil.getInstance().getLoginStatus(app)); // no setting yet

        Signature signature = new Signature(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[]{signature});
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.id";
        info.signingInfo = signingInfo;
        // Installing the package lets the signature the key comes from be looked up by package
        // name.
        shadowOf(app.getPackageManager()).installPackage(info);

        // SHA-256 yields 32 bytes, which makes an AES-256 key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
        Settings.Secure.putString(app.getContentResolver(), "account_login_state", seal(key, "false&2"));
        // In "false&2" the part before '&' is the enabled flag and the part after it is the level.
        assertFalse(LoginStateUtil.getInstance().getLoginStatus(app).getEnabled());

        Settings.Secure.putString(app.getContentResolver(), "account_login_state", seal(key, "true&3"));
        assertTrue(LoginStateUtil.getInstance().getLoginStatus(app).getEnabled());

        Settings.Secure.putString(app.getContentResolver(), "account_login_state", seal(key, "true&x"));
        assertNull(LoginStateUtil.getInstance().getLoginStatus(app)); // a bad level is an error
    }

    /** What the account app stores: AES-GCM under the signature digest, its first 12 bytes as nonce, Base64. */
    private static String seal(byte[] key, String text) throws Exception {
        // The seal's layout: AES-GCM keyed by the signature digest, with the key's first 12 bytes
        // as nonce, encoded in Base64.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(key, 0, 12)));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
