/*
 * Receives each result of a Bluetooth LE scan and passes the device and its signal strength to
 * handleDeviceFound on the main thread, inside a coroutine tied to the activity's lifecycle.
 */
package app.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.lordatec.torqapp.ui.activity.ToolScanA;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    public final ToolScanA activity;

    public BleScanCallback(ToolScanA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        /** The [ToolScanA] instance that receives the scan result. */
        ToolScanA activity = this.activity;
        activity.log("`onScanResult():` Scan Result retrieved!");
        // Hands the found device to a coroutine on the activity's lifecycle scope.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(activity),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    // Only device and rssi reach the handler; scanRecord is dropped. Because the
                    // lifecycle scope is cancelled when the activity is destroyed, a result
                    // arriving after that is not handled.
                    DeviceFoundHandlerKt.handleDeviceFound(activity, device, rssi);
                    return Unit.INSTANCE;
                });
    }
}
