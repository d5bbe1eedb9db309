/*
 * Holds a custom message payload: an optional activity message, an optional offline snackbar
 * message, plus plain content text and a url.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBarBean;

public class CustomMsgBean {
    public PushActivityMsg activity_msg;

    public TopSnackBarBean offline_msg;

    public String content;

    public String url;


}
