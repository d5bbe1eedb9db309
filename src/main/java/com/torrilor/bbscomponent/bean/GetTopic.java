package com.torrilor.bbscomponent.bean;

/**
 * The community module's name for a topic; the fields are those of the main app's GetTopic.
 */
public class GetTopic extends net.torrilor.csdnplus.bean.GetTopic {
}
