package net.torrilor.csdnplus.bean;

public class GetRedPacketBean {
    /**
     * Starts empty and stays so unless setAmount or a parser sets it, so an unfilled
     * bean shows no amount.
     */
    private String amount;
    private String avatar;
    private String username;
    private String date;
    private boolean isLuck;

    public String getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getUsername() {
        return username;
    }

    /**
     * isLuck starts false until setLuck or a parser changes it.
     */
    public boolean isLuck() {
        return isLuck;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLuck(boolean luck) {
        isLuck = luck;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
