package unnamed;

/**
 * The blink handed to the next screen (BlinkNotifyCache) under the name the blink detail uses.
 */
public class BlinkNotifyManager extends BlinkNotifyCache {
}
