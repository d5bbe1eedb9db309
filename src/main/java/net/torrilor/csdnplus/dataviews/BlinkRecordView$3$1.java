/*
 * Confirm action of the delete dialog built in BlinkRecordView$3. It stops playback, dismisses the
 * dialog and deletes the saved file if one exists. It then returns the view to its idle layout
 * with zero seconds and clears the audio progress. Finally it notifies the state listener with
 * IDLE.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import net.torrilor.csdnplus.audio.record.RecordHelper;

import unnamed.ConfirmDialog;

class BlinkRecordView$3$1 implements ConfirmDialog.AffirmClickListener {
    final BlinkRecordView$3 parent;
    BlinkRecordView$3$1(BlinkRecordView$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onAffirmClick() {
        parent.recordView.releaseRecorder();
        parent.recordView.deleteDialog.dismiss();
        if (parent.recordView.recordFile != null && parent.recordView.recordFile.exists())
            parent.recordView.recordFile.delete();
        // Setting STATE_IDLE here is what lets the next record-frame tap start recording again.
        parent.recordView.viewState = BlinkRecordView.STATE_IDLE;
        parent.recordView.recordState = RecordHelper.RecordState.IDLE;
        parent.recordView.elapsedSeconds = 0;
        parent.recordView.finishLayout.setVisibility(View.GONE);
        parent.recordView.idleLayout.setVisibility(View.VISIBLE);
        parent.recordView.audioView.clearProgress();
        if (parent.recordView.stateListener != null)
            parent.recordView.stateListener.onRecordStateChanged(parent.recordView.recordState);
    }
}
