/*
 * Declares one instance method, formatString, which takes content and returns nothing.
 */
package net.torrilor.csdnplus.module.im.conversation;

public class ConversationTextUtil {

    public void formatString(String content) {
    }
}
