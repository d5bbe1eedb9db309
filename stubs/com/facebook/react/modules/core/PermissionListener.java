// Stand-in for React Native (com.facebook.react), a whole JS engine host that is not brought in: gets the result of a permission request made for JS.
package com.facebook.react.modules.core;

public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
