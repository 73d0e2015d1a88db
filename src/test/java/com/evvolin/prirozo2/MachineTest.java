package com.evvolin.prirozo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirozo.clothesline.services.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.machine.StandInMachine;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MachineTest {
    private final List<String> actions = new ArrayList<>();
    private final List<String> data = new ArrayList<>();

    private BluetoothLeService connectedService(Activity activity, StandInMachine machine) {
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
                if (intent.hasExtra(BluetoothLeService.EXTRA_DATA)) {
                    data.add(intent.getStringExtra(BluetoothLeService.EXTRA_DATA));
                }
            }
        }, BluetoothLeService.makeGattUpdateIntentFilter());
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        assertTrue(service.initialize(activity));
        assertTrue(service.turnOnBluetooth(activity, 1));
        service.startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (machine.name.equals(result.getDevice().getName())) {
                    service.stopScan(this, null);
                    service.connect(result.getDevice().getAddress());
                }
            }
        }, null);
        ShadowLooper.idleMainLooper();
        return service;
    }

    private static byte[] reply(String hex) {
        return BluetoothLeService.hexToBytes(hex);
    }

    /** Scan, connect, read the price, pay it: the machine gets its pulses and starts. */
    @Test
    public void startPaysTheMachineItsPrice() {
        StandInMachine machine = new StandInMachine("ABC1234", "042", "7", 1, 350, 30, "00:11:22:33:44:55");
        MachineBluetooth.place(machine);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothLeService service = connectedService(activity, machine);
        assertTrue(actions.contains(BluetoothLeService.ACTION_GATT_CONNECTED));
        assertTrue(actions.contains(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));

        assertTrue(service.sendData(null, "GP"));
        ShadowLooper.idleMainLooper();
        byte[] gp = reply(data.get(data.size() - 1));
        assertEquals(gp.length - 5, ((gp[3] & 0xFF) << 8) | (gp[4] & 0xFF));
        assertEquals(350, ((gp[6] & 0xFF) << 8) | (gp[7] & 0xFF));

        assertTrue(service.sendData(Arrays.copyOfRange(gp, 6, 8), "SE"));
        service.sendData(new byte[]{0x00}, "GI");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(350), machine.paid);
        assertEquals(30, reply(data.get(data.size() - 1))[7]);

        service.disconnect();
        ShadowLooper.idleMainLooper();
        assertTrue(actions.contains(BluetoothLeService.ACTION_GATT_DISCONNECTED));
        assertFalse(service.sendData(null, "GP"));
    }

    @Test
    public void bluetoothOffAsksTheUserToTurnItOn() {
        MachineBluetooth.bluetoothOn(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        service.initialize(activity);
        assertFalse(service.turnOnBluetooth(activity, 2));
        Intent asked = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
    }
}
