package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class StrUtils extends StringUtils2 {
}
