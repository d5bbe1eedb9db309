/*
 * Serializable holder for a map of lesson keys to float values.
 */
package net.torrilor.csdnplus.module.videodownload.manager;

import java.io.Serializable;
import java.util.HashMap;

public class VideoSizeResponse implements Serializable {

    public HashMap<String, Float> lessonList;
}
