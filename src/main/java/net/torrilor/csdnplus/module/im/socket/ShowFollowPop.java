/*
 * Carries a user name and the text to display about that user, set through the constructor or the
 * setters, with no logic beyond plain get and set access.
 */
package net.torrilor.csdnplus.module.im.socket;

public class ShowFollowPop {
    String username;
    String showtext;

    public ShowFollowPop(String name, String text) {
        username = name;
        showtext = text;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShowtext() {
        return showtext;
    }

    public void setShowtext(String showtext) {
        this.showtext = showtext;
    }
}
