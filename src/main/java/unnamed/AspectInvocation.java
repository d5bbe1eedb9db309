package unnamed;

/**
 * AspectJ's proceeding join point under the name the woven code casts its join points to. It stands
 * for all the names the code gives such a join point, so a join point of this type passes each cast.
 * JoinPointFactory's join points must implement it.
 */
public interface AspectInvocation extends ProceedingJoinPoint, AspectJoinPoint, AdviceJoinPoint,
        AspectProceedingJoinPoint, AspectProceedingPoint, ProceedingAspectJoinPoint, JoinPointInfo {
}
