package unnamed;

/**
 * Marks an image span that sizes its drawable to the text line it sits in.
 */
public interface SizedSpanInterface {
}
