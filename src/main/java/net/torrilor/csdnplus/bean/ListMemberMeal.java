/*
 * One membership plan: goods id, int price, title, image and its member entries.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class ListMemberMeal {


    /**
     * goods_id : 1
     * price : 1
     * title : 月卡
     */

    public List<Member> member;
    public String goods_id;
    public int price;
    public String title;
    public String image_url;

    /**
     * Each entry has a display flag, a name and an image.
     */
    public static class Member {
        /**
         * is_show : true
         */

        public boolean is_show;
        public String name;
        public String image;
    }
}
