/*
 * Carries an avatar URL and a chat username, and its three constructors let callers fill neither,
 * only the avatar, or both, leaving the rest null.
 */
package net.torrilor.csdnplus.bean.notify;

public class TokenRequest {
    public String avatarUrl, chatUsername;

    public TokenRequest() {
    }

    public TokenRequest(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public TokenRequest(String avatarUrl, String chatUsername) {
        this.avatarUrl = avatarUrl;
        this.chatUsername = chatUsername;
    }
}
