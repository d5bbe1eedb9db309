// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: a video codec choice.
package owt.base;

public class VideoCodecParameters {

    public final MediaCodecs.VideoCodec name;

    public VideoCodecParameters(MediaCodecs.VideoCodec codecName) {
        name = codecName;
    }
}
