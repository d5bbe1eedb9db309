// Stand-in for Meituan Robust (hot-fix), com.meituan.robust: the hook that Robust's build plugin puts at the start of each method. Without a patch in the
// class's changeQuickRedirect field the method runs as written; with one, the patch runs it.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
            boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult patchProxyResult = new PatchProxyResult();
        if (changeQuickRedirect != null) {
            String methodName = (current == null ? "" : current.getClass().getName()) + ":" + isStatic + ":" + methodNumber;
            if (changeQuickRedirect.isSupport(methodName, paramsArray)) {
                patchProxyResult.isSupported = true;
                patchProxyResult.result = changeQuickRedirect.accessDispatch(methodName, paramsArray);
            }
        }
        return patchProxyResult;
    }
}
