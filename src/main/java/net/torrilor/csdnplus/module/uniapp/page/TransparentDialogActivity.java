/*
 * Requests the runtime permissions passed in the launch extras and closes once the user has
 * answered. The permission array comes from MarkUtils.PERMISSIONS_ARR and the request code from
 * "type". onRequestPermissionsResult only finishes, so this page does not pass the result on.
 */
package net.torrilor.csdnplus.module.uniapp.page;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import net.torrilor.csdnplus.utils.MarkUtils;

/**
 * 透明页：替小程序申请 premissionsArr 中的权限，请求码取 type，用户作答后关闭
 */
public class TransparentDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String[] permissions = bundle == null ? null : bundle.getStringArray(MarkUtils.PERMISSIONS_ARR);
        // With no extras or an empty array there is nothing to ask, so the page closes at once and
        // does not linger on screen.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        // The bundle is non-null here because permissions came from it. getInt returns 0 when
        // "type" is absent, so 0 is then the request code.
        ActivityCompat.requestPermissions(this, permissions, bundle.getInt("type"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
