/*
 * WakeUpListener that passes AppData to the subclass's handleAppData only when no error is
 * reported and the data is non-null and non-empty; everything else is dropped silently.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;

public abstract class OpenInstallHandler implements WakeUpListener{
    @Override
    public void onWakeUp(@Nullable AppData appData, @Nullable ErrorInfo2 errorInfo2) {
        if (null != errorInfo2) {
            // errors are ignored
        } else {
            if (null != appData && !appData.isEmpty()) {
                handleAppData(appData);
            }
        }
    }

    public abstract void handleAppData(@NonNull AppData appData);
}
