/*
 * Pairs a document id with a nested like and unlike status. Both booleans default to false, while
 * userLikeStatus itself is null until assigned.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;

public class SearchChatGptDoLike implements Serializable {

    /**
     * docId : 218376651
     * userLikeStatus : {"unlike":false,"like":true}
     */

    public String docId;
    public DoLike userLikeStatus;

    public static class DoLike implements Serializable {
        /**
         * unlike : false
         * like : true
         */

        public boolean unlike;
        public boolean like;
    }
}
