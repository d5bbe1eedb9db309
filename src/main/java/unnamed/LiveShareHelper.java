package unnamed;

/**
 * Same live room sharing as ShareHelper4.
 */
public class LiveShareHelper extends ShareHelper4 {
}
