/*
 * Carries a type string, such as the ACTION_ constants, plus fields that only some constructors
 * fill: a title, or a request code, result code and Intent from an activity result.
 */
package unnamed;

import android.content.Intent;

public class LiveInputEvent {

    public static final String ACTION_INPUT_OPEN = "live.input.open";
    public static final String ACTION_INPUT_EDIT = "live.input.edit";
    public static final String ACTION_ACTIVITY_RESULT = "live.activity.result";
    public static final String ACTION_CLOSE_INPUT = "live.close.input";


    public int requestCode;
    public int resultCode;
    public Intent data;

    public String type;

    public String title;

    public LiveInputEvent(String type,String title) {
        this.type = type;
        this.title=title;
    }

    /**
     * Fields a constructor does not set keep their defaults: 0 for the codes and null for title
     * and data.
     */
    public LiveInputEvent(String type) {
        this.type = type;
    }

    public LiveInputEvent(String type, int requestCode, int resultCode, Intent data) {
        this.type = type;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getType() {
        return type;
    }
}
