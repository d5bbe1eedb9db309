/*
 * Collects picker settings as extras on one Intent through chained setters, then start points that
 * Intent at PhotoPickerActivity and launches it for a result. The calling activity receives the
 * answer in its own onActivityResult and tells it apart by REQUEST_CODE. Several setters are
 * second names that forward to another setter, so both names write the same extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Opens the photo picker of me.iwf.photopicker, which answers request 233 with the chosen paths
 * under "SELECTED_PHOTOS". The settings travel as its extras.
 */
public class ImagePickerBuilder {
    /**
     * The caller's onActivityResult must compare its requestCode with this value to pick out the
     * picker's answer from other results.
     */
    public static final int REQUEST_CODE = 233;

    /**
     * Each call gives a new Builder with its own empty Intent; create() below does the same.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        /**
         * One Intent per Builder holds every setting, and a later call on the same key replaces
         * the earlier value, so the order of calls decides what the picker gets.
         */
        private final Intent intent = new Intent();

        public Builder setPhotoCount(int count) {
            intent.putExtra("MAX_COUNT", count);
            return this;
        }

        public Builder setMaxCount(int count) {
            return setPhotoCount(count);
        }

        public Builder setShowCamera(boolean show) {
            intent.putExtra("SHOW_CAMERA", show);
            return this;
        }

        public Builder setShowGif(boolean show) {
            intent.putExtra("SHOW_GIF", show);
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            intent.putExtra("PREVIEW_ENABLED", enabled);
            return this;
        }

        public Builder setShowPreview(boolean enabled) {
            return setPreviewEnabled(enabled);
        }

        /** A single pick when false. */
        public Builder setMultiSelect(boolean multi) {
            // When multi is true nothing is written, so any count set before stays;
            // setMultiSelect(false) followed by setPhotoCount(9) ends with a count of 9.
            if (!multi) {
                setPhotoCount(1);
            }
            return this;
        }

        public Builder setAnimationEnabled(boolean enabled) {
            intent.putExtra("ANIMATION_ENABLED", enabled);
            return this;
        }

        public Builder setZoomEnabled(boolean enabled) {
            intent.putExtra("ZOOM_ENABLED", enabled);
            return this;
        }

        /** The paths already chosen. */
        public Builder setSelected(ArrayList<String> paths) {
            intent.putStringArrayListExtra("ORIGINAL_PHOTOS", paths);
            return this;
        }

        public void start(Activity activity) {
            // The target class is set only at launch, so the same Builder can be started again and
            // sends the same extras.
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
