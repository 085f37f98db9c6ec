/*
 * Records Bluetooth on/off changes. Each broadcast reads the default adapter's state, stores it in
 * the shared preferences as the string "true" or "false" and logs it. A static flag makes a call
 * that arrives while another is in progress return at once.
 */
package zenrelor.aura.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hn.AppLogger;

import in.SdkPreferences;

public class BluetoothStateChangeReceiver extends BroadcastReceiver {
    Context context;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so every instance of this receiver in the process shares it. It is true from the
     * check until the inner work ends.
     */
    public static Boolean isProcessing=false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (isProcessing) {
                return;
            }
            isProcessing = true;

            this.context = context;
            // The inner catch swallows failures, such as a device with no adapter where
            // getDefaultAdapter returns null. Because of that, the flag below is still cleared.
            try {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean currentBluetoothStatus = bluetoothAdapter.isEnabled();
                if (AppLogger.prefs == null) {
                    AppLogger.prefs = new SdkPreferences(this.context, false);
                }
                AppLogger.prefs.setBluetoothState(String.valueOf(currentBluetoothStatus));
                AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Bluetooth State Change ", "Bluetooth state changed to "+String.valueOf(currentBluetoothStatus), this.context);

            } catch (Exception ee) {
            }


            isProcessing= false;
        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Bluetooth State Change ", "Bluetooth State Change Gate Problem", context);
        }
    }
}
