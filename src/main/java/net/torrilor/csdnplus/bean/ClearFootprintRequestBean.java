/*
 * Request body that identifies one footprint entry to clear by its id and creation time.
 */
package net.torrilor.csdnplus.bean;

public class ClearFootprintRequestBean {

    public String id;
    public String createdAt;
}
