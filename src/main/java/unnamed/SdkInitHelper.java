/*
 * Stores the application context and an options object, then runs the shared startup of logging
 * and dex optimization through initSdk. Both constructors end in init. Only the Activity
 * constructor also keeps a weak reference to the activity, so getActivity returns null for helpers
 * built from a plain Context, or once the activity has been garbage collected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class SdkInitHelper<TOption extends SdkApi.Options> {

  public Context appContext;
  public TOption option;
  public WeakReference<Activity> activityRef;

  public SdkInitHelper(Activity activity,
                       SdkApi<TOption> callBack, TOption extra) {
    appContext = activity.getApplicationContext();
    // A weak reference, so this helper does not keep a finished activity from being collected.
    activityRef = new WeakReference<>(activity);
    init(activity, callBack, extra);
  }

  public SdkInitHelper(Context context,
                       SdkApi<TOption> callBack, TOption extra) {
    init(context, callBack, extra);
  }

  public TOption getOption() {
    return option;
  }

  public final void initSdk(Context context) {
    LogUtils.init(context);
    DexOptimizeUtil.getInstance().init(context);
  }

  public final void init(Context context,
                      SdkApi<TOption> callBack,

                      TOption extra) {
    // This runs for both constructors and replaces the value the Activity constructor set just
    // before.
    appContext = context.getApplicationContext();
    this.option = extra;
    initSdk(context);

  }

  public Activity getActivity() {
    return activityRef != null ? activityRef.get() : null;
  }

  public Context getContext() {
    return appContext;
  }
}
