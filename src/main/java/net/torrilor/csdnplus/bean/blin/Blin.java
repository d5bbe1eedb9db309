/*
 * Holds one post as public fields and derives display data from them. The int type selects which
 * BlinContent fields apply. A forward (TYPE_FORWARD) wraps another Blin in content.masterContent,
 * and most accessors (getFile, getPic, getTitle, isPPT and others) first test this object's own
 * type and then recurse into that master. getText and getSrcText build styled CharSequences and
 * cache them in transient fields, so once a non-null result is built it stays fixed until setText
 * replaces text. canHandle gates getText, and types it rejects yield the CANT_HANDLE notice.
 */
package net.torrilor.csdnplus.bean.blin;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import net.torrilor.csdnplus.bean.BaseDataBean;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.FlipBean;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.utils.UserSpan;

import unnamed.StringUtils2;
import unnamed.JsonUtils;

public class Blin extends BaseDataBean implements Serializable {
    @BlinType
    public int type;
    public int id;
    public String userName;
    public String headImg;
    public String nickName;
    public String compareTimeNow;
    public BlinContent content;
    public String createdTime;
    public String strategy;
    public boolean status;
    public long duration;
    public String videoUrl;
    public String pic_url;
    public boolean isVip;
    public int retweetCount;
    public int commentNum;
    public int essence;
    public int top;
    public int likeTotal;
    public boolean showCommentFloat = false;
    public String liveUserNumber;
    public String localComment;
    public int playCount;
    public int digNum;
    public int mediaCommentNum;
    public int messages_id;
    public Integer reserve;
    public int mainComment;
    public boolean isDig;
    public boolean isLike;
    public String cover;
    public String url;
    public String shareUrl;
    public String selfDesc;
    public String liveId;
    public String resourceId;
    public String avatarUrl;
    public String desc;
    public String title;
    public ArrayList<FlipBean> flipBeanList;
    private ArrayList<TopicBean> hotTopicList;
    public String typeStr;
    public String username;
    public ArrayList<BlinRank> rankListBeans;
    public ArrayList<String> userPower;
    public String fansCount;
    public String playCountDesc;

    /**
     * getText and getSrcText return this notice when a post cannot be rendered; getCantHandle
     * exposes it.
     */
    public static final String CANT_HANDLE = "此类型不支持，请升级新版本";

    /**
     * Kinds 1 to 12 are the nine types that canHandle and isUpdate list, plus TYPE_FORWARD. Values
     * 8 and 11 have no constant, so they fall through to the default paths.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_PPT = 5;
    public static final int TYPE_PK = 6;
    public static final int TYPE_AUDIO = 7;
    public static final int TYPE_HTML = 9;
    public static final int TYPE_VOTE = 10;
    public static final int TYPE_FORWARD = 12;
    /**
     * User-list types count as handled only when content.userInfoList is non-empty, as isUserList
     * checks.
     */
    public static final int TYPE_USER_RECOMMEND = 50;
    public static final int TYPE_USER_RANK = 51;
    /**
     * isHotTopic and isFlipList test these values; canHandle returns false for them while status
     * is true.
     */
    public static final int TYPE_HOT_TOPIC = 10001;
    public static final int TYPE_FLIP_LIST = 10002;

    /**
     * These hold the caches for getSrcText and getText. Because they are transient they are left
     * out of Java serialization, and a deserialized copy rebuilds them on the first call.
     */
    private transient CharSequence srcText;
    private transient CharSequence text;

    /**
     * Opaque ARGB colors: TAG_COLOR tints the "// " separator and USER_COLOR tints nickname spans.
     */
    private static final int TAG_COLOR = 0xff5ccfe6;
    private static final int USER_COLOR = 0xff4788c7;

    public boolean mIsFavorite = false;
    public int mFavoritePos = -1;
    public String updateTime;
    public String videoDuration;
    public int dateNumber;
    public long edited_at;
    public ArrayList<DynamicBean> mergeList;
    public DynamicBean.ObjBean picObj;
    public DynamicBean.ObjBean linkObj;
    public DynamicBean.ObjBean docObj;
    public String appointmentStartTime;
    public String bizNo;
    public boolean isFocus;
    public int isReserved;
    public int liveStatus;
    public String liveStream;
    public String mFavoriteId;
    public String reserveAddress;
    public long startTime;
    public String userExt;

    /**
     * Returns this post's own content when it is a file post, or the file of a forwarded master,
     * checked recursively through nested forwards. Any other case returns null, including null
     * content.
     */
    public BlinContent getFile() {
        if (type == TYPE_FILE && Objects.nonNull(content)) {
            return content;
        }
        if (isForward() && Objects.nonNull(content) && null != content.masterContent)
            return content.masterContent.getFile();
        return null;
    }

