package unnamed;

/**
 * AspectJ's static part of a join point under the name the woven code uses.
 */
public interface JoinPointStaticPart extends org.aspectj.lang.JoinPoint.StaticPart {
}
