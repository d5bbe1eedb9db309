/*
 * Page of favorites inside one folder: the folder itself, the total, the item list and a
 * nextFavoriteId string. The folder is stored as folderDTO but exposed through getFolder and
 * setFolder.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CollectFileBean {

    private CollectDirBean folderDTO;
    private int total;
    private List<FavoritesBean> list;
    public String nextFavoriteId;

    public CollectDirBean getFolder() {
        return folderDTO;
    }

    public List<FavoritesBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setFolder(CollectDirBean folder) {
        this.folderDTO = folder;
    }

    public void setList(List<FavoritesBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
