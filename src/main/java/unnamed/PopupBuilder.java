package unnamed;

/**
 * Same share popup builder as ShareBuilder.
 */
public class PopupBuilder extends ShareBuilder {
}
