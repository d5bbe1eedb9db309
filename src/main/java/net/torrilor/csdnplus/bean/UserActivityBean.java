/*
 * Holds a list of BlinRank items behind a getter and a setter.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

import net.torrilor.csdnplus.bean.blin.BlinRank;

public class UserActivityBean {

        /**
         * The field is package-private, so code in the same package can reach it without the
         * accessors.
         */
        ArrayList<BlinRank> items;

        public ArrayList<BlinRank> getItems() {
            return items;
        }

        public void setItems(ArrayList<BlinRank> items) {
            this.items = items;
        }

}
