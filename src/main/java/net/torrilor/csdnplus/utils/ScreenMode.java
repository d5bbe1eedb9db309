package net.torrilor.csdnplus.utils;

/**
 * Orientation of the video players: portrait or landscape (full screen).
 */
public enum ScreenMode {
    Port,
    Lands
}
