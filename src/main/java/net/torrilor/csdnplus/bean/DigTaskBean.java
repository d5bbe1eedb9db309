/*
 * Plain getter and setter holder for one task entry: button text, a finish flag, a jump url, a
 * medal url and a message; every field stays null or false until its setter runs.
 */
package net.torrilor.csdnplus.bean;

public class DigTaskBean {

    private String buttonMsg;
    private boolean isFinish;
    private String jump_url;
    private String medal_url;
    private String msg;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getMedal_url() {
        return medal_url;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The accessor names repeat Is (isIsFinish, setIsFinish), so callers must use these exact
     * names rather than isFinish or setFinish.
     */
    public boolean isIsFinish() {
        return isFinish;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public void setIsFinish(boolean finish) {
        isFinish = finish;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
