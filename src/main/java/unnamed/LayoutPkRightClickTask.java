package unnamed;

/**
 * Around closure of LayoutPK.layout_pk_right: the same vote as BtnPkRightClickTask.
 */
public class LayoutPkRightClickTask extends BtnPkRightClickTask {

    public LayoutPkRightClickTask(Object[] state) {
        super(state);
    }
}
