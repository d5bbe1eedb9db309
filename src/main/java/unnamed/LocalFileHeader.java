/*
 * Holds the local-header parts of a zip entry that zip4j's AbstractFileHeader does not have: the
 * raw extra field, the offset where the entry's data begins, and whether the compressed size goes
 * into a Zip64 extra record. All three are public fields with matching accessors, so they can be
 * set directly or through the setters.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.AbstractFileHeader;

public class LocalFileHeader extends AbstractFileHeader {
    public byte[] extraField;
    /**
     * Stays 0 until it is set; a long holds offsets beyond the int range.
     */
    public long offsetStartOfData;
    public boolean writeCompressedSizeInZip64ExtraRecord;

    /**
     * Every instance starts with zip4j's local file header signature.
     */
    public LocalFileHeader() {
        setSignature(HeaderSignature.LOCAL_FILE_HEADER);
    }

    public byte[] getExtraField() {
        return extraField;
    }

    public long getOffsetStartOfData() {
        return offsetStartOfData;
    }

    public boolean isWriteCompressedSizeInZip64ExtraRecord() {
        return writeCompressedSizeInZip64ExtraRecord;
    }

    /**
     * Stores the array reference as given; no copy is made.
     */
    public void setExtraField(byte[] extraField) {
        this.extraField = extraField;
    }

    public void setOffsetStartOfData(long offsetStartOfData) {
        this.offsetStartOfData = offsetStartOfData;
    }

    public void setWriteCompressedSizeInZip64ExtraRecord(boolean writeCompressedSizeInZip64ExtraRecord) {
        this.writeCompressedSizeInZip64ExtraRecord = writeCompressedSizeInZip64ExtraRecord;
    }
}
