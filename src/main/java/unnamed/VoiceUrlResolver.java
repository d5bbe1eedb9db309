package unnamed;

/**
 * Play address of a voice recording; the stored address is played as it is.
 */
public class VoiceUrlResolver {

    public static String resolve(String voiceUrl) {
        return voiceUrl;
    }
}
