package unnamed;

import android.content.Intent;

/**
 * Live detail news, by type, or an activity result (request code, result code, data).
 */
public class LiveDetailEvent {

    public String type;
    public int requestCode;
    public int resultCode;
    public Intent intent;

    public LiveDetailEvent(String type) {
        this.type = type;
    }

    public LiveDetailEvent(String type, int requestCode, int resultCode, Intent intent) {
        this.type = type;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    public String getType() {
        return type;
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
