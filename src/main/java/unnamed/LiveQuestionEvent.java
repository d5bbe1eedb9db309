package unnamed;

/**
 * Live question panel news, by type.
 */
public class LiveQuestionEvent {

    public String type;

    public LiveQuestionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
