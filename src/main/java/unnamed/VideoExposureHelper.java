package unnamed;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same exposure checks as RecyclerExposureTracker, for a list of videos.
 */
public class VideoExposureHelper extends RecyclerExposureTracker {

    public VideoExposureHelper(RecyclerView recyclerView, Activity activity, RecycleExposureHandler.ExposureCallback callback) {
        super(recyclerView, activity, callback);
    }
}
