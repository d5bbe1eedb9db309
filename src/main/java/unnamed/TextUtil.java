package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class TextUtil extends StringUtils2 {
}
