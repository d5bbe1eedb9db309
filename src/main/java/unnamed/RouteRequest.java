package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A routing request as RouteCompleteListener sees it.
 */
public class RouteRequest extends ItemHolder {

    public RouteRequest(@NonNull Context context, String uri) {
        super(context, uri);
    }
}
