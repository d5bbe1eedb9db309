package unnamed;

/**
 * Image helper of the older profile editor, which only declares a field of this type and never
 * uses it, so it has no members.
 */
public class ImageHelper {
}
