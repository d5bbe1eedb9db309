package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Builds a request for an activity route: extras for the started activity, its transition, and a
 * listener told how the request ended.
 */
public class RouteBuilder extends RouteRequest {
    public static final String ANIMATION_KEY = "com.sankuai.waimai.router.activity.animation";

    public RouteBuilder(@NonNull Context context, String uri) {
        super(context, uri);
    }

    public RouteBuilder putExtra(String key, Serializable value) {
        getExtras().putSerializable(key, value);
        return this;
    }

    public RouteBuilder putString(String key, String value) {
        getExtras().putString(key, value);
        return this;
    }

    public RouteBuilder putInt(String key, int value) {
        getExtras().putInt(key, value);
        return this;
    }

    /**
     * Played when the activity has been started from an Activity context.
     */
    public RouteBuilder overridePendingTransition(int enterAnim, int exitAnim) {
        putField(ANIMATION_KEY, new int[]{enterAnim, exitAnim});
        return this;
    }

    public RouteBuilder onComplete(RouteCompleteListener listener) {
        completeListener = listener;
        return this;
    }

    public void navigate() {
        start();
    }
}
