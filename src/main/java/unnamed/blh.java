package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * The flow layout's TagAdapter under the name its callers use; they make the tag views in a.
 */
public abstract class blh<T> extends TagAdapter<T> {

    public blh(List<T> datas) {
        super(datas);
    }

    public abstract View a(FlowLayout parent, int position, T item);

    @Override
    public View getView(FlowLayout parent, int position, T item) {
        return a(parent, position, item);
    }
}
