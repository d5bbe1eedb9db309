// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: an audio codec choice.
package owt.base;

public class AudioCodecParameters {

    public final MediaCodecs.AudioCodec name;

    public AudioCodecParameters(MediaCodecs.AudioCodec codecName) {
        name = codecName;
    }
}
