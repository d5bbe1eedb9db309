/*
 * Wraps every execution of a method carrying the ALiPageView annotation in around advice that
 * reads the first argument, and the second if there is one, as strings and then lets the call run.
 * One instance is built in the static initializer; aspectOf hands it out and hasAspect reports
 * whether it exists. Exceptions from the wrapped method are printed and swallowed, so callers
 * never see them.
 */
package unnamed;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 埋点的切面统计类
 */
@Aspect
public final class AliPageViewAspect {
    public static final String ASPECT_NAME = "AliPageViewAspect";

    public static AliPageViewAspect instance;
    /**
     * Holds whatever createInstance threw, so aspectOf can attach it as the cause of its
     * exception.
     */
    public static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    public static void createInstance() {
        instance = new AliPageViewAspect();
    }

    public static AliPageViewAspect aspectOf() {
        final AliPageViewAspect aspect = instance;
        if (aspect == null) {
            // A null instance means the static initializer failed, and the stored initError
            // travels along as the cause.
            throw new NoAspectBoundException("net.torrilor.csdnplus.aspect.AliPageViewAspect", initError);
        } else {
            return aspect;
        }
    }

    public static boolean hasAspect() {
        return (instance != null);
    }

    /**
     * Matches the execution of any method annotated with ALiPageView, whatever its return type,
     * name or parameters.
     */
    @Pointcut("execution(@net.torrilor.csdnplus.aspect.annotation.ALiPageView * *(..))")
    public final void methodAnnotated() {
    }

    @Around(value = "methodAnnotated()")
    public final void onPageViewAround(final ProceedingJoinPoint proceedingJoinPoint) {
        // Separates a failure before proceeding from one thrown by the wrapped method, so a method
        // that already ran is never run a second time by the fallback below.
        boolean proceeded = false;
        try {
            final Object[] args = proceedingJoinPoint.getArgs();
            if (args != null) {
                // An empty args array throws ArrayIndexOutOfBoundsException here, and a non-String
                // first argument throws ClassCastException. Both are caught before proceeded is
                // set, so the fallback proceed() still runs the method once.
                final String pageId = (String) args[0];
                String share_source = null;
                if (args.length > 1) {
                    share_source = (String) args[1];
                }
                proceeded = true;
                proceedingJoinPoint.proceed(args);
                return;
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            if (proceeded) {
                return;
            }
        }
        // Reached when args is null or an exception was caught above before proceeding; errors here
        // are logged, not rethrown.
        try {
            // Called with no arguments, proceed reuses the join point's original arguments.
            proceedingJoinPoint.proceed();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }
}
