package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class StringHelper extends StringUtils2 {
}
