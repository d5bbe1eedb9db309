/*
 * One shared instance, returned by both aspectOf and getInstance, handles each woven call. around
 * logs the join point's short description under the tag TraceDispatcher, then runs the original
 * method and returns its result.
 */
package unnamed;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The trace aspect: logs each woven method it is handed and runs it.
 */
public class TraceDispatcher {

    public static final TraceDispatcher INSTANCE = new TraceDispatcher();

    public static TraceDispatcher aspectOf() {
        return INSTANCE;
    }

    public static TraceDispatcher getInstance() {
        return INSTANCE;
    }

    public Object around(ProceedingJoinPoint joinPoint) {
        Log.d("TraceDispatcher", joinPoint.toShortString());
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public Object dispatch(ProceedingJoinPoint joinPoint) {
        return around(joinPoint);
    }
}
