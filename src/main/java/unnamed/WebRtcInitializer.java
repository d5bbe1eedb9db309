/*
 * Owns a single EglBase created when the class loads. It initializes the OWT context once with the
 * app context, ignores loopback networks, and passes that EglBase's context twice for video
 * hardware acceleration.
 */
package unnamed;

import net.torrilor.csdnplus.CSDNApp;

import org.webrtc.EglBase;

import owt.base.ContextInitialization;

public class WebRtcInitializer {
    public static final EglBase eglBase = EglBase.create();
    public static boolean initialized = false;

    public static EglBase getEglBase() {
        return eglBase;
    }

    public static void initialize2(){
        if (!initialized){
            ContextInitialization.create()
                    .setApplicationContext(CSDNApp.csdnApp)
                    .addIgnoreNetworkType(ContextInitialization.NetworkType.LOOPBACK)
                    .setVideoHardwareAccelerationOptions(eglBase.getEglBaseContext(),eglBase.getEglBaseContext())
                    .initialize();
            // Set only after initialize() returns, so if it throws, the flag stays false and a
            // later call tries again.
            initialized = true;
        }
    }

}
