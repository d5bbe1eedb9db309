/*
 * Shows a share popup through ShareBuilder. It can either be given the share link directly or
 * fetch the link for a video first. fetchVideoAndShow queues an API request and shows the popup
 * from its callback, using the returned link or, without one, the given url. Dismissal reaches the
 * caller's listener only through showPopup and showPopupWindow; the fetch path passes none.
 */
package unnamed;

import android.app.Activity;
import android.widget.PopupWindow;

import net.torrilor.csdnplus.bean.ResponseResult;

public class VideoPopupHelper {
    
    public static void showPopup(Activity activity, String title, String content,
                               String imageUrl, String shareUrl, String url,
                               PopupWindow.OnDismissListener onDismissListener) {
        showPopupWindow(activity, title, content, imageUrl, shareUrl, url, onDismissListener);
    }

    /**
     * isDismiss is ignored: a non-null listener is notified on every dismiss callback.
     */
    public static void notifyDismiss(PopupWindow.OnDismissListener onDismissListener, boolean isDismiss) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
    
    // On failure the popup falls back to the given url.
    public static void fetchVideoAndShow(Activity activity, String videoId, String title,
                                        String content, String imageUrl, String url) {
        // Queued asynchronously; the popup appears only when a callback runs, and no dismiss
        // listener is passed on this path.
        ApiClient.getService().getShareUrl(url, "video", "video", videoId)
            .enqueue(new ApiCallback<ResponseResult<String>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                    showPopup(activity, title, content, imageUrl, url, url, null);
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                    // When the body or its data is null, the popup falls back to the given url,
                    // as on the failure path.
                    if (response.body() != null && response.body().data != null) {
                        String data = response.body().data;
                        showPopup(activity, title, content, imageUrl, data, url, null);
                    } else {
                        showPopup(activity, title, content, imageUrl, url, url, null);
                    }
                }
            });
    }
    
    public static void showPopupWindow(Activity activity, String title, String content,
                                      String imageUrl, String shareUrl, String url,
                                      PopupWindow.OnDismissListener onDismissListener) {
        // By position, content goes to setExtraTag, imageUrl to setArticleId, shareUrl to
        // setSummary and url to setOriginUrl.
        ShareBuilder.create(11, activity)
            .setExtraTag(content)
            .setTitle(title)
            .setArticleId(imageUrl)
            .setSummary(shareUrl)
            .setOriginUrl(url)
            .setDismissListener(isDismiss -> notifyDismiss(onDismissListener, isDismiss))
            .show();
    }
}