    /**
     * Same shape as getFile, but for TYPE_LINK.
     */
    public BlinContent getLink() {
        if (type == TYPE_LINK && Objects.nonNull(content)) {
            return content;
        }
        if (isForward() && Objects.nonNull(content) && null != content.masterContent)
            return content.masterContent.getLink();
        return null;
    }

    /**
     * Returns content only for a live post. A non-forward needs its own status to be true. A
     * forward needs its master's status to be true and then returns the master's content; the
     * forward's own status is not checked.
     */
    public BlinContent getSrcContent() {
        if (!isForward() && status) {
            return content;
        }
        if (isForward() && Objects.nonNull(content) && null != content.masterContent && content.masterContent.status)
            return content.masterContent.content;
        return null;
    }

    /**
     * Builds the text of a forward's original post once and caches it in srcText. Every branch
     * assigns a non-null value, so later calls always return the cache.
     */
    public CharSequence getSrcText() {
        if (null != srcText)
            return srcText;
        // The main path needs a forward whose master exists, passes canHandle and has content. A
        // deleted master still passes canHandle, because !status counts as handled.
        if (isForward() && Objects.nonNull(content) && null != content.masterContent && content.masterContent.canHandle() && null != content.masterContent.content) {
            Blin forwardContent = content.masterContent;
            String nickName = "";
            if (!forwardContent.status) {
                srcText = "此条动态已删除";
            } else if (forwardContent.type == TYPE_PPT) {
                //不支持ppt
                srcText = "";
            } else {
                if (!TextUtils.isEmpty(forwardContent.nickName)) {
                    nickName = forwardContent.nickName;
                }
                // The prefix is the nickname followed by a full-width colon and a space. Both
                // spans cover only the nickname, so "Ann" is spanned from 0 to 3. An empty
                // nickname gives zero-length spans.
                SpannableString prefixSpannable = new SpannableString(nickName + "： ");
                prefixSpannable.setSpan(new UserSpan(forwardContent.userName), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                prefixSpannable.setSpan(new ForegroundColorSpan(USER_COLOR), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder(prefixSpannable);
                // Appends the master's own getText result, so the master's forward chain or its
                // CANT_HANDLE notice follows the prefix.
                builder.append(forwardContent.getText());
                srcText = builder;
            }
        } else if (isForward()) {
            //content是null 或者 masterContent是null 或者master不能处理
            if (Objects.nonNull(content) && Objects.nonNull(content.masterContent) && !content.masterContent.status) {
                srcText = "此条动态已删除";
            } else {
                srcText = CANT_HANDLE;
            }
        } else {
            // A non-forward post has no source text.
            srcText = CANT_HANDLE;
        }
        return srcText;
    }

    /**
     * Builds the display text once and caches it in text. A deleted post gets a deletion notice,
     * and an unhandled type or null content gets CANT_HANDLE. Paths that leave text null return
     * null and are recomputed on the next call: user-list types reaching default, a null
     * content.text, or an empty sonContent.
     */
    public CharSequence getText() {
        if (null != text)
            return text;
        if (!status) {
            text = "该Blink已被删除！";
            return text;
        }
        if (!canHandle() || Objects.isNull(content)) {
            text = CANT_HANDLE;
            return text;
        }

        switch (type) {
            default:
                break;
            case TYPE_PIC:
            case TYPE_LINK:
            case TYPE_FILE:
            case TYPE_PPT:
            case TYPE_AUDIO:
            case TYPE_HTML:
            case TYPE_VOTE:
            case TYPE_TEXT:
                // Text-bearing kinds show content.text; a null text leaves the cache empty.
                if (null != content.text) {
                    text = JsonUtils.toDisplayText(content.text);
                }
                break;
            case TYPE_FORWARD:
                // Walks sonContent from the last element to the first and skips entries whose
                // status is false. The last element is written with no prefix, and each earlier
                // live entry gets "// nickName： " in front. For [A, B, C] the result is C's text,
                // then "// B： " and B's text, then "// A： " and A's text.
                if (null != content.sonContent && content.sonContent.length > 0) {

                    BlinTrack track;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    for (int i = content.sonContent.length; i > 0; i--) {
                        track = content.sonContent[i - 1];
                        if (track.status) {
                            //转发的最后一条，不加入 //
                            if (i < content.sonContent.length) {
                                builder.append("// ");
                                builder.append(track.nickName).append("： ");
                                // "： " is two characters, so the name ends just before them. For
                                // example, on an empty builder, appending "// " and "Ann： " gives
                                // 8 characters, so nameStart is 3 and nameEnd is 6, and the tag
                                // span covers 0 to 3, the "// ".
                                int nameStart = builder.length() - track.nickName.length() - 2;
                                int nameEnd = builder.length() - 2;
                                builder.setSpan(new UserSpan(track.userName), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(USER_COLOR), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new ForegroundColorSpan(TAG_COLOR), nameStart - 3 < 0 ? 0 : nameStart - 3, nameStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            builder.append(JsonUtils.toDisplayText(track.text));
                            // A space separates each non-empty text from the next "// ".
                            if (!StringUtils2.isEmpty(track.text))
                                builder.append(" ");
                        }
                    }
                    text = builder;
                }
                break;
            case TYPE_PK:
                // PK posts show content.desc instead of text.
                if (content.desc != null) {
                    text = JsonUtils.toDisplayText(content.desc);
                }
                break;
        }
        return text;
    }

    /**
     * Returns a preset title unchanged. Otherwise it derives one from the content field that
     * matches the type, falling back to a fixed phrase when that field is empty; a picture post
     * with empty text gets the shared-picture phrase. Null content returns "" without caching it.
     */
    public String getTitle() {
        if (title != null)
            return title;
        if (null == content) {
            return "";
        }
        // TEXT and LINK have no fallback phrase, so an empty field goes straight to toDisplayText.
        if (type == TYPE_TEXT)//文本
            title = JsonUtils.toDisplayText(content.text);
        if (type == TYPE_PIC)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.text) ? "分享了图片" : content.text);// 图片
        if (type == TYPE_LINK)
            title = JsonUtils.toDisplayText(content.title);//链接
        if (type == TYPE_FILE)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.text) ? "分享了文件" : content.text);//文件
        if (type == TYPE_PPT)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.text) ? "分享了" : content.text);//文档答辩
        if (type == TYPE_PK)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.desc) ? "分享了PK" : content.desc);//PK
        if (type == TYPE_AUDIO)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.desc) ? "分享了语音" : content.desc);//语音
        if (type == TYPE_HTML)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.title) ? "分享了文章" : content.title);//文章
        if (type == TYPE_VOTE)
            title = JsonUtils.toDisplayText(StringUtils2.isEmpty(content.title) ? "分享了投票" : content.title);//投票
        // A forward returns the master's title without storing it. A forward with no master, or an
        // unknown type, returns null because no branch above set a title.
        if (isForward() && Objects.nonNull(content) && content.masterContent != null) {
            return content.masterContent.getTitle();
        }
        return title;
    }

    /**
     * A forward returns the master content's mediaID whatever the master's type. An audio post
     * returns its own content's mediaID. Every other case returns null.
     */
    public String getMediaId() {
        if (type == TYPE_FORWARD && Objects.nonNull(content) && content.masterContent != null) {
            //转发
            if (Objects.nonNull(content) && Objects.nonNull(content.masterContent.content)) {
                return content.masterContent.content.mediaID;
            }
        } else if (type == TYPE_AUDIO) {
            //语音 不需要判断是否转发
            if (Objects.nonNull(content))
                return content.mediaID;
        }
        return null;
    }

    /**
     * Returns pictures only for a live PIC or PPT post, or for a forward whose master is live. The
     * recursion continues through nested forwards.
     */
    public BlinPic[] getPic() {
        if ((type == TYPE_PIC || type == TYPE_PPT) && Objects.nonNull(content) && status) {
            return content.picList;
        }
        if (isForward() && Objects.nonNull(content) && content.masterContent != null && content.masterContent.status) {
            return content.masterContent.getPic();
        }
        return null;
    }

    /**
     * Unlike getMediaId, any non-forward type with content returns its own mp4Url, which may be
     * null.
     */
    public String getMp4Url() {
        if (type == TYPE_FORWARD) {
            if (Objects.nonNull(content) && content.masterContent != null && Objects.nonNull(content.masterContent.content)) {
                return content.masterContent.content.mp4Url;
            }
        } else if (Objects.nonNull(content))
            return content.mp4Url;
        return null;
    }


    /**
     * Reads BlinContent's int duration, not this object's long duration field. Returns 0 for posts
     * that are neither audio nor forwards, and for missing content.
     */
    public int getDuration() {
        if (type == TYPE_FORWARD && Objects.nonNull(content) && Objects.nonNull(content.masterContent) && Objects.nonNull(content.masterContent.content)) {
            return content.masterContent.content.duration;
        } else if (type == TYPE_AUDIO && Objects.nonNull(content)) {
            return content.duration;
        }
        return 0;
    }

    public boolean isFlipList() {
        return type == TYPE_FLIP_LIST;
    }

    public boolean isHotTopic() {
        return type == TYPE_HOT_TOPIC;
    }

    /**
     * A user-list type with a null or empty userInfoList is not a user list, and canHandle then
     * rejects it unless the post is deleted.
     */
    public boolean isUserList() {
        if (type == TYPE_USER_RECOMMEND || type == TYPE_USER_RANK) {
            if (Objects.nonNull(content)) {
                if (Objects.nonNull(content.userInfoList) && content.userInfoList.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for every type outside the nine content kinds, including TYPE_FORWARD, the user-list
     * and list-level types, and unknown values.
     */
    public boolean isUpdate() {
        return type != TYPE_TEXT && type != TYPE_PIC && type != TYPE_FILE && type != TYPE_LINK && type != TYPE_PPT && type != TYPE_PK && type != TYPE_AUDIO && type != TYPE_VOTE && type != TYPE_HTML;
    }

    /**
     * isPPT, isPK, isFile, isHtml and isAudio share one pattern: check the own type, then check a
     * forward's master recursively, otherwise return false.
     */
    public boolean isPPT() {
        if (type == TYPE_PPT)
            return true;
        if (isForward() && null != content && null != content.masterContent) {
            return content.masterContent.isPPT();
        }
        return false;
    }

    public boolean isPK() {
        if (type == TYPE_PK)
            return true;
        if (isForward() && null != content && null != content.masterContent) {
            return content.masterContent.isPK();
        }
        return false;
    }

    public boolean isFile() {
        if (type == TYPE_FILE)
            return true;
        if (isForward() && null != content && null != content.masterContent) {
            return content.masterContent.isFile();
        }
        return false;
    }

    /**
     * True when the post's own content has a non-empty mp4Url, for any type; otherwise a forward
     * defers to its master. Null content gives false, even for a forward.
     */
    public boolean isExistMap() {
        if (null != content) {
            if (StringUtils2.isNotEmpty(content.mp4Url)) {
                return true;
            }
            if (isForward() && null != content) {
                if (null != content.masterContent) {
                    return content.masterContent.isExistMap();
                }
            }
        }
        return false;
    }

    public boolean isHtml() {
        if (type == TYPE_HTML)
            return true;
        if (isForward() && null != content && null != content.masterContent) {
            return content.masterContent.isHtml();
        }
        return false;
    }

    public boolean isAudio() {
        if (type == TYPE_AUDIO)
            return true;
        if (isForward() && null != content && null != content.masterContent) {
            return content.masterContent.isAudio();
        }
        return false;
    }

    public boolean isForward() {
        return type == TYPE_FORWARD;
    }

    /**
     * A live forward reports its master's status, so a forward of a deleted post reads as deleted.
     * A deleted forward, or a forward without a master, reports its own status.
     */
    public boolean getStatus() {
        if (status && isForward()) {
            if (null != content && null != content.masterContent)
                return content.masterContent.status;
        }
        return status;
    }

    public static String getCantHandle() {
        return CANT_HANDLE;
    }

    public ArrayList<TopicBean> getHotTopicList() {
        return hotTopicList;
    }

    public void setFlipBeanList(ArrayList<FlipBean> flipBeanList) {
        this.flipBeanList = flipBeanList;
    }

    public void setHotTopicList(ArrayList<TopicBean> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }

    /**
     * Replaces the cached display text, and getText returns it without rebuilding. Passing null
     * lets getText rebuild the text.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * Deleted posts (status false) count as handled, so getText can show the deletion notice. A
     * forward defers to its master. While the post is live, TYPE_HOT_TOPIC, TYPE_FLIP_LIST,
     * unknown types and forwards without content or master return false.
     */
    public boolean canHandle() {
        if (type == TYPE_TEXT || type == TYPE_PIC || type == TYPE_LINK || type == TYPE_FILE || type == TYPE_PPT || type == TYPE_PK || type == TYPE_AUDIO || type == TYPE_HTML || type == TYPE_VOTE
                || isUserList() || !status) {
            return true;
        }
        if (type == TYPE_FORWARD && null != content && null != content.masterContent) {
            return content.masterContent.canHandle();
        }
        return false;
    }

    /**
     * Concatenates id and userName into a fixed detail-page address.
     */
    public String getAssumeUrl() {
        return "https://app.community.example/blink/detail?id=" + id + "&username=" + userName;
    }
}
