/*
 * Event holding a feed preview type key, such as PREVIEW_START, set at construction and read
 * through getType.
 */
package unnamed;

public class FeedPreviewEvent {

    public static final String PREVIEW_START="feed.preview.start";


    public FeedPreviewEvent(String type){
        this.type=type;
    }


    public String type;

    public String getType() {
        return type;
    }
}
