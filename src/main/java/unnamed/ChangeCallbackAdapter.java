/*
 * Abstract callback base whose three methods all do nothing, so subclasses override only what they
 * need.
 */
package unnamed;

import java.util.List;

public abstract class ChangeCallbackAdapter {

    public void onOffsetChanged(int offset, int isUp){}

    public void onRangeChanged(int start, int end, boolean isScale){}

    public void onIndexesChanged(List<Integer> indexes){}

}
