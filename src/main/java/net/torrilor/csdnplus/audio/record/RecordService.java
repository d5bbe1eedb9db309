/*
 * Exposes recording as a started service that forwards actions to the RecordHelper singleton. The
 * static helpers put a start or stop action into an intent extra, and onStartCommand reads it and
 * calls the matching helper method. The listener setters pass straight through to the singleton,
 * and binding is not supported.
 */
package net.torrilor.csdnplus.audio.record;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.RecordFileListener;
import unnamed.RecordStateListener;

public class RecordService extends Service {
    public static final String EXTRA_RECORD_ACTION = "record_action";
    private static final String ACTION_START = "net.torrilor.csdnplus.audio.ACTION.RECORD_START";
    private static final String ACTION_STOP = "net.torrilor.csdnplus.audio.ACTION.RECORD_STOP";
    private static final String ACTION_DESTROY = "net.torrilor.csdnplus.audio.ACTION.RECORD_DESTROY";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A null intent or one without the action extra falls back to the default start behaviour.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null || !bundle.containsKey(EXTRA_RECORD_ACTION)) return super.onStartCommand(intent, flag, startId);
        String action = bundle.getString(EXTRA_RECORD_ACTION);
        // An action other than start or stop does nothing, but the service is still marked sticky.
        switch (action) {
            case ACTION_START:
                startRecord();
                break;
            case ACTION_STOP:
                stopRecord();
                break;
        }
        // START_STICKY asks the system to recreate the service if it is killed, and a recreated
        // service can get a null intent, which the check above handles.
        return START_STICKY;
    }

    /**
     * Starting the service is how the action is delivered; calling this again reaches
     * onStartCommand of the running instance.
     */
    public static void startRecording(Context context) {
        Intent intent = new Intent(context, RecordService.class);
        intent.putExtra(EXTRA_RECORD_ACTION, ACTION_START);
        context.startService(intent);
    }

    public static void stopRecording(Context context) {
        Intent intent = new Intent(context, RecordService.class);
        intent.putExtra(EXTRA_RECORD_ACTION, ACTION_STOP);
        context.startService(intent);
    }

    private void stopRecord() {
        RecordHelper.getInstance().stop();
    }

    private void startRecord() {
        RecordHelper.getInstance().start();
    }

    public static void setStateListener(RecordStateListener stateListener) {
        RecordHelper.getInstance().setStateListener(stateListener);
    }

    public static void setFileListener(RecordFileListener fileListener) {
        RecordHelper.getInstance().setFileListener(fileListener);
    }
}
