/*
 * Turns the phone speaker off while a headset is attached and back on otherwise. It reads the
 * state extra from Bluetooth headset connection broadcasts and wired-headset plug broadcasts. It
 * must be registered for those two actions to receive anything.
 */
package net.torrilor.csdnplus.module.live.common.owt.utils.linkaudio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 蓝牙耳机广播监听 /有线耳机 广播
 */
public class BluetoothHeadsetReceiver extends BroadcastReceiver {

    /**
     * Fetched again on every matching broadcast, so it stays null until the first one arrives.
     */
    public AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            // An unknown or missing state falls to -1, matches no branch and leaves the speaker
            // untouched.
            if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothHeadset.STATE_CONNECTING) {
                    // 等待连接
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // 已连接，修改音频模式
                    if (device == null)
                        return;

                    // Reached only when the broadcast names a device; a connected state without
                    // one changes nothing.
                    audioManager.setSpeakerphoneOn(false);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 连接断开，开启扬声器
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTING) {
                    // 正在断开，开启扬声器
                    audioManager.setSpeakerphoneOn(true);
                }
            }
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A missing state extra reads as 0 and counts as an unplug, so the speaker turns
                // on.
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    //有线耳机 拔出
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    //有线耳机 插入
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
    }
}
