/*
 * The outer class has no fields; Hits wraps a single _source, and Hits.Source carries one entry's
 * title, avatar, description, nickname, user_name, created_at, view_count and long id, all
 * read-only.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class ElasticBbs implements Serializable {

    public static class Hits implements Serializable {
        /**
         * The field is named _source with a leading underscore, and get_source keeps that
         * spelling.
         */
        private Hits.Source _source;

        public Hits.Source get_source() {
            return _source;
        }

        /**
         * Source is nested in Hits, so code outside must name it Hits.Source or
         * ElasticBbs.Hits.Source.
         */
        public static class Source implements Serializable {
            private String title;
            private String avatar;
            private String description;
            private String nickname;
            private String user_name;
            private String created_at;
            /**
             * view_count is a string while id is a long.
             */
            private String view_count;
            private long id;

            public String getTitle() {
                return title;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDescription() {
                return description;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getView_count() {
                return view_count;
            }

            public long getId() {
                return id;
            }
        }
    }
}
