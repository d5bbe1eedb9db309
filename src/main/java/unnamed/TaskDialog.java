package unnamed;

import android.app.Activity;

/**
 * The task-done dialog (DigTaskDialog) under the names the article screen uses.
 */
public class TaskDialog extends DigTaskDialog {

    public TaskDialog(Activity activity) {
        super(activity);
    }

    public void setType(int type) {
        setRequestCode(type);
    }

    public void showDialog() {
        show();
    }
}
