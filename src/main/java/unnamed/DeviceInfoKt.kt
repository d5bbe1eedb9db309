/*
 * Reads device state on each access: free external storage bytes, charge details from a battery
 * status Intent, the runtime's maximum heap and whether external storage is mounted. hasSpaceFor
 * builds on availableStorage.
 */
package unnamed

import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs

val availableStorage: Long
    get() {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Free bytes are block size times available blocks, for example 4096 × 1000 = 4,096,000,
        // with both widened to Long before multiplying.
        return stat.blockSize.toLong() * stat.availableBlocks.toLong()
    }

fun batteryInfo(batteryIntent: Intent): String {
    val status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

    val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
    val usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB
    val acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC

    val batteryPct = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
    return "Battery Info: isCharging=$isCharging usbCharge=$usbCharge  acCharge=$acCharge  batteryPct=$batteryPct"
}

fun batteryPercent(batteryIntent: Intent): Float {
    // A level of 50 over a scale of 100 gives 0.5, a fraction rather than a percent.
    return batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
}

val isMemoryAvailable: Boolean
    get() {
        val freeMemory = Runtime.getRuntime().maxMemory()
        return freeMemory > 48 * 1024 * 1024
    }

fun hasSpaceFor(needSize: Long): Boolean {
    // Needs free storage above three times the request, so a 10 MB request needs more than 30 MB
    // free.
    return (availableStorage > needSize * 3)
}

val isExternalStorageUnmounted: Boolean
    get() = Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
