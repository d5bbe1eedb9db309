/*
 * A password-encrypting zip output stream. When the superclass asks it for a cipher, it derives a
 * long from the entry's ZipParameters, builds a PasswordEncrypter from the password and that
 * value, and writes the encrypter's header. Every write overload funnels into the three-argument
 * form, which passes the bytes straight to the superclass.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

public class EncryptedZipOutputStream extends EncryptedOutputStream<PasswordEncrypter> {

  public EncryptedZipOutputStream(ZipOutputContext zipOutputContext,
                                  ZipParameters zipParameters,
                                  final char[] password) throws IOException {
    super(zipOutputContext,  zipParameters, password);
  }

  /**
   * If u() is true, the DOS time of l() is masked to its low 16 bits and shifted into the high 16
   * bits, so 0x12345678 becomes 0x56780000; otherwise g() is returned unchanged.
   */
  public final long computeExternalAttributes(ZipParameters zipParameters) {
    long externalAttributes;

    if (zipParameters.u()) {
      externalAttributes = ZipUtils.toDosTime(zipParameters.l());
      return (externalAttributes & 0xffff) << 16;
    } else {
      return zipParameters.g();
    }
  }

  @Override
  public PasswordEncrypter initializeCipher(OutputStream outputStream,
                                             ZipParameters zipParameters,
                                             final char[] password) throws IOException {
    long externalAttr = computeExternalAttributes(zipParameters);
    PasswordEncrypter bcAesEncrpytion = new PasswordEncrypter(password, externalAttr);
    // The header goes out here, before the encrypter is handed back to the caller.
    writeHeader(bcAesEncrpytion.getHeader());
    return bcAesEncrpytion;
  }

  @Override
  public void write(int b) throws IOException {
    // Single bytes and whole arrays both end up in the three-argument write.
    write(new byte[]{(byte) b});
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    super.write(b, off, len);
  }
}
