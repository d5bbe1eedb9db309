/*
 * Fills a caller's byte array, either a range or the whole array, and reports failures as
 * ZipException.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public interface ZipDataReader {

    public int readInto(byte[] ab, int start, int length) throws ZipException;

    public int readFully(byte[] ab) throws ZipException;

}
