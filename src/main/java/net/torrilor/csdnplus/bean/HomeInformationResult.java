/*
 * Pairs a list of HomeInformationBean items with an upData flag.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInformationResult implements Serializable {
    public List<HomeInformationBean> list;
    public boolean upData;
}
