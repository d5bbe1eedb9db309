package unnamed;

/**
 * The voice room's state (PlaybackVisibilityManager) under the name the article screen uses.
 */
public class KaitanFloatManager extends PlaybackVisibilityManager {
}
