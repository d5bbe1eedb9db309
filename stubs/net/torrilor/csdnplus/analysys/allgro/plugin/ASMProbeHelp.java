// Stand-in for the Analysys (Yiguan) analytics agent's probe, which its build plugin inserts into click,
// dialog, list and fragment callbacks; here the probes record nothing. The same probe as
// com.analysys.allgro.plugin.ASMProbeHelp, under the package these callers import.
package net.torrilor.csdnplus.analysys.allgro.plugin;

public class ASMProbeHelp extends com.analysys.allgro.plugin.ASMProbeHelp {

    private static final ASMProbeHelp INSTANCE = new ASMProbeHelp();

    public static ASMProbeHelp getInstance() {
        return INSTANCE;
    }
}
