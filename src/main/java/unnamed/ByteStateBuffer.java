/*
 * Holds a main byte array and an optional snapshot, each stored as its own copy, and serves them
 * as a ZipSource. When a snapshot exists, getData and getEndRecord use it; otherwise they fall
 * back to the main data.
 */
package unnamed;

public class ByteStateBuffer implements ZipSource {

    public ZipRecord lengthInfo;
    public byte[] snapshot;

    public byte[] data;

    public ByteStateBuffer() {
    }


    @Override
    public void writeBytes(byte[] stateBytes, int offsetBerforeFull, int dataOffset) {
        byte[] data = new byte[dataOffset];
        System.arraycopy(stateBytes, offsetBerforeFull, data, 0, dataOffset);
        setData(data);
    }

    /**
     * Takes the same slice as writeBytes but stores it as the snapshot; the main data is filled
     * from it only when nothing has been set yet, so existing data is kept.
     */
    public void updateWithSnapshot(byte[] stateBytes, int offsetBerforeFull, int dataOffset) {
        byte[] data = new byte[dataOffset];
        System.arraycopy(stateBytes, offsetBerforeFull, data, 0, dataOffset);
        setSnapshot(data);
        if (this.data == null)//如果原始data是空的，则用快照覆盖
            setData(data);
    }

    @Override
    public ZipRecord getCentralHeader() {
        return this.lengthInfo;
    }

    @Override
    public ZipRecord getLocalHeader() {
        // A fresh ZipRecord is built from the current data length on each call.
        return new ZipRecord(data.length);
    }

    @Override
    public ZipRecord getEndRecord() {
        if (snapshot != null)
            return new ZipRecord(snapshot.length);
        else
            return getLocalHeader();
    }

    @Override
    public byte[] getBuffer() {
        return copyOf(data);
    }


    @Override
    public byte[] getData() {
        if (snapshot != null)
            return copyOf(snapshot);
        else
            return getBuffer();
    }

    public void setSnapshot(byte[] snapshot) {
        this.snapshot = copyOf(snapshot);
    }

    public void setLengthInfo(ZipRecord lengthInfo) {
        this.lengthInfo = lengthInfo;
    }

    public void setData(byte[] data) {
        this.data = copyOf(data);
    }

    /**
     * Null in, null out; otherwise a new array of the same length, so callers never share the
     * stored array.
     */
    public static byte[] copyOf(byte[] source) {
        if (source != null) {
            byte[] data = new byte[source.length];
            System.arraycopy(source, 0, data, 0, data.length);
            return data;
        }
        return null;
    }

}
