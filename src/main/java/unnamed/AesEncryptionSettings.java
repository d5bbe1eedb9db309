/*
 * Describes the AES extra data record attached to an encrypted zip entry: header signature, data
 * size, AES version, vendor id, key strength and compression method. A new instance starts from
 * fixed defaults. Each plain setter replaces one field with no checking, so callers that change
 * the key strength or version must keep the fields consistent themselves.
 */
package unnamed;

import net.lingala.zip4j.model.ZipHeader;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * AES 加密附加数据记录
 */
public class AesEncryptionSettings extends ZipHeader {
    public int dataSize;
    public AesVersion aesVersion;
    public String vendorId;
    public AesKeyStrength keyStrength;
    public CompressionMethod compressionMethod;

    /**
     * The defaults are version two, vendor id "AE", a 256-bit key and deflate, with a data size of
     * 7. The signature is set here so every instance identifies itself as an AES extra data record
     * without the caller's help.
     */
    public AesEncryptionSettings() {
        setSignature(HeaderSignature.AES_EXTRA_DATA_RECORD);
        dataSize = 7;
        aesVersion = AesVersion.TWO;
        vendorId = "AE";
        keyStrength = AesKeyStrength.KEY_STRENGTH_256;
        compressionMethod = CompressionMethod.DEFLATE;
    }

    public AesKeyStrength getKeyStrength() {
        return keyStrength;
    }

    public AesVersion getAesVersion() {
        return aesVersion;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    public int getDataSize() {
        return dataSize;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setKeyStrength(AesKeyStrength keyStrength) {
        this.keyStrength = keyStrength;
    }

    public void setAesVersion(AesVersion aesVersion) {
        this.aesVersion = aesVersion;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
