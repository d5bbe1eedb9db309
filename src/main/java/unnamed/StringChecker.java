package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class StringChecker extends StringUtils2 {
}
