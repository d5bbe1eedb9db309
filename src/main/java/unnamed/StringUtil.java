package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class StringUtil extends StringUtils2 {
}
