/*
 * Conversation list payload: a list of sessions, a fold flag and one separate foldSession entry.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;
import java.util.List;

public class ConversationData implements Serializable {
    public List<ConversationMessageList> sessions;
    /**
     * 是否需要折叠官方线索/私信
     */
    public boolean allFoldSession;

    public ConversationMessageList foldSession;
}
