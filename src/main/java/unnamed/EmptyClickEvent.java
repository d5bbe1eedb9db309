package unnamed;

/**
 * The empty placeholder was tapped.
 */
public class EmptyClickEvent {

    public EmptyClickEvent() {
    }
}
