package unnamed;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerBindingAdapters {
    @BindingAdapter("bind_addOnPageChangeListener")
    public static void addOnPageChangeListener(ViewPager view, ViewPager.OnPageChangeListener listener) {
    	// A null listener is ignored. Each binding adds a listener and never removes earlier ones.
    	if(listener != null) {
        	view.addOnPageChangeListener(listener);
    	}
    }
}
