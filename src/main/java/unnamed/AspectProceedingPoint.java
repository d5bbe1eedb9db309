package unnamed;

/**
 * AspectJ's proceeding join point under another name the woven code uses (see AspectInvocation).
 */
public interface AspectProceedingPoint extends AspectJoinPoint {
}
