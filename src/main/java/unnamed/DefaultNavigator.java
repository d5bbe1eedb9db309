package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Starts a route's activity with the request's extras, from a non-Activity context as a new task,
 * and plays the transition RouteBuilder set. Answers 200, or 404 when no activity matches and 403
 * when starting it is not allowed.
 */
public class DefaultNavigator implements Navigator {
    public static final DefaultNavigator INSTANCE = new DefaultNavigator();

    @Override
    public int startActivity(@NonNull ItemHolder request, @NonNull Intent intent) {
        Context context = request.getContext();
        intent.putExtras(request.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return 404;
        } catch (SecurityException e) {
            return 403;
        }
        int[] anim = request.getField(int[].class, RouteBuilder.ANIMATION_KEY);
        if (anim != null && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(anim[0], anim[1]);
        }
        return 200;
    }
}
