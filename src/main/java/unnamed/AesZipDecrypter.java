/*
 * Decrypts AES zip data in place in counter mode while feeding the ciphertext to a MAC. The
 * constructor verifies the password and builds the cipher and MAC; readBytes then decrypts chunks,
 * and finishMac returns the digest over all ciphertext passed through.
 */
package unnamed;

import java.util.Arrays;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

public class AesZipDecrypter implements ZipDataReader2 {

  public AesBlockCipher cipher;
  public HmacDigest mac;
  /**
   * Counter for the next block; it starts at 1 and rises once per chunk, across calls too.
   */
  public int nonce = 1;
  public byte[] iv = new byte[16];
  public byte[] counterBlock = new byte[16];

  public AesZipDecrypter(AesEncryptionSettings aesEncryptionSettings, char[] chars, byte[] salt,
                         byte[] passVerifier) throws ZipException {
    initCipher(salt,passVerifier,chars,aesEncryptionSettings);
  }

  @Override
  public int readBytes(byte[] buff, int offset, int len) throws ZipException {
    int nEnd = offset + len;
    int offsetCount = 0;
    int i;
    for (i = offset; i < nEnd; i += offsetCount) {
      // Offset 0 with len 20 gives a 16-byte chunk with nonce 1, then a 4-byte chunk with nonce 2.
      if (i + 16 <= nEnd) {
        offsetCount = 16;
      } else {
        offsetCount = nEnd - i;
      }
      // Update the aes digest with encrypted data, not decrypted data
      mac.update(buff, i, offsetCount);
      AesCryptoHelper.prepareCounterBlock(counterBlock, nonce);
      // The encrypted counter block lands in iv and is XORed in as keystream, so only the encrypt
      // direction is needed.
      cipher.encryptBlock(counterBlock, iv);
      for (int j = 0; j < offsetCount; j++) {
        buff[i + j] ^= iv[j];
      }
      nonce++;
    }
    return len;
  }

  public byte[] finishMac() {
    return mac.doFinal();
  }

  public final void initCipher(byte[] salt, byte[] passwordVerifier, char[] pwd,
                          AesEncryptionSettings aesEncryptionSetting) throws ZipException {
    if (pwd == null || pwd.length <= 0) {
      throw new ZipException("empty or null password provided for AES decryption");
    }
    AesKeyStrength keyStrength = aesEncryptionSetting.getKeyStrength();
    byte[] derivedKey = AesCryptoHelper.deriveKey(salt, pwd, keyStrength);
    byte[] actualDerivedPasswordVerifier = AesCryptoHelper.derivePasswordVerifier(derivedKey, keyStrength);
    // Compared before any cipher or MAC is built; a mismatch throws WRONG_PASSWORD.
    if (!Arrays.equals(passwordVerifier, actualDerivedPasswordVerifier)) {
      throw new ZipException("Wrong Password", ZipException.Type.WRONG_PASSWORD);
    }
    cipher = AesCryptoHelper.createCipher(derivedKey, keyStrength);
    mac = AesCryptoHelper.createMac(derivedKey, keyStrength);
  }


}
