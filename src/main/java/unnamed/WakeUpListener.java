/*
 * Callback for a wake-up result; either app data or error may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;

public interface WakeUpListener {
    void onWakeUp(@Nullable AppData appData, @Nullable ErrorInfo2 error);
}
