/*
 * Wraps a single comment-type string given at construction, and declares one predefined type
 * string as a constant.
 */
package unnamed;

public class LiveCommentType {
    
    public LiveCommentType(String type) {
        this.type = type;
    }
    
    public static final String PUBLISH_COMMENT_BOTTOM_TYPE = "live.publish.comment.bottom";
    
    public String type;
    
    public String getType() {
        return type;
    }
}
