// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: the one-time set-up of the WebRTC context, kept as given.
package owt.base;

import android.content.Context;

import org.webrtc.EglBase;

import java.util.ArrayList;
import java.util.List;

public class ContextInitialization {

    public enum NetworkType {
        ETHERNET,
        WIFI,
        CELLULAR,
        VPN,
        LOOPBACK
    }

    static Context applicationContext;
    static final List<NetworkType> ignoredNetworkTypes = new ArrayList<>();

    private Context context;
    private final List<NetworkType> ignore = new ArrayList<>();

    private ContextInitialization() {
    }

    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        this.context = context;
        return this;
    }

    public ContextInitialization addIgnoreNetworkType(NetworkType type) {
        ignore.add(type);
        return this;
    }

    /**
     * Both EGL contexts are ignored here, whereas the owt library keeps them for hardware video
     * encoding and decoding.
     */
    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context encoderContext, EglBase.Context decoderContext) {
        return this;
    }

    public void initialize() {
        applicationContext = context;
        ignoredNetworkTypes.addAll(ignore);
    }
}
