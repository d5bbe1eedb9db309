/*
 * Bridges the bind-permission check back to the upload confirmation page: only when the check
 * reports no open restriction does it resume the upload through checkNetworkAndUpload.
 */
package net.torrilor.csdnplus.activity;

import unnamed.LoginBindChecker;

public class DownloadCheckCallback implements LoginBindChecker.BindCheckCallback {
    public final UploadAffirmActivity activity;

    public DownloadCheckCallback(UploadAffirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasOpenForbidden) {
        if (!hasOpenForbidden) {
            activity.checkNetworkAndUpload();
        }

    }
}
