/*
 * Decrypts entries protected by the traditional PKWARE zip stream cipher using zip4j's
 * ZipCryptoEngine keys. The constructor seeds the keys from the password and runs them over the
 * 12-byte encryption header, throwing WRONG_PASSWORD when the check fails; readBytes then decrypts
 * data in place.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.crypto.engine.ZipCryptoEngine;

public class StandardDecryptor implements ZipDataReader2 {

    public ZipCryptoEngine keys;

    public StandardDecryptor(char[] password, long crc, long version, byte[] header) throws ZipException {
        keys = new ZipCryptoEngine();
        verifyPassword(header, password, version, crc);
    }


    /**
     * @param buff  数据存放容
     * @param index 偏移量
     * @param count 字节数长
     * @return int
     * @throws ZipException
     */
    @Override
    public int readBytes(byte[] buff, int index, int count) throws ZipException {
        if (index < 0 || count < 0) {
            throw new ZipException("one of the input parameters were null in standard decrypt data");
        }

        // Each plaintext byte feeds the key update, so data must be passed in stream order, each
        // byte once; a range past the array end throws ArrayIndexOutOfBoundsException.
        for (int i = index; i < index + count; i++) {
            int decryptedVal = (buff[i] & 0xff ^ keys.decryptByte()) & 0xff;
            keys.updateKeys((byte) decryptedVal);
            buff[i] = (byte) decryptedVal;
        }
        return count;
    }

    public final void verifyPassword(byte[] header, char[] password, long version, long crc)
            throws ZipException {

        if (password == null || password.length <= 0) {
            throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
        }

        keys.initKeys(password, false);
        byte b = header[0];
        for (int i = 0; i < 12; i++) {
            // The header must hold at least 12 bytes; only the twelfth decrypted byte is checked,
            // and it passes if it equals bits 24 to 31 of crc or bits 8 to 15 of version.
            if (i + 1 == 12) {
                byte verifyByte = (byte) (b ^ keys.decryptByte());
                if (!(verifyByte == (byte) (crc >> 24)) && !(verifyByte == (byte) (version >> 8))) {
                    throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
                }
            }
            keys.updateKeys((byte) (b ^ keys.decryptByte()));

            if (i != 11) {
                b = header[i + 1];
            }
        }
    }
}
