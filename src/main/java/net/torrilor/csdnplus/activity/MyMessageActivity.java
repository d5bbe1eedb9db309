package net.torrilor.csdnplus.activity;

/**
 * The messages screen under its older name; see MyMessagesActivity.
 */
public class MyMessageActivity extends MyMessagesActivity {
}
