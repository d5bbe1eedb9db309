package unnamed;

/**
 * Same string checks as StringUtils2.
 */
public class NbsString extends StringUtils2 {
}
