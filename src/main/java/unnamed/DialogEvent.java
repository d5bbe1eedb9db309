package unnamed;

/**
 * Event of the live room's dialogs; type names it, messageId (when given) the media message.
 * LiveCloseEvent subscribers get it.
 */
public class DialogEvent extends LiveCloseEvent {

    public DialogEvent(String type) {
        super(type);
    }

    public DialogEvent(String type, String messageId) {
        super(type, messageId);
    }
}
