// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: an activity that asks for permissions on JS's behalf.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
