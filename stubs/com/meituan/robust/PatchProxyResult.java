// Stand-in for Meituan Robust (hot-fix), com.meituan.robust: whether a patch took the call, and its result.
package com.meituan.robust;

public class PatchProxyResult {

    public boolean isSupported;
    public Object result;
}
