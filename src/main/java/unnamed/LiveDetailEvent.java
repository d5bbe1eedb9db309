package unnamed;

import android.content.Intent;

/**
 * Live detail news, by type, or an activity result (request code, result code, data);
 * LiveMultiLinkEvent subscribers get it.
 */
public class LiveDetailEvent extends LiveMultiLinkEvent {

    public int requestCode;
    public int resultCode;
    public Intent intent;

    public LiveDetailEvent(String type) {
        super(type);
    }

    public LiveDetailEvent(String type, int requestCode, int resultCode, Intent intent) {
        super(type);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getIntent() {
        return intent;
    }
}
