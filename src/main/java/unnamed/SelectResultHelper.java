package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns the result of a picture or file pick (or of a camera shot saved to cameraUri) into a file
 * path for the callback. A canceled pick gives nothing.
 */
public class SelectResultHelper {

    public interface PathCallback {
        void onResult(String path);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Uri cameraUri, PathCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data != null && data.getData() != null ? data.getData() : cameraUri;
        if (uri == null) {
            return;
        }
        String path = MediaFileResolver.getFilePath(activity, uri);
        if (path != null) {
            callback.onResult(path);
        }
    }
}
