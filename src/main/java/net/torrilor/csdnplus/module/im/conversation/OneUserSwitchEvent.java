/*
 * Value object carrying a user name with four conversation switch flags and an int relation code.
 * The fields are public, and the getters and setters read and write the same fields.
 */
package net.torrilor.csdnplus.module.im.conversation;

public class OneUserSwitchEvent {
    public boolean isBlack;
    public boolean isOpenNum;
    public boolean setTop;
    public boolean isFold;  //是否折叠
    public int mRelation;
    public String userName;

    /**
     * The constructor arguments map one-to-one to the fields, in declaration order.
     */
    public OneUserSwitchEvent(boolean isBlack, boolean isOpenNum, boolean setTop, boolean isFold, int mRelation, String userName) {
        this.isBlack = isBlack;
        this.isOpenNum = isOpenNum;
        this.setTop = setTop;
        this.isFold = isFold;
        this.mRelation = mRelation;
        this.userName = userName;
    }

    public boolean getBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public boolean getOpenNum() {
        return isOpenNum;
    }

    public void setOpenNum(boolean openNum) {
        isOpenNum = openNum;
    }

    public boolean getSetTop() {
        return setTop;
    }

    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the relation code as it was set, with no mapping.
     */
    public int getmRelation() {
        return mRelation;
    }

    public void setmRelation(int mRelation) {
        this.mRelation = mRelation;
    }
}
