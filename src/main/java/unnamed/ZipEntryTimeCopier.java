/*
 * Copies the creation, last-modified and last-access times from the second entry onto the first,
 * skipping any time the source lacks so that the target keeps its own value.
 */
package unnamed;

import java.nio.file.attribute.FileTime;
import java.util.zip.ZipEntry;

public class ZipEntryTimeCopier implements ZipEntryTimeHandler {
    @Override
    public void copyFileTimes(ZipEntry zipEntry, ZipEntry zipEntry2) {
        FileTime creationTime = zipEntry2.getCreationTime();
        if (creationTime != null) {
            zipEntry.setCreationTime(creationTime);
        }
        FileTime lastModifiedTime = zipEntry2.getLastModifiedTime();
        if (lastModifiedTime != null) {
            zipEntry.setLastModifiedTime(lastModifiedTime);
        }
        FileTime lastAccessTime = zipEntry2.getLastAccessTime();
        if (lastAccessTime != null) {
            zipEntry.setLastAccessTime(lastAccessTime);
        }
    }
}
