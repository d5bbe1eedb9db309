package unnamed;

import net.torrilor.csdnplus.module.videodownload.constants.GlobalPlayerConfig;

/**
 * GlobalPlayerConfig under the name the offline lesson player uses, with the id of the video it
 * plays.
 */
public class PlayerConfig extends GlobalPlayerConfig {
    public static String videoId;
}
