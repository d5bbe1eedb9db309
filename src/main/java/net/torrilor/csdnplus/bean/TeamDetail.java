/*
 * Groups the three parts of a team detail result: feed list, user info and group info. Each part
 * has a plain getter and setter and stays null until it is set, so callers must check each part on
 * its own.
 */
package net.torrilor.csdnplus.bean;

public class TeamDetail {

    private TeamDetailFeedList feedList;
    private TeamDetailUserInfo userInfo;
    private TeamDetailGroupInfo groupInfo;

    public TeamDetailFeedList getFeedList() {
        return feedList;
    }

    public void setFeedList(TeamDetailFeedList feedList) {
        this.feedList = feedList;
    }

    public TeamDetailUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TeamDetailUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TeamDetailGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(TeamDetailGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
