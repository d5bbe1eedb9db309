/*
 * Contract for keyed byte-array transforms that also report a block size.
 */
package unnamed;

/**
 * 定义一些基础接口
 */
public interface ByteTransform {
    void setKey(byte[] key);

    byte[] process(byte[] data);

    int getBlockSize();
}
