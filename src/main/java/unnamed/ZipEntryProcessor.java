/*
 * Adapts file-based entry transforms to the stream-based EntryTransformer. transform copies the
 * entry's stream into a temp file and lets the subclass write its result to a second temp file. It
 * then adds that file to the output zip under the original entry name. Both temp files are deleted
 * afterward, even on failure.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipEntryProcessor implements EntryTransformer {
    public static void copyToFile(InputStream inputStream, File outputFile) throws IOException {
        // The buffered output is closed in finally, even when the copy throws.
        final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
        try {
            StreamUtils.copy(inputStream, out);
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Transform a single entry.
     * @param zipEntry The zip entry.
     * @param input    The file holding the entry content to transform
     * @param output   The file to write the results to.
     */
    public abstract void transformEntry(ZipEntry zipEntry, File input, File output) throws IOException;

    @Override
    public void transform(InputStream inputStream, ZipEntry zipEntry, ZipOutputStream zos) throws IOException {
        File input = null;
        File output = null;
        try {
            // Both files are created up front, and the finally block deletes them even when the
            // subclass or the zip write throws.
            input = File.createTempFile("zip", null);
            output = File.createTempFile("zip", null);
            copyToFile(inputStream, input);

            transformEntry(zipEntry, input, output);
            // Only the entry's name is passed on with the output file; the other fields of
            // zipEntry are not given to FileEntrySource.
            ZipEntryWriter.addEntry(new FileEntrySource(zipEntry.getName(), output), zos);
        } finally {
            FileHelper.deleteQuietly(input);
            FileHelper.deleteQuietly(output);
        }
    }
}
