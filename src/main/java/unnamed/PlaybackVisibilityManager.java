package unnamed;

import android.content.Context;

import net.torrilor.csdnplus.bean.KaitanData;

/**
 * State of the voice room ("kaitan") the user is in: the room, the user's role in it, the
 * microphone, whether the room's floating window is showing (the room minimized) and whether the
 * app is in the foreground. The voice engine itself is not part of this build: entering, leaving
 * and the microphone only change this state.
 */
public class PlaybackVisibilityManager {

    private static PlaybackVisibilityManager instance;

    private KaitanData roomData;
    private boolean micOpen;
    private boolean floatShowing;
    private boolean foreground;

    public static synchronized PlaybackVisibilityManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlaybackVisibilityManager();
        }
        return instance;
    }

    public void enterRoom(String roomId) {
        if (roomData == null || !roomId.equals(roomData.roomId)) {
            roomData = new KaitanData(roomId, null, "audience");
        }
    }

    public void leaveRoom() {
        roomData = null;
        micOpen = false;
        floatShowing = false;
    }

    public KaitanData getRoomData() {
        return roomData;
    }

    public String getRole() {
        return roomData == null ? "" : roomData.role;
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    public void openMic(Runnable onOpened) {
        micOpen = true;
        if (onOpened != null) {
            onOpened.run();
        }
    }

    public void closeMic() {
        micOpen = false;
    }

    public boolean isFloatShowing() {
        return floatShowing;
    }

    public boolean isMinimized() {
        return floatShowing;
    }

    public void setFloatShowing(boolean floatShowing) {
        this.floatShowing = floatShowing;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
