package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The click aspect of the woven click handlers: around a click it runs the handler's body.
 */
public class AspectManager {
    private static final AspectManager INSTANCE = new AspectManager();

    public static AspectManager getInstance() {
        return INSTANCE;
    }

    public Object around(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
