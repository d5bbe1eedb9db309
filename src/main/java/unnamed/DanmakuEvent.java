/*
 * Event for the video danmaku overlay, carrying one of the string type keys and at most one
 * payload set by the constructor used. The payload is a long progress, a boolean visibility flag,
 * an int, or a comment-send response. Fields that constructor leaves unset keep 0, false or null,
 * and their getters return those defaults.
 */
package unnamed;

import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;

public class DanmakuEvent {

    public static final String VISIBLE_CHANGE="video.danmaku.visible.change";
    public static final String RESUME="video.danmaku.resume";
    public static final String PAUSE="video.danmaku.pause";
    public static final String SEEK="video.danmaku.seek";
    public static final String PROGRESS="video.danmaku.progress";
    public static final String SWITCH_PORTRAIT="video.danmaku.switch.portrait";
    public static final String SWITCH_LAND="video.danmaku.switch.land";
    public static final String SEND_SHOW="video.danmaku.send.show";


    /**
     * The progress argument is stored in longValue, the field getLongValue reads.
     */
    public DanmakuEvent(String type,long progress){
        this.type=type;
        this.longValue=progress;
    }

    public DanmakuEvent(String type){
        this.type=type;
    }

    public DanmakuEvent(String type,boolean isVisible){
        this.type=type;
        this.flag=isVisible;
    }

    public DanmakuEvent(String type, int value){
        this.type=type;
        intValue=value;
    }


    /**
     * Fields are public and not final, so a receiver can change an event after it is posted.
     */
    public String type;
    public long longValue;
    public boolean flag;
    public int intValue;
    public SendCommentResponse response;


    public DanmakuEvent(String type,SendCommentResponse res){
        this.type=type;
        this.response=res;
    }

    public SendCommentResponse getResponse() {
        return response;
    }

    public long getLongValue() {
        return longValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }
}
