/*
 * Shows a list of photo path strings as pages of a PhotoViewPager and reports the path of each
 * newly selected page to an OnPhotoSelectedListener. newInstance stores the paths and a start
 * index in the arguments. onCreate turns them into photoPaths and builds the adapter over that
 * list, and onCreateView attaches the adapter and opens the start page. photoPaths and currentItem
 * are shared by these steps and by updatePhotos, which edits the list in place and notifies the
 * adapter. The lifecycle callbacks also report to tracing and tracking helpers and ignore any
 * error the tracking helper throws.
 */
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.PhotoViewPager;
import me.iwf.photopicker.R;
import me.iwf.photopicker.adapter.PPTPagerAdapter;

import unnamed.OnBigPhotoClickListener;
import unnamed.OnPhotoSelectedListener;

@NBSInstrumented
public class PPTPagerFragment extends Fragment {

    private static final String TAG = "ImagePagerFragment";

    public static final String ARG_PATHS = "PATHS";
    public static final String ARG_CURRENT_ITEM_KEY = "ARG_CURRENT_ITEM";

    private ArrayList<String> photoPaths;
    private PhotoViewPager viewPager;
    private PPTPagerAdapter adapter;
    private OnPhotoSelectedListener selectionListener;
    public NBSTraceUnit traceUnit;
    private int currentItem = 0;

    /**
     * Stores the paths as a String array under ARG_PATHS and the start index under
     * ARG_CURRENT_ITEM_KEY; onCreate reads both back.
     */
    public static PPTPagerFragment newInstance(List<String> photoPaths, int currentItem) {
        PPTPagerFragment fragment = new PPTPagerFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PATHS, photoPaths.toArray(new String[photoPaths.size()]));
        args.putInt(ARG_CURRENT_ITEM_KEY, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the pager directly, so it may only be called after onCreateView has set viewPager.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Returns a new list with at most one entry, the path at the pager's current page. With three
     * paths and page 2 it holds the third path. With page 3, or after onDestroy has set photoPaths
     * to null, the list is empty.
     */
    public ArrayList<String> getCurrentPhotoList() {

        ArrayList<String> currentPhotos = new ArrayList<>();

        int currentItem = viewPager.getCurrentItem();
        if (null != photoPaths && photoPaths.size() > currentItem) {
            currentPhotos.add(photoPaths.get(currentItem));
        }

        return currentPhotos;
    }


    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }


    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Before the view exists, only the index is saved, and onCreateView applies it. Once the view
     * exists, the pager also jumps there without animation.
     */
    public void setCurrentItem(int position) {
        this.currentItem = position;
        if (viewPager != null && adapter != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public void setSelectionListener(OnPhotoSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Needs onCreate and onCreateView to have run, since it uses both photoPaths and viewPager. It
     * refills the existing list rather than replacing it, because the adapter was built over that
     * list object. The adapter is told about the change before the page is moved.
     */
    public void updatePhotos(List<String> photoPaths, int currentItem) {
        this.photoPaths.clear();
        this.photoPaths.addAll(photoPaths);
        this.currentItem = currentItem;
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        photoPaths = new ArrayList<>();

        // Without arguments, photoPaths stays an empty list and currentItem stays 0; a missing
        // start index also reads as 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String[] paths = bundle.getStringArray(ARG_PATHS);
            photoPaths.clear();
            if (paths != null) {
                photoPaths = new ArrayList<>(Arrays.asList(paths));
            }
            currentItem = bundle.getInt(ARG_CURRENT_ITEM_KEY);
        }

        // Created only after photoPaths has been rebuilt from the arguments, so the adapter
        // receives the same list object that updatePhotos later edits.
        adapter = new PPTPagerAdapter(Glide.with(this), photoPaths);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment", container);
        View rootView = inflater.inflate(R.layout.__picker_picker_fragment_image_pager, container, false);
        viewPager = (PhotoViewPager) rootView.findViewById(R.id.vp_photos);
        viewPager.setAdapter(adapter);
        // currentItem holds either the argument value or the latest setCurrentItem position passed
        // before the view existed.
        viewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Guards against a missing listener, a list already dropped by onDestroy, and a
                // position past the end of the list.
                if (null != selectionListener && null != photoPaths && position < photoPaths.size()) {
                    selectionListener.onPhotoSelected(photoPaths.get(position));
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and drops the path list, then detaches the adapter from the pager.
        // getCurrentPhotoList and the page listener check photoPaths for null, so they tolerate
        // this state.
        photoPaths.clear();
        photoPaths = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        // Errors from the tracking helper are caught and ignored, so they cannot interrupt the
        // pause.
        try {
            ASMProbeHelp.getInstance().trackFragmentPause(this, false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment");
        super.onResume();
        // The host's O method is called only when the fragment is hosted by a PhotoPickerActivity.
        if (getActivity() instanceof PhotoPickerActivity){
            ((PhotoPickerActivity)getActivity()).O();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment");
        net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this,false);
        try {
            ASMProbeHelp.getInstance().trackFragmentResume(this,false);
        } catch (Throwable e) {
        }
    }

    public void setOnBigPhotoClickListener(OnBigPhotoClickListener onBigPhotoClickListener) {
        // Has effect only after onCreate has created the adapter; a listener passed before then is
        // dropped.
        if (null != adapter) {
            adapter.setOnBigPhotoClickListener(onBigPhotoClickListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this,hidden,false);
        try {
            ASMProbeHelp.getInstance().trackOnHiddenChanged(this,hidden,false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "me.iwf.photopicker.fragment.PPTPagerFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState,false);
        try {
            ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState,false);
        } catch (Throwable e) {
        }
    }

    @Override
     public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser,false);
        // As in the other callbacks, errors from this tracking call are caught and ignored.
        try {
            ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser,false);
        } catch (Throwable e) {
        }
    }
}
