/*
 * Wraps a list of Collect2CollectDirBean entries in a result field that has only a getter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class Collect2CollectBean implements Serializable {
    private List<Collect2CollectDirBean> result;

    public List<Collect2CollectDirBean> getResult() {
        return result;
    }
}
