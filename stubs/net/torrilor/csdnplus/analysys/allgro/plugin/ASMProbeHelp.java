// Stand-in for the Analysys (Yiguan) analytics agent's probe, which its build plugin inserts into click,
// dialog, list and fragment callbacks; here the probes record nothing.
package net.torrilor.csdnplus.analysys.allgro.plugin;

public class ASMProbeHelp {

    private static final ASMProbeHelp INSTANCE = new ASMProbeHelp();

    public static ASMProbeHelp getInstance() {
        return INSTANCE;
    }

    public void trackViewOnClick(Object view, boolean hasTrackClickAnn) {
    }

    public void trackDialog(Object dialog, int which, boolean hasTrackClickAnn) {
    }

    public void trackListView(Object parent, Object view, int position, boolean hasTrackClickAnn) {
    }

    public void trackMenuItem(Object menuItem, boolean hasTrackClickAnn) {
    }

    public void trackRadioGroup(Object group, int checkedId, boolean hasTrackClickAnn) {
    }

    public void onFragmentViewCreated(Object fragment, Object rootView, Object savedInstanceState, boolean hasTrackPvAnn) {
    }

    public void trackFragmentResume(Object fragment, boolean hasTrackPvAnn) {
    }

    public void trackFragmentPause(Object fragment, boolean hasTrackPvAnn) {
    }

    public void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser, boolean hasTrackPvAnn) {
    }

    public void trackOnHiddenChanged(Object fragment, boolean hidden, boolean hasTrackPvAnn) {
    }
}
