package unnamed;

/**
 * Logger5 under the name the home tab config uses.
 */
public class LogHelper extends Logger5 {
}
