/*
 * Base Fragment whose subclasses build their view inside initView by calling setContentLayout or
 * setContentView. The final onCreateView then returns that view, or the superclass result when
 * none was set. onCreateView keeps the inflater and container in fields so setContentLayout can
 * inflate against them, and onDestroyView clears them along with the root view. onCreate stores
 * the host activity's application context. Resume, view creation, visibility-hint and hidden-state
 * changes are also forwarded to the ASMProbeHelp singleton, always with false as the last
 * argument.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public abstract class BaseFragment2 extends Fragment {
    public View rootView;
    public Context context;
    public LayoutInflater layoutInflater;
    public ViewGroup container;

    public Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context, which outlives the activity; getActivity() is
        // dereferenced directly, so the fragment must already be attached.
        context = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;
        // subclasses set the content view here
        initView(savedInstanceState);
        return rootView == null ? super.onCreateView(inflater, container, savedInstanceState) : rootView;
    }

    public void initView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Returns null before a content view is set or after onDestroyView has cleared it.
     */
    public <T extends View> T findView(@IdRes int res) {
        if (null != rootView) {
            return rootView.findViewById(res);
        } else {
            return null;
        }
    }

    public void setContentView(@NonNull View view) {
        rootView = view;
    }

    /**
     * Only valid between onCreateView and onDestroyView, while layoutInflater is set; the layout's
     * root must be a ViewGroup because of the cast.
     */
    public void setContentLayout(@LayoutRes int resId) {
        setContentView((ViewGroup) layoutInflater.inflate(resId, container, false));
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed means the fragment no longer holds
        // the old view tree.
        rootView = null;
        layoutInflater = null;
        container = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }
}
