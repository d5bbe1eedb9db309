/*
 * Pairs a list of SourceItemBean entries with an upData flag.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSourceBean implements Serializable {

    public boolean upData;
    public List<SourceItemBean> list;
}
