package unnamed;

import net.torrilor.csdnplus.bean.UploadClassBean;

/**
 * Told which upload class was picked in the class lists.
 */
public interface UploadClassListener {
    void onClassSelected(UploadClassBean item);
}
