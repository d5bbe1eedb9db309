/*
 * Wraps one other user's username, which the single constructor requires.
 */
package net.torrilor.csdnplus.bean.notify;

public class OtherAttentionRequest {
    public String otherUsername;

    public OtherAttentionRequest(String otherUsername) {
        this.otherUsername = otherUsername;
    }
}
