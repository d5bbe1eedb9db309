package unnamed;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewPagerBindingAdapters {
    private static final Map<ViewPager, WeakReference<ViewPager.OnPageChangeListener>> boundListeners = new WeakHashMap<>();

    @BindingAdapter("bind_addOnPageChangeListener")
    public static void addOnPageChangeListener(ViewPager view, ViewPager.OnPageChangeListener listener) {
    	// Each binding removes the listener added by the previous binding, then adds the new
    	// one unless it is null.
    	WeakReference<ViewPager.OnPageChangeListener> previous = boundListeners.remove(view);
    	if(previous != null && previous.get() != null) {
        	view.removeOnPageChangeListener(previous.get());
    	}
    	if(listener != null) {
        	boundListeners.put(view, new WeakReference<>(listener));
        	view.addOnPageChangeListener(listener);
    	}
    }
}
