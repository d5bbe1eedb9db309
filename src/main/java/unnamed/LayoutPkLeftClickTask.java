package unnamed;

/**
 * Around closure of LayoutPK.layout_pk_left: the same vote as BtnPkLeftClickTask.
 */
public class LayoutPkLeftClickTask extends BtnPkLeftClickTask {

    public LayoutPkLeftClickTask(Object[] state) {
        super(state);
    }
}
