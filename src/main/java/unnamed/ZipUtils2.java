/*
 * Helpers for reading zip4j archives: choose a reader for the archive file, open an entry
 * positioned at its local header, and copy an entry's times and attributes onto an extracted file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils2 {

    public static void applyFileAttributes(ZipEntryHeader entryHeader, File file) {
        try {
            Path path = file.toPath();
            // On a runtime without these java.nio methods, the NoSuchMethodError falls back to
            // setting attributes through File, and times are not applied.
            FileAttributeUtils.applyTimes(path, entryHeader.getLastModifiedTime());
            FileAttributeUtils.applyAttributes(path, entryHeader.getFileAttributes());
        } catch (NoSuchMethodError err) {
            FileAttributeUtils.applyLegacyAttributes(file, entryHeader.getFileAttributes());
        }
    }

    public static ZipReader createZipInput(ZipSource zipSource) throws IOException {
        // Only a name ending in .zip.001, such as data.zip.001, takes the split reader; data.zip
        // goes to the other branch with the split length.
        if (zipSource.getFile().getName().endsWith(".zip.001")) {
            return new SplitZipReader(zipSource.getFile(), true, zipSource.getParams().getBufferSize());
        } else {
            return new RotatingLogFile(zipSource.getFile(), zipSource.getSplitLength(), zipSource.getParams().getBufferSize());
        }
    }

    public static ZipEntryReader openValidatedZip(
        ZipSource zipSource,
        ZipEntryHeader entryHeader,
        char[] password)
        throws IOException {
        ZipReader tempZipReader = null;
        try {
            tempZipReader = ZipUtils2.createZipInput(zipSource);
            tempZipReader.seekTo(entryHeader);
            ZipEntryReader zipEntryReader = new ZipEntryReader(tempZipReader, password);
            // zip4j's ZipException extends IOException, so this lands in the catch below, which
            // closes the reader; on success the reader stays open inside the returned
            // ZipEntryReader.
            if (zipEntryReader.findLocalHeader(entryHeader) == null) {
                throw new ZipException("Could not locate local file header for corresponding file header");
            }
            return zipEntryReader;
        } catch (IOException e) {
            if (tempZipReader != null) {
                tempZipReader.close();
            }
            throw e;
        }
    }
}
