package unnamed;

/**
 * Around closure of LayoutPK.tv_pk_right: the same vote as BtnPkRightClickTask.
 */
public class TvPkRightClickTask extends BtnPkRightClickTask {

    public TvPkRightClickTask(Object[] state) {
        super(state);
    }
}
