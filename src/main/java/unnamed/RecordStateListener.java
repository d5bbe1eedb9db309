package unnamed;

import net.torrilor.csdnplus.audio.record.RecordHelper;

/**
 * Told of the recorder's state changes and of a recording that failed. The recorder names the
 * state call onStateChanged; it hands on to onRecordStateChanged.
 */
public interface RecordStateListener {

    void onRecordStateChanged(RecordHelper.RecordState state);

    void onError(String message);

    default void onStateChanged(RecordHelper.RecordState state) {
        onRecordStateChanged(state);
    }
}
