/*
 * Holds one node of a category tree; children holds nested nodes of this same type, to any depth.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class UploadClassBean {

    public String label;
    public String value;
    public List<UploadClassBean> children;
}
