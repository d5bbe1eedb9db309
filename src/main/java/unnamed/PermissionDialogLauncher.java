/*
 * Opens TransparentDialogActivity to show a permission request, passing the request code and the
 * permission names as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.torrilor.csdnplus.module.uniapp.page.TransparentDialogActivity;

public class PermissionDialogLauncher {

    public static void startPermissionDialog(Context context, int requestCode, String[] permissions) {
        // A null or empty permission list returns without starting anything.
        if (permissions==null || permissions.length==0) return;
        Intent intent = new Intent(context, TransparentDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", requestCode);
        bundle.putStringArray("premissionsArr", permissions);
        intent.putExtras(bundle);
        // NEW_TASK is needed because the context may be an application or service context, which
        // cannot start an activity otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //启动对话框
        context.startActivity(intent);
    }

}
