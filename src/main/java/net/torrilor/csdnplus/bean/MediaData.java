/*
 * Holds one batch of local media with a flag for whether more remains. The no-arg constructor
 * leaves data null.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MediaData {
    public boolean isHasNextMore;
    public List<LocalMedia> data;

    public MediaData() {
    }

    public MediaData(boolean isHasNextMore, List<LocalMedia> data) {
        this.isHasNextMore = isHasNextMore;
        this.data = data;
    }
}
