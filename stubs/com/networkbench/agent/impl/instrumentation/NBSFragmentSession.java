// Stand-in for the Tingyun (networkbench) monitoring agent: its build plugin inserts these hooks; here they record nothing.
package com.networkbench.agent.impl.instrumentation;

/**
 * Each hook here has an empty body and records nothing, whereas the monitoring agent uses these
 * calls to time fragment lifecycle steps.
 */
public class NBSFragmentSession {

    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String className, Object container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String className) {
    }

    public static void fragmentSessionResumeBegin(String name, String className) {
    }

    public static void fragmentSessionResumeEnd(String name, String className) {
    }

    public static void fragmentStartEnd(String name, String className) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String name) {
    }

    public void fragmentSessionStarted(String name, String className) {
    }

    public void fragmentSessionStarted(String name, String className, Object fragment) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }

    public void fragmentSessionPause(String name, Object fragment) {
    }
}
