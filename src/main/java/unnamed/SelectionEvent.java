package unnamed;

import java.util.List;

/**
 * Tags or columns chosen in a picker, by picker type.
 */
public class SelectionEvent {

    public int type;
    public List selected;

    public SelectionEvent(int type, List selected) {
        this.type = type;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public List getSelected() {
        return selected;
    }

    public List getTags() {
        return selected;
    }
}
