/*
 * Computes the SHA-256 digest of the first signing certificate of a named installed package, and
 * copies the first 12 bytes of a byte array.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SignatureUtils {

  @SuppressLint("PackageManagerGetSignatures")
  public static byte[] getSha256Signature(Context context, String packageName) {
    try {
      // An algorithm name the provider does not know raises NoSuchAlgorithmException, which the
      // catch turns into null.
      MessageDigest digest = MessageDigest.getInstance("SHA256");
      // From API 28 the signers come from signingInfo, and earlier versions use the signatures
      // array. Either way only index 0 is hashed.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        //9.0及以上
        digest.update(
            context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners()[0].toByteArray());
      } else {
        digest.update(
            context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
                .toByteArray());
      }
      return digest.digest();
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      LogUtils.error("SignatureUtils", "getSHA256Signature Exception : " + e.getClass().getSimpleName(),
          true);
      return null;
    }
  }

  public static byte[] first12Bytes(byte[] bytes) {
    // Throws for a null array. An input shorter than 12 bytes is zero-padded to 12 by copyOfRange.
    return Arrays.copyOfRange(bytes, 0, 12);
  }

}
