package unnamed;

import net.torrilor.csdnplus.bean.ColumnCategoryBean;

/**
 * A click on a column category of the filter.
 */
public interface ColumnItemClickListener {
    void onClick(ColumnCategoryBean bean, int position);
}
