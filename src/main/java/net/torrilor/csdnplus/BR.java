package net.torrilor.csdnplus;

/**
 * Data-binding field ids of the app module and the modules it uses, numbered in name order after
 * _all. The bindings here compare their variable ids as literals; only _all, the id meaning
 * "every field", is read by name.
 */
public class BR {
    public static final int _all = 0;

    public static final int blackUser = 1;

    public static final int blinkFeedViewModel = 2;

    public static final int blogCommentViewModel = 3;

    public static final int conversationListViewModel = 4;

    public static final int onClick = 5;

    public static final int onIvCloseRecomentClickListener = 6;

    public static final int recommendEpub = 7;

    public static final int viewModel = 8;

    public static final int visible = 9;
}
