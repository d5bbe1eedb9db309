package unnamed;

/**
 * The empty placeholder was tapped; ActivityIndexEventBusBean subscribers get it.
 */
public class EmptyClickEvent extends ActivityIndexEventBusBean {

    public EmptyClickEvent() {
    }
}
