// Stand-in for Umeng U-Link (deep-link and install-parameter attribution): listener of MobclickLink.
package com.umeng.umlink;

import java.util.HashMap;

public interface UMLinkListener {

    void onLink(String path, HashMap<String, String> query_params);

    void onInstall(HashMap<String, String> install_params, android.net.Uri uri);

    void onError(String error);
}
