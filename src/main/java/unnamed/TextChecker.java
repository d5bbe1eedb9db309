package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class TextChecker extends StringUtils2 {
}
