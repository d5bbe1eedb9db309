/*
 * Carries a username and a list of footprint entries; action defaults to "footprint" and paramList
 * starts null.
 */
package net.torrilor.csdnplus.bean.gw;

import java.util.List;

import net.torrilor.csdnplus.bean.ClearFootprintRequestBean;

public class ClearFootprintRequest {


    /**
     * action : footprint
     */
    public String action = "footprint";
    public String username;
    public List<ClearFootprintRequestBean> paramList;
}
