/*
 * Source of zip bytes, read into a caller-supplied buffer.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

/**
 * 读取zip文件内容的接口
 */
public interface ZipDataReader2 {
    int readBytes(byte[] cache, int index, int len) throws ZipException;
}
