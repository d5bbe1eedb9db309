/*
 * Maps split-archive part numbers to file names, and the last part uses the open file itself.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RotatingLogFile extends SplitArchiveFile {
    
    public int lastIndex;

    public RotatingLogFile(File file, boolean append,int index) throws FileNotFoundException {
        super(file, append, index);
        lastIndex=index;
    }

    @Override
    public File getBackupFile(int index) throws IOException {
        if (index == lastIndex) {
            return file;
        }

        // Replaces everything from the last dot of the whole canonical path with .z plus index+1,
        // padded to at least two digits: for data.zip, index 0 gives data.z01 and index 9 gives
        // data.z10. A path with no dot makes substring throw.
        String path = file.getCanonicalPath();
        String extra = index >= 9 ? ".z" : ".z0";
        int i = path.lastIndexOf(".");
        path = path.substring(0, i) + extra + (index + 1);
        return new File(path);
    }
}
