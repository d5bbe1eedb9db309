package net.torrilor.csdnplus.fragment.main;

import net.torrilor.csdnplus.module.im.conversationlist.ConversationListFragment;

/**
 * The message tab ("/homeMessage", also hosted by MsgActivity): the notice counters and the
 * conversation list of ConversationListFragment.
 */
public class MsgFragment extends ConversationListFragment {
}
