/*
 * Holds a list of uploaded files together with an int totalCount that is kept apart from the
 * list's own size.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class UploadFileListBean {

    public int totalCount;
    public List<UploadFileBean> list;
}
