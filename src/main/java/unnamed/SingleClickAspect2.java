/*
 * Skips repeated calls to methods annotated with OnClickSameId. The around advice looks up the
 * last call time for the join point's key and proceeds only when more than MIN_CLICK_INTERVAL_MS
 * has passed since then. One instance is built in the static initializer and handed out by
 * getAspect.
 */
package unnamed;

import java.util.HashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public final class SingleClickAspect2 {

    public static final String TAG = "SingleClickAspect";

    /* 快速点击的间隔 */
    public static final int MIN_CLICK_INTERVAL_MS = 500;

    public static SingleClickAspect2 instance;

    /**
     * Holds whatever the static initializer caught, so getAspect can attach it as the cause when
     * no instance was created.
     */
    public static Throwable initError;

    /**
     * Last call time in epoch milliseconds, keyed by the join point's getKey value; an entry is
     * never removed.
     */
    public HashMap<String, Long> lastClickTimes = new HashMap<>();

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            // reported later by getAspect()
            initError = e;
        }
    }

    /**
     * Returns the root AspectJ instance.
     */
    public static SingleClickAspect2 getAspect() {
        if (instance == null) {
            throw new NoAspectBoundException("make.more.r2d2.aspect.SingleClickAspect", initError);
        }
        return instance;
    }

    /**
     * Returns whether the AspectJ instance has been initialized.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Creates the aspect instance.
     */
    public static void initInstance() {
        instance = new SingleClickAspect2();
    }

    @Pointcut("execution(@make.more.r2d2.annotation.OnClickSameId * *(..))")
    public final void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public final void throttleClick(final ProceedingJoinPoint invocation) {
        String key = invocation.getKey();
        // An unseen key counts as time 0, so its first call always passes the interval check.
        long lastClickTime = lastClickTimes.containsKey(key) ? lastClickTimes.get(key) : 0;
        if (System.currentTimeMillis() - lastClickTime > MIN_CLICK_INTERVAL_MS) {
            try {
                invocation.proceed();
            } catch (Throwable ex) {
                // A failure inside the advised method is printed and swallowed, so the caller
                // never sees it.
                ex.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        // This is stored even when the call was skipped. With calls at t, t+300 and t+700, only
        // the first runs, because 700 − 300 = 400 is not more than 500.
        lastClickTimes.put(key, System.currentTimeMillis());
    }
}
