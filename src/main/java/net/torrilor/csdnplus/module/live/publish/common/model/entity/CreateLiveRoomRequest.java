package net.torrilor.csdnplus.module.live.publish.common.model.entity;

import java.io.Serializable;

/**
 * Carries the settings for creating a live room as plain fields with getters and setters and no
 * validation. The two constants give the 0 and 1 values that the screen field uses: full screen,
 * which the field's own note calls portrait, and horizontal. Whatever the caller sets is passed on
 * unchanged, including a null createRole array or a zero startTime.
 */
public class CreateLiveRoomRequest implements Serializable {
    public static final int TYPE_LIVE_SCREEN_FULL = 0;
    public static final int TYPE_LIVE_SCREEN_HORIZONTAL = 1;

    /**
     * 标题
     */
    private String title;
    /**
     * 简介
     */
    private String liveDesc;

    private String username;
    /**
     * 封面地址
     */
    private String headImg;
    /**
     * 开始时间
     */
    private long startTime;

    /**
     * Unlike the other fields, this one is public, so it can be changed directly as well as
     * through setReserve.
     */
    public int reserve;

    /**
     * 标签
     */
    private String liveTag;

    /**
     * The code gives no meaning to its values. Any int is stored as is.
     */
    private int liveType;

    /**
     * 0竖屏 1横屏
     */
    private int screen;

    private String definition;

    private int isCamera;

    private String ext;

    /**
     * The array is stored and returned as the same reference, so changes to it after setCreateRole
     * are visible through this request.
     */
    private String[] createRole;

    /**
     * 是否预约
     */
    private int reserveType;

    /**
     * 是否有连麦
     */
    private int canCall;

    /**
     * 是否有购物车
     */
    private int canShop;

    public int getCanCall() {
        return canCall;
    }

    public int getCanShop() {
        return canShop;
    }

    public String[] getCreateRole() {
        return createRole;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExt() {
        return ext;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsCamera() {
        return isCamera;
    }

    public String getLiveDesc() {
        return liveDesc;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getReserve() {
        return reserve;
    }

    public int getReserveType() {
        return reserveType;
    }

    public int getScreen() {
        return screen;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public void setCanCall(int canCall) {
        this.canCall = canCall;
    }

    public void setCanShop(int canShop) {
        this.canShop = canShop;
    }

    public void setCreateRole(String[] createRole) {
        this.createRole = createRole;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsCamera(int isCamera) {
        this.isCamera = isCamera;
    }

    public void setLiveDesc(String liveDesc) {
        this.liveDesc = liveDesc;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
