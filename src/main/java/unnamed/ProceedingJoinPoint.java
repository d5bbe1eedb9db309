package unnamed;

/**
 * AspectJ's proceeding join point under the name the woven code uses. The key methods all give
 * the signature's text, which the click aspects key their last-click times by.
 */
public interface ProceedingJoinPoint extends JoinPoint, org.aspectj.lang.ProceedingJoinPoint {

    default String getSignatureKey() {
        return getSignature().toString();
    }

    default String getKey() {
        return getSignatureKey();
    }

    default String getSignatureName() {
        return getSignatureKey();
    }

    default String getSignatureText() {
        return getSignatureKey();
    }

    default String getMethodName() {
        return getSignatureKey();
    }
}
