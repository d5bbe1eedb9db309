/*
 * A mutable holder of per-entry zip header values: offset, disk number, extra bytes and their
 * length, compression method, flags, CRC, timestamp and sizes. They are exposed through plain
 * getters and setters with no checks or derived values.
 */
package unnamed;

import net.lingala.zip4j.model.ZipHeader;

public class ZipEntryInfo extends ZipHeader {

  public long headerOffset;
  public int diskNumber;
  public int extraLength;
  public byte[] extra;

  public int compressionMethod;

  public int generalFlags;

  /**
   * Starts at -1 rather than 0. A CRC-32 read as an unsigned 32-bit number is never negative, so
   * -1 cannot be mistaken for a real checksum before setCrc is called.
   */
  public long crc = -1;

  public long lastModified;
  public long uncompressedSize;
  public long compressedSize;

  public byte[] getExtra() {
    return extra;
  }

  public int getCompressionMethod() {
    return compressionMethod;
  }

  public int getGeneralFlags() {
    return generalFlags;
  }

  public long getCrc() {
    return crc;
  }

  public long getLastModified() {
    return lastModified;
  }

  public long getHeaderOffset() {
    return headerOffset;
  }

  public long getUncompressedSize() {
    return uncompressedSize;
  }

  public long getCompressedSize() {
    return compressedSize;
  }

  public int getDiskNumber() {
    return diskNumber;
  }

  public int getExtraLength() {
    return extraLength;
  }

  /**
   * Setting the extra bytes leaves extraLength unchanged; callers keep the two in agreement
   * through setExtraLength.
   */
  public void setExtra(byte[] extra) {
    this.extra = extra;
  }

  public void setCompressionMethod(int compressionMethod) {
    this.compressionMethod = compressionMethod;
  }

  public void setGeneralFlags(int generalFlags) {
    this.generalFlags = generalFlags;
  }

  public void setCrc(long crc) {
    this.crc = crc;
  }

  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  public void setHeaderOffset(long headerOffset) {
    this.headerOffset = headerOffset;
  }

  public void setUncompressedSize(long uncompressedSize) {
    this.uncompressedSize = uncompressedSize;
  }

  public void setCompressedSize(long compressedSize) {
    this.compressedSize = compressedSize;
  }

  public void setDiskNumber(int diskNumber) {
    this.diskNumber = diskNumber;
  }

  public void setExtraLength(int extraLength) {
    this.extraLength = extraLength;
  }
}
