/*
 * Data-binding adapter for the "bind_offsetChangedListener" attribute: a non-null listener is
 * added to the AppBarLayout, and a null value is ignored.
 */
package unnamed;

import androidx.databinding.BindingAdapter;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBindings {

    @BindingAdapter("bind_offsetChangedListener")
    public static void setOffsetChangedListener(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener offsetChangedListener) {
        if (offsetChangedListener != null) {
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        }
    }

}
