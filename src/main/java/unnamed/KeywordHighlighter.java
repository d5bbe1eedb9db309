package unnamed;

/**
 * SearchHighlighter under the name the fan list uses.
 */
public class KeywordHighlighter extends SearchHighlighter {
}
