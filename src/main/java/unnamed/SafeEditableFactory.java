/*
 * Editable factory, shared through getInstance, that builds editables with SpannableBuilder when
 * the platform's DynamicLayout change watcher class loads, and falls back to the default editable
 * otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.SpannableBuilder;

/**
 * Editable factory that builds editables through {@link SpannableBuilder} when the
 * DynamicLayout$ChangeWatcher class can be loaded, and falls back to the default otherwise.
 */
@Deprecated
public final class SafeEditableFactory extends Editable.Factory {

    /**
     * This field is static and set by each constructor call; it stays null if the class cannot be
     * loaded, which sends newEditable down the default path.
     */
    @Nullable
    public static Class<?> changeWatcherClass;

    //Constructors
    @SuppressLint("PrivateApi")
    public SafeEditableFactory() {
        // Any Throwable is swallowed here, so a missing watcher class does not make construction
        // fail.
        try {
            changeWatcherClass = getClass().getClassLoader().loadClass(
                    "android.text.DynamicLayout$ChangeWatcher");
        } catch (Throwable e) {
            // the watcher class is optional
        }
    }

    //Singleton
    public static final Object instanceLock = new Object();

    @GuardedBy("sInstanceLock")
    public static volatile Editable.Factory instance;

    public static Editable.Factory getInstance() {
        // Double-checked creation: because the field is volatile, the first read can skip locking
        // once the instance exists.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new SafeEditableFactory();
                }
            }
        }

        return instance;
    }

    @Override
    public Editable newEditable(@NonNull CharSequence source) {
        if (changeWatcherClass != null) {
            return SpannableBuilder.create(changeWatcherClass, source);
        } else {
            return super.newEditable(source);
        }
    }

}
