/*
 * A single shared instance hands patch lists to Robust. apply starts a PatchExecutor that gets its
 * patches from a PatchFileManager built from the given list. The executor reports the fetch and
 * each applied patch to callbacks that log the result under "HOT_FIX". cancel builds a
 * PatchFileManager with an empty list and has it delete the stale patch files.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.robust.bean.RobustPatch;

/**
 * Applies the hot-fix patches listed for this version through Robust, or, when none are listed,
 * removes the patch files kept from before.
 */
public class HotFixManager {
    private static final HotFixManager INSTANCE = new HotFixManager();

    public static HotFixManager getInstance() {
        return INSTANCE;
    }

    public void cancel() {
        new PatchFileManager(new ArrayList<>()).deleteStalePatches();
    }

    public void apply(Activity activity, List<RobustPatch> patches) {
        // Results come back only through these two callbacks, which just log them and retry
        // nothing.
        new PatchExecutor(activity, new PatchFileManager(patches), new RobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patchList) {
                LogUtils.warn("HOT_FIX", "patch list fetched: " + result);
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                LogUtils.warn("HOT_FIX", "patch " + patch.getName() + " applied: " + result);
            }
        }).start();
    }
}
