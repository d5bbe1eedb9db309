/*
 * Builds a routing request whose intent extras live in one Bundle stored as a field of the request
 * and created on first use. Every put method writes into that shared Bundle and returns the same
 * request, so calls can be chained. Before the inherited start runs, start stores the handler from
 * getStartFragmentAction as a field, so each subclass must supply one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class ActivityRouteRequest extends ItemHolder {

    public ActivityRouteRequest(@NonNull Context context, String path) {
        super(context, path);
    }

    /**
     * Returns the Bundle stored under the fixed extras key, creating and storing an empty one when
     * it is absent. The method is synchronized so two first calls cannot each store their own
     * Bundle and lose the other's entries. RouterHandler reads this same key back when it builds
     * outgoing parameters.
     */
    @NonNull
    public final synchronized Bundle getExtras() {
        Bundle extras = getFieldOrDefault(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        if (extras == null) {
            extras = new Bundle();
            putField("com.sankuai.waimai.router.activity.intent_extra", extras);
        }
        return extras;
    }

    public ActivityRouteRequest putBundleExtra(String key, Bundle value) {
        getExtras().putBundle(key, value);
        return this;
    }

    public ActivityRouteRequest putSerializableExtra(String key, Serializable value) {
        getExtras().putSerializable(key, value);
        return this;
    }

    public ActivityRouteRequest putByteArrayExtra(String key, byte[] value) {
        getExtras().putByteArray(key, value);
        return this;
    }

    public ActivityRouteRequest putCharArrayExtra(String key, char[] value) {
        getExtras().putCharArray(key, value);
        return this;
    }

    public ActivityRouteRequest putDoubleArrayExtra(String key, double[] value) {
        getExtras().putDoubleArray(key, value);
        return this;
    }

    public ActivityRouteRequest putFloatArrayExtra(String key, float[] value) {
        getExtras().putFloatArray(key, value);
        return this;
    }

    public ActivityRouteRequest putIntArrayExtra(String key, int[] value) {
        getExtras().putIntArray(key, value);
        return this;
    }

    public ActivityRouteRequest putLongArrayExtra(String key, long[] value) {
        getExtras().putLongArray(key, value);
        return this;
    }

    public ActivityRouteRequest putCharSequenceArrayExtra(String key, CharSequence[] value) {
        getExtras().putCharSequenceArray(key, value);
        return this;
    }

    public ActivityRouteRequest putStringArrayExtra(String key, String[] value) {
        getExtras().putStringArray(key, value);
        return this;
    }

    public ActivityRouteRequest putShortArrayExtra(String key, short[] value) {
        getExtras().putShortArray(key, value);
        return this;
    }

    public ActivityRouteRequest putBooleanArrayExtra(String key, boolean[] value) {
        getExtras().putBooleanArray(key, value);
        return this;
    }

    public ActivityRouteRequest putAllExtras(Bundle bundle) {
        // A null bundle is ignored and the extras stay unchanged; otherwise entries with matching
        // keys are overwritten.
        if (bundle != null)
            getExtras().putAll(bundle);
        return this;
    }

    @Override
    public void start() {
        // Stored before super.start() so the action field is already set when the inherited start
        // logic runs.
        putField("StartFragmentAction", getStartFragmentAction());
        super.start();
    }

    public abstract ActionHandler getStartFragmentAction();
}
