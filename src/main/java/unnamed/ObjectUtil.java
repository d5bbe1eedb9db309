package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class ObjectUtil extends StringUtils2 {
}
