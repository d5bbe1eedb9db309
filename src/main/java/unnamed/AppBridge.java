package unnamed;

import android.app.Activity;

/**
 * What the app offers to embedded pages.
 */
public interface AppBridge {
    void showToast(String message);

    void showLoading(String message);

    void hideLoading();

    void releasePlayer();

    void openPage(Activity activity, String url);
}
