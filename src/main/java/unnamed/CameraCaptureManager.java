package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;

/**
 * Taking a photo with the system camera (CameraCapture) for one screen: the intent that starts the
 * camera, telling the gallery about the new photo, and the photo's file path.
 */
public class CameraCaptureManager extends CameraCapture {

    public CameraCaptureManager(Activity activity) {
        this.application = activity.getApplication();
    }

    public Intent getCaptureIntent() throws IOException {
        return createCaptureIntent();
    }

    public void notifyGallery() {
        broadcastMediaScan();
    }

    public String getCurrentPath() {
        return PathUtils.getPathFromUri(application, photoUri);
    }
}
