// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: the codecs a stream may use.
package owt.base;

public class MediaCodecs {

    public enum AudioCodec {
        OPUS,
        ISAC,
        G722,
        PCMU,
        PCMA
    }

    public enum VideoCodec {
        VP8,
        VP9,
        H264,
        H265
    }
}
