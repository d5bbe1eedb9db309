package unnamed;

/**
 * Live question panel news, by type; LiveEvent subscribers get it.
 */
public class LiveQuestionEvent extends LiveEvent {

    public LiveQuestionEvent(String type) {
        super(type);
    }
}
