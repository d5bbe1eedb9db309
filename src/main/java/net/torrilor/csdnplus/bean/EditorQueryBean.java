/*
 * Query payload carrying an enabled flag, a list of state strings and an EditorDataBean.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class EditorQueryBean {
    public boolean enabled;
    public List<String> state;
    public EditorDataBean data;


}
