package unnamed;

/**
 * AspectJ's join point under one more name the woven code gives it (see AspectInvocation).
 */
public interface AliVerifyData extends JoinPoint {
}
