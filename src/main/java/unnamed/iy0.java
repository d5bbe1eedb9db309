package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The flow layout's TagAdapter under the name its callers use; they make the tag views in d.
 */
public abstract class iy0<T> extends TagAdapter<T> {

    public iy0(List<T> datas) {
        super(datas);
    }

    public abstract View d(FlowLayout parent, int position, T item);

    @Override
    public View getView(FlowLayout parent, int position, T item) {
        return d(parent, position, item);
    }
}
