/*
 * Holds one page of search results as totals plus a list of hits, each hit keyed like the standard
 * Elasticsearch hit fields (_id, _index, _score, _type, _source). The hit's Source carries the
 * document fields and the tracking ids used by the inherited base class and the SearchCache
 * interface. Data flows one way: a parser fills the fields, and callers read them back through the
 * getters or directly, since almost every field is public. The only derived value is
 * Source.getDescription, which prefers digest over description. Hits also holds a flag that
 * records whether the hit has already been reported.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.Ali.SearchCache;

public class ElasticBlog {

    /**
     * Like total and size, this is a primitive int, so it reads as 0 when never set.
     */
    public int took;

    public int total;
    public int size;
    /**
     * This may be null when never set. getHits returns this same list object, not a copy, so
     * callers that change it also change this bean.
     */
    public List<Hits> hits;

    public List<Hits> getHits() {
        return hits;
    }

    public int getSize() {
        return size;
    }

    public int getTook() {
        return took;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the caller's list object without copying it. Later changes to that list show up here.
     */
    public void setHits(List<Hits> hits) {
        this.hits = hits;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTook(int took) {
        this.took = took;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One result entry. The index metadata sits in the underscore fields and the document data in
     * _source.
     */
    public static class Hits {
        public String _id;
        public String _index;
        /**
         * The score is kept as a String, so callers must parse it before they compare or sort hits
         * by score.
         */
        public String _score;
        public String _type;
        public Source _source;
        // 标记是否上报过
        public boolean isUpData;

        /**
         * Nothing in this class reads the flag except this getter. setUpData is the only way to
         * change it here, and a new hit starts as false.
         */
        public boolean isUpData() {
            return isUpData;
        }

        public void setUpData(boolean upData) {
            isUpData = upData;
        }

        public String get_id() {
            return _id;
        }

        public String get_index() {
            return _index;
        }

        public String get_score() {
            return _score;
        }

        public Source get_source() {
            return _source;
        }

        public String get_type() {
            return _type;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void set_index(String _index) {
            this._index = _index;
        }

        public void set_score(String _score) {
            this._score = _score;
        }

        public void set_source(Source _source) {
            this._source = _source;
        }

        public void set_type(String _type) {
            this._type = _type;
        }

        public static class Source extends BaseDataBean implements SearchCache {
            private String request_id;

            private String ops_request_misc;

            public boolean accept;
            public String avatar;

            public String baidu_words;

            private String biz_id;

            /**
             * The counters typed Long (blogid, bury, channelid, commentcount, viewcount and the
             * others) can be null when never set. Unboxing one, for example getViewcount() + 1,
             * then throws NullPointerException.
             */
            public Long blogid;
            public String body;


            public Long bury;
            public Long channelid;

            public Long commentauth;

            public Long commentcount;
            public String description;

            public String digest;

            public String comment;

            public String created_at;
            public String edit_time;

            /**
             * Unlike the Long counters, level is a primitive long, so a missing value reads as 0
             * rather than null.
             */
            public long level;
            public String id;


            public Long istop;
            public String nickname;
            public String note;

            public String title;

            public String url;
            /**
             * pic is private, so it is reachable only through getPic and setPic.
             */
            private String pic;
            public String type;

            public Long status;
            public String ip;
            public String tags;
            public Long typecopy;
            public Long viewcount;
            public Long outlinkcount;

            public String es_id;
            public String user_name;
            public SearchNavigationBean search_navigation;
            /**
             * Private, and reachable only through getSo_type and setSo_type.
             */
            private String so_type;


            public String filename;
            /**
             * From here down to img_url, every field except filename has no getter or setter in
             * this class, so code reads and writes them directly.
             */
            public String filetype_logo;
            public String filetype;//类型
            public String view;
            public String digg;
            public String digg_format;
            public String effect_num;
            public String original_price;
            public String price;
            public String sourcesize;
            public String member_price;
            public String collections_format;
            public String img_url;

            /**
             * views is a primitive long and separate from the Long viewcount field. Setting one
             * never updates the other.
             */
            public long views;
            public boolean item_vip;

            /**
             * Private, and reachable only through getRouteUrl and setRouteUrl.
             */
            private String routeUrl;// native&web的地址
            public String viewCnt_format;

            public ArrayList<String> pic_list;
            public String comment_format;
            public String view_format;
            //---教程相关的字段
            private String firstChapterId;
            /**
             * firstChapterName and the firstChapterId above it are private and have accessor
             * pairs. compareTimeNow below has none.
             */
            private String firstChapterName;
            public String compareTimeNow;


            public String getAvatar() {
                return avatar;
            }

            public String getBaidu_words() {
                return baidu_words;
            }

            /**
             * Returns the private biz_id set by setBiz_id, or null if it was never set.
             */
            @Override
            public String getBiz_id() {
                return biz_id;
            }

            public Long getBlogid() {
                return blogid;
            }

            public String getBody() {
                return body;
            }

            public Long getBury() {
                return bury;
            }

            public Long getChannelid() {
                return channelid;
            }

            public Long getCommentauth() {
                return commentauth;
            }

            public Long getCommentcount() {
                return commentcount;
            }

            public String getCreated_at() {
                return created_at;
            }


            /**
             * Returns digest when it is neither null nor empty, and falls back to description
             * otherwise. For example, digest "" with description "abc" gives "abc", while digest
             * "x" gives "x" whatever description holds. setDescription changes only description,
             * so a non-empty digest keeps hiding it.
             */
            public String getDescription() {
                return TextUtils.isEmpty(digest) ? description : digest;
            }

            public String getEdit_time() {
                return edit_time;
            }

            public String getEs_id() {
                return es_id;
            }

            public String getFilename() {
                return filename;
            }


            public String getFirstChapterId() {
                return firstChapterId;
            }

            public String getFirstChapterName() {
                return firstChapterName;
            }

            public String getId() {
                return id;
            }

            public String getIp() {
                return ip;
            }

            public Long getIstop() {
                return istop;
            }

            public long getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }


            public String getNote() {
                return note;
            }

            @Override
            public String getOps_request_misc() {
                return ops_request_misc;
            }

            public Long getOutlinkcount() {
                return outlinkcount;
            }

            public String getPic() {
                return pic;
            }

            @Override
            public String getRequest_id() {
                return request_id;
            }

            public String getRouteUrl() {
                return routeUrl;
            }

            public String getSo_type() {
                return so_type;
            }

            public Long getStatus() {
                return status;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public Long getTypecopy() {
                return typecopy;
            }

            public String getUrl() {
                return url;
            }

            public String getUser_name() {
                return user_name;
            }


            public Long getViewcount() {
                return viewcount;
            }


            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBaidu_words(String baidu_words) {
                this.baidu_words = baidu_words;
            }

            public void setBiz_id(String biz_id) {
                this.biz_id = biz_id;
            }

            public void setBlogid(Long blogid) {
                this.blogid = blogid;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setBury(Long bury) {
                this.bury = bury;
            }

            public void setChannelid(Long channelid) {
                this.channelid = channelid;
            }

            public void setCommentauth(Long commentauth) {
                this.commentauth = commentauth;
            }

            public void setCommentcount(Long commentcount) {
                this.commentcount = commentcount;
            }


            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDescription(String description) {
                this.description = description;
            }


            public void setEdit_time(String edit_time) {
                this.edit_time = edit_time;
            }

            public void setEs_id(String es_id) {
                this.es_id = es_id;
            }

            public void setFilename(String filename) {
                this.filename = filename;

            }

            public void setFirstChapterId(String firstChapterId) {
                this.firstChapterId = firstChapterId;
            }

            public void setFirstChapterName(String firstChapterName) {
                this.firstChapterName = firstChapterName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setIstop(Long istop) {
                this.istop = istop;
            }

            /**
             * This takes a Long but the field is a primitive long, so the value is unboxed.
             * Passing null throws NullPointerException.
             */
            public void setLevel(Long level) {
                this.level = level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }


            public void setNote(String note) {
                this.note = note;
            }

            public void setOps_request_misc(String ops_request_misc) {
                this.ops_request_misc = ops_request_misc;
            }

            public void setOutlinkcount(Long outlinkcount) {
                this.outlinkcount = outlinkcount;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setRequest_id(String request_id) {
                this.request_id = request_id;
            }

            public void setRouteUrl(String routeUrl) {
                this.routeUrl = routeUrl;
            }

            public void setSo_type(String so_type) {
                this.so_type = so_type;
            }

            public void setStatus(Long status) {
                this.status = status;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypecopy(Long typecopy) {
                this.typecopy = typecopy;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }


            public void setViewcount(Long viewcount) {
                this.viewcount = viewcount;
            }


        }
    }
}
