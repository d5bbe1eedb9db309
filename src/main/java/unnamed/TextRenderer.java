package unnamed;

/**
 * Draws formatted text for CSDNFormatString; its holder keeps one per string.
 */
public class TextRenderer {
}
