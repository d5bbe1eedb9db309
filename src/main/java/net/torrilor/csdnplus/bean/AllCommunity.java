/*
 * Holds a community and its nested child communities as public fields. Each level has an isSelect
 * flag that starts false, and each child also has a delBookId string that starts empty.
 */
package net.torrilor.csdnplus.bean;

public class AllCommunity {
    public int id;
    public String name;
    public boolean isSelect = false;
    public ChildCommunities[] childCommunities;

    public static class ChildCommunities {

        public int id;
        public int communityId;
        public int inUse;
        public String name;
        public int updateAt;
        public int createAt;

        public String delBookId = "";

        public boolean isSelect = false;

    }

}
