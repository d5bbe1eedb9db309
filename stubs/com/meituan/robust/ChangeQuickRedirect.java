// Stand-in for Meituan Robust (hot-fix), com.meituan.robust: what a loaded patch puts into a class's changeQuickRedirect field to take over its methods.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
