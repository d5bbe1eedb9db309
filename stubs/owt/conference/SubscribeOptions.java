// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: which audio and video a subscription takes, and in which codecs.
package owt.conference;

import owt.base.AudioCodecParameters;
import owt.base.VideoCodecParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds which media a subscription takes and its codec lists, set through nested builders; the
 * video constraints here take codecs only, unlike the OWT client, whose video constraints builder
 * also sets resolution, frame rate, bitrate multiplier and key-frame interval.
 */
public class SubscribeOptions {

    public final boolean audio;
    public final boolean video;
    public final AudioSubscriptionConstraints audioOption;
    public final VideoSubscriptionConstraints videoOption;

    private SubscribeOptions(Builder builder) {
        audio = builder.audio;
        video = builder.video;
        audioOption = builder.audioOption;
        videoOption = builder.videoOption;
    }

    public static Builder builder(boolean subscribeAudio, boolean subscribeVideo) {
        return new Builder(subscribeAudio, subscribeVideo);
    }

    public static class Builder {
        private final boolean audio;
        private final boolean video;
        private AudioSubscriptionConstraints audioOption;
        private VideoSubscriptionConstraints videoOption;

        Builder(boolean audio, boolean video) {
            this.audio = audio;
            this.video = video;
        }

        public Builder setAudioOption(AudioSubscriptionConstraints audioOption) {
            this.audioOption = audioOption;
            return this;
        }

        public Builder setVideoOption(VideoSubscriptionConstraints videoOption) {
            this.videoOption = videoOption;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(this);
        }
    }

    public static class AudioSubscriptionConstraints {
        public final List<AudioCodecParameters> codecs;

        private AudioSubscriptionConstraints(List<AudioCodecParameters> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final List<AudioCodecParameters> codecs = new ArrayList<>();

            public Builder addCodec(AudioCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public AudioSubscriptionConstraints build() {
                return new AudioSubscriptionConstraints(codecs);
            }
        }
    }

    public static class VideoSubscriptionConstraints {
        public final List<VideoCodecParameters> codecs;

        private VideoSubscriptionConstraints(List<VideoCodecParameters> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final List<VideoCodecParameters> codecs = new ArrayList<>();

            public Builder addCodec(VideoCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public VideoSubscriptionConstraints build() {
                return new VideoSubscriptionConstraints(codecs);
            }
        }
    }
}
