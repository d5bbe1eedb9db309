/*
 * Holds three public HomeItemV2 lists, each null until assigned, with no logic.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class AppFeedStudentBean implements Serializable {
    public List<HomeItemV2> app_feed_question;
    public List<HomeItemV2> app_feed_knowledge;
    public List<HomeItemV2> app_feed_competition;

}
