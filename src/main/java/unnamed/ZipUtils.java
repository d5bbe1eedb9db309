/*
 * Extracts zip archives into a folder and packs a file or folder tree into a new archive. unzip
 * walks the entries in order and creates folders or writes files only when their canonical path
 * stays under the target folder. It then tells a listener where the first folder entry went. zip
 * opens the output stream and lets the recursive addToZip add one entry per file and one per empty
 * folder, named relative to the source's parent. Except where zip opens and closes its own stream,
 * errors are printed and swallowed rather than thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
    public static final String TAG = "ZIP";
    
    /**
     * Each read returns bytes of the current entry only and ends with -1 at that entry's end, so
     * one copy loop per file is enough. An exception outside the per-file copy, such as failing to
     * create a file, ends the whole extraction, and then the listener is not called.
     */
    public static void unzip(final String zipFileString, final String outPathString, final UnzipListener unzipListener) {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFileString))) {
            // name of the first directory entry found in the archive
            String topDirectory = "";
            ZipEntry nextEntry;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                String name = nextEntry.getName();
                if (nextEntry.isDirectory()) {
                    // drop the trailing separator
                    name = name.substring(0, name.length() - 1);
                    final File directory = new File(outPathString + File.separator + name);
                    if (!isInsideFolder(outPathString, directory)) {
                        continue;
                    }
                    // Only the first directory entry that passes the check is kept, so for entries
                    // a/ then a/b/ the listener later gets outPath/a.
                    if (StringUtils2.isEmpty(topDirectory)) {
                        topDirectory = name;
                    }
                    directory.mkdirs();
                    continue;
                }
                Logger2.debug("ZIP", outPathString + File.separator + name);
                final File file = new File(outPathString + File.separator + name);
                // Example: with out folder /data/x, the entry ../y resolves to /data/y, fails the
                // check and is skipped.
                if (!isInsideFolder(outPathString, file)) {
                    continue;
                }
                if (file.exists()) {
                    file.delete();
                }
                final StringBuilder sb = new StringBuilder();
                sb.append("Create the file:");
                sb.append(outPathString + File.separator + name);
                Logger2.debug("ZIP", sb.toString());
                file.getParentFile().mkdirs();
                file.createNewFile();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    final byte[] array = new byte[1024];
                    int read;
                    while ((read = zipInputStream.read(array)) != -1) {
                        fileOutputStream.write(array, 0, read);
                        fileOutputStream.flush();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // If no directory entry was seen, topDirectory is empty and the listener gets the out
            // folder path followed by a separator.
            if (unzipListener != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(outPathString);
                sb.append(File.separator);
                sb.append(topDirectory);
                unzipListener.onFileUnzipped(new File(sb.toString()));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static boolean isInsideFolder(final String outPathString, final File target) throws IOException {
        // The trailing separator stops a sibling such as /data/xy from matching the base /data/x/;
        // the equals test accepts the out folder itself.
        String base = new File(outPathString + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        final String path = target.getCanonicalPath();
        return path.startsWith(base) || (path + File.separator).equals(base);
    }
    
    public static void extractEntry(final String zipFileString, final String outPathString, final String szName) {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry nextEntry;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                if (nextEntry.isDirectory()) {
                    // Directory entries only make sure the out folder exists; their names are not
                    // used.
                    new File(outPathString).mkdirs();
                    continue;
                }
                // every file entry is written to the same target file
                Logger2.debug("ZIP", outPathString + File.separator + szName);
                // Each file entry opens a new FileOutputStream, which truncates the file, so the
                // target ends up holding the last file entry's bytes.
                final File file = new File(outPathString + File.separator + szName);
                if (!file.exists()) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Create the file:");
                    sb.append(outPathString + File.separator + szName);
                    Logger2.debug("ZIP", sb.toString());
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    final byte[] array = new byte[1024];
                    int read;
                    while ((read = zipInputStream.read(array)) != -1) {
                        fileOutputStream.write(array, 0, read);
                        fileOutputStream.flush();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * folderString is joined to fileString with no separator in between, so it must end in one, as
     * zip ensures; fileString becomes the entry name.
     */
    public static void addToZip(final String folderString, final String fileString, final ZipOutputStream zipOutputStream) {
        final StringBuilder sb = new StringBuilder();
        sb.append("folderString:");
        sb.append(folderString);
        sb.append("\nfileString:");
        sb.append(fileString);
        sb.append("\n==========================");
        Logger2.debug("ZIP", sb.toString());
        // With a null stream the call is logged above, but nothing is added.
        if (zipOutputStream == null) {
            return;
        }
        final File file = new File(folderString + fileString);
        if (file.isFile()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                zipOutputStream.putNextEntry(new ZipEntry(fileString));
                final byte[] b = new byte[4096];
                int read;
                while ((read = fileInputStream.read(b)) != -1) {
                    zipOutputStream.write(b, 0, read);
                }
                zipOutputStream.closeEntry();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        // list is null when the path is neither a file nor a readable folder, for instance when it
        // does not exist, and such paths are skipped.
        final String[] list = file.list();
        if (list == null) {
            return;
        }
        if (list.length <= 0) {
            // An empty folder needs its own entry ending in a separator, since no files exist to
            // imply it.
            final ZipEntry entry = new ZipEntry(fileString + File.separator);
            try {
                zipOutputStream.putNextEntry(entry);
                zipOutputStream.closeEntry();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        for (int length = list.length, i = 0; i < length; ++i) {
            final String childName = list[i];
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(fileString);
            sb2.append("/");
            sb2.append(childName);
            addToZip(folderString, sb2.toString(), zipOutputStream);
        }
    }
    
    public static void zip(final String srcFileString, final String zipFileString) throws Exception {
        final ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFileString));
        final File file = new File(srcFileString);
        final StringBuilder sb = new StringBuilder();
        sb.append("---->");
        sb.append(file.getParent());
        sb.append("===");
        sb.append(file.getAbsolutePath());
        Logger2.debug("ZIP", sb.toString());
        final StringBuilder sb2 = new StringBuilder();
        // Example: source /sdcard/a/docs gives the prefix /sdcard/a/ and the name docs, so every
        // entry name starts with docs.
        sb2.append(file.getParent());
        sb2.append(File.separator);
        addToZip(sb2.toString(), file.getName(), zipOutputStream);
        // finish writes the archive's central directory listing all entries; close then releases
        // the output file.
        zipOutputStream.finish();
        zipOutputStream.close();
    }
    
    /**
     * Receives the folder named by the first directory entry of an unzip, or the out folder path
     * when there was none.
     */
    public interface UnzipListener
    {
        void onFileUnzipped(final File p0);
    }
}
