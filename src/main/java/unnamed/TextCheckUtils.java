package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class TextCheckUtils extends StringUtils2 {
}
