/*
 * Holds a position and a list of Audio; it has setters but no getters, so none of its own methods
 * read the fields back.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class AudioList implements Serializable {
    private int position;
    private List<Audio> audioList;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }
}
