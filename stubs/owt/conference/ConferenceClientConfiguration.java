// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: how the client reaches a conference server.
package owt.conference;

import org.webrtc.PeerConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class ConferenceClientConfiguration {

    public final HostnameVerifier hostnameVerifier;
    public final SSLContext sslContext;
    public final PeerConnection.RTCConfiguration rtcConfiguration;

    private ConferenceClientConfiguration(Builder builder) {
        hostnameVerifier = builder.hostnameVerifier;
        sslContext = builder.sslContext;
        rtcConfiguration = builder.rtcConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private HostnameVerifier hostnameVerifier;
        private SSLContext sslContext;
        private PeerConnection.RTCConfiguration rtcConfiguration;

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setSSLContext(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public Builder setRTCConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            this.rtcConfiguration = rtcConfiguration;
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration(this);
        }
    }
}
