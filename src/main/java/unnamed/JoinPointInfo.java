package unnamed;

/**
 * A join point, as JoinPoint.
 */
public interface JoinPointInfo extends JoinPoint {
}
