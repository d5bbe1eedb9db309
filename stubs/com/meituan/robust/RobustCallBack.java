// Stand-in for Meituan Robust (hot-fix), com.meituan.robust: told what PatchExecutor did with the patch list.
package com.meituan.robust;

import java.util.List;

public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchApplied(boolean result, Patch patch);
}
