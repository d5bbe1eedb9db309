package unnamed;

import java.io.File;
import java.io.IOException;

import com.torrilor.bbscomponent.utils.UploadHeadPictureUtils;

/**
 * The picture file helpers (UploadHeadPictureUtils) under the name the web page screen uses: the
 * picked picture as a file, made smaller when it is too large to upload.
 */
public class PhotoFileUtils extends UploadHeadPictureUtils {

    public static File createFile(String name, String path) throws IOException {
        return CompressImageViewCoverToFile(name, path);
    }
}
