/*
 * Serializable pair of an isVoice flag and the Audio it carries.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BlogVoiceBean implements Serializable{

    public boolean isVoice;
    public Audio data;


}
