/*
 * Pairs a count with a list of users; each nested User carries a name, an add time, an avatar, an
 * article id, a nickname and a focus flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

public class DiggList {

    /**
     * count is an independent field and is not checked against list.size(), so the two can differ.
     */
    public int count;
    public ArrayList<User> list;


    public static class User {

        public String UserName;

        public String AddTime;

        public String avatar;

        public String ArticleId;

        public String nickName;

        public boolean focus;

    }

}
