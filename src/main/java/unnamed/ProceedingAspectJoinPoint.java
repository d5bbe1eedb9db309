package unnamed;

/**
 * A proceeding join point, as ProceedingJoinPoint.
 */
public interface ProceedingAspectJoinPoint extends AspectJoinPoint {
}
