/*
 * Switches the audio setup for linked voice. enableLinkAudio saves the current mode, sets normal
 * mode, sends sound to the speaker unless a headset or Bluetooth output is present, and starts
 * LinkAudioService. disableLinkAudio restores the saved mode and stops that service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import net.torrilor.csdnplus.module.live.common.owt.utils.linkaudio.LinkAudioService;

public class AudioRouteController {

  public Activity activity;
  public AudioManager audioManager;
  // 上一次切换链接语音前的通话模式
  public int savedMode = AudioManager.MODE_NORMAL;

  public AudioRouteController(Activity context) {
    this.activity = context;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  // 是否已经插了耳机或已经与蓝牙设备连接
  public final boolean hasWiredOrBluetoothOutput() {
		// Returns true at the first output of the four listed wired or Bluetooth types; with none
		// of them present, sound goes to the speaker.
		AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
		for (AudioDeviceInfo deviceInfo : devices) {
			int type = deviceInfo.getType();
			if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
				|| type == AudioDeviceInfo.TYPE_WIRED_HEADSET
				|| type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
				|| type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
        return true;
      }
    }
    return false;
  }

  public void enableLinkAudio() {
    if (audioManager == null) return;

    // Saved before the mode changes so disableLinkAudio can restore it; if disable runs without a
    // prior enable, MODE_NORMAL is restored.
    savedMode = audioManager.getMode();
    audioManager.setMode(AudioManager.MODE_NORMAL);

    if (hasWiredOrBluetoothOutput()) {
      audioManager.setSpeakerphoneOn(false);
    } else {
      audioManager.setSpeakerphoneOn(true);
    }

    Intent intent = new Intent(activity, LinkAudioService.class);
    activity.startService(intent);
	}

  public void disableLinkAudio() {
    if (audioManager == null) return;

    audioManager.setMode(savedMode);

    Intent intent = new Intent(activity, LinkAudioService.class);
    activity.stopService(intent);
  }
}
