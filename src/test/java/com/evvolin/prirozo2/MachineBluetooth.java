/*
 * Makes a StandInMachine findable and connectable on Robolectric's Bluetooth. bluetoothOn grants
 * the scan, connect and fine-location permissions and sets the shadow default adapter's enabled
 * state. place turns the adapter on, names the remote device at the machine's address, hooks its
 * GATT connection and adds a scan result so that a low-energy scan reports the device.
 */
package com.evvolin.prirozo2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import standin.machine.StandInMachine;

/** Puts a stand-in machine on Robolectric's Bluetooth: in range (scan result) and answering. */
final class MachineBluetooth {
    private MachineBluetooth() {
    }

    static void bluetoothOn(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted whether on is true or false, so a test that turns Bluetooth
        // off differs only in the adapter's state.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    static void place(StandInMachine machine) {
        bluetoothOn(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(machine.address);
        shadowOf(device).setName(machine.name);
        // Runs when the app opens a GATT connection to this device. The connection gets the
        // machine's service, notifications on its characteristic, and a callback that is
        // machine.wrap of the app's own.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            BluetoothGattService service = machine.service();
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(service.getCharacteristic(StandInMachine.CHARACTERISTIC_UUID));
            shadowGatt.setGattCallback(machine.wrap(shadowGatt.getGattCallback()));
            // Posted to the main looper rather than called here, so the app hears of the
            // connection only when the looper next runs, after the interceptor returns.
            new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(machine.address));
        });
        // The result carries no advertised record, a signal of -50 and a timestamp of 0.
        ScanRecord record = null;
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0L));
    }
}
