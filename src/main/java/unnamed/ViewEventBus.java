package unnamed;

/**
 * The name the conversation items post their view events under: the same channels as LiveDataBus,
 * where the screens observe them.
 */
public class ViewEventBus extends LiveDataBus {
}
