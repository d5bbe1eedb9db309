/*
 * Holds an upload result: a return code, a request id and a message.
 */
package net.torrilor.csdnplus.bean;

public class VolcanoUpResultBean {

    public int ret;
    public String req_id;
    public String msg;

    /**
     * Renders all three fields on one line.
     */
    @Override
    public String toString() {
        return "VolcanoUpResultBean{" +
                "ret=" + ret +
                ", req_id='" + req_id + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
