/*
 * Callback receiving an InputStream with its ZipEntry; it may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

public interface ZipEntryConsumer {

	void consume(InputStream inputStream, ZipEntry zipEntry) throws IOException;

}
