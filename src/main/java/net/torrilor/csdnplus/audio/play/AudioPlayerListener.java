package net.torrilor.csdnplus.audio.play;

public interface AudioPlayerListener {
}
