/*
 * Builder that only passes its Activity, View, Context or Activity-plus-View constructors to
 * BaseBuilder, typed to return itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TargetBuilder extends
        BaseBuilder<TargetBuilder> {

    public TargetBuilder(Activity ac) {
        super(ac);
    }
    public TargetBuilder(View ac) {
        super(ac);
    }

    public TargetBuilder(Context context) {
        super(context);
    }

    public TargetBuilder(Activity activity, View specifiedView) {
        super(activity, specifiedView);
    }

}
