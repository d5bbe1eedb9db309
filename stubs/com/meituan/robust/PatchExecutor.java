// Stand-in for Meituan Robust (hot-fix), com.meituan.robust: the thread that fetches the patch list, makes sure each
// patch file is there and verified, then applies it. Applying means loading the patch's dex code into the running
// app, which cannot be done here: every patch that gets that far is reported as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {

    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches = patchManipulate.fetchPatchList(context);
        robustCallBack.onPatchListFetched(patches != null, true, patches);
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            if (patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch)) {
                robustCallBack.onPatchApplied(false, patch);
            }
        }
    }
}
