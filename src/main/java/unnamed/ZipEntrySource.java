package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Supplies a zip entry together with its content stream and path.
 */
public interface ZipEntrySource {

	ZipEntry getZipEntry();

	/**
	 * Opening the content stream may fail with IOException.
	 */
	InputStream getInputStream() throws IOException;

	String getPath();
}
