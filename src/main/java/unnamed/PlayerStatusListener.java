package unnamed;

/**
 * The short video player's listener (PlayerStateListener) under the name the blink video pages
 * use.
 */
public interface PlayerStatusListener extends PlayerStateListener {
}
