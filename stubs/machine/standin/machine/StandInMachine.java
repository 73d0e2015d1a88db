/*
 * Stand-in for a laundry machine's Bluetooth reader (the real one is a device). It answers the
 * framed commands that com.prirozo.clothesline.services.BluetoothLeService writes to
 * characteristic FFE1 of service FFE0: VI (vendor check, gives the machine type), GP (price),
 * SE (start or add time, paid with the vend price), GV (room and label), GI (remaining
 * minutes, type, status) and CO (coin count). Frame: AA, two command letters, the length of the
 * rest (2 bytes), payload, 2-byte sum; each answer's payload starts with a status byte, 00 = ok.
 * wrap() puts it between a BluetoothGatt and the app's callback: what the app writes reaches
 * the machine, and its answers come back as characteristic notifications.
 */
package standin.machine;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StandInMachine {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte STATUS_OK = 0x00;
    public static final byte STATUS_WRONG_VENDOR = 0x01;
    public static final byte STATUS_PRICE_MISMATCH = 0x03;
    public static final byte STATUS_UNKNOWN_COMMAND = 0x05;

    /** 18 characters: 2-letter kind, 7-character location code (the location's ULN, as home matches it), 6 reserved, 3-digit label. */
    public final String name;
    public final String address;
    public final String labelId;
    public final String roomId;
    /** The vendor whose reader this is (the seed location's); VI must carry it, then "TTI" and 01. */
    public final String vendorId = "V1001";
    /** 0 dryer, 1 washer. */
    public final int machineType;
    /** Vend price in the smallest unit (cents), as GP gives it and SE must pay it. */
    public int price;
    /** False while no cycle is chosen on the machine's panel. */
    public boolean cycleChosen = true;
    public final int cycleMinutes;
    public int remainingMinutes;
    /** Each vend price paid with SE, in order: the pulses the machine was sent. */
    public final List<Integer> paid = new ArrayList<>();

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public StandInMachine(String src, String labelId, String roomId, int machineType, int price, int cycleMinutes, String address) {
        String code = (src + "0000000").substring(0, 7);
        this.name = "Nn" + code + "000000" + labelId;
        this.address = address;
        this.labelId = labelId;
        this.roomId = roomId;
        this.machineType = machineType;
        this.price = price;
        this.cycleMinutes = cycleMinutes;
    }

    /** The GATT service the app looks for. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(characteristic);
        return service;
    }

    /** A callback that hands the app's writes to this machine and its answers back to app. */
    public BluetoothGattCallback wrap(final BluetoothGattCallback app) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
                final byte[] reply = receive(characteristic.getValue());
                app.onCharacteristicWrite(gatt, characteristic, status);
                if (reply != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            characteristic.setValue(reply);
                            app.onCharacteristicChanged(gatt, characteristic);
                        }
                    });
                }
            }
        };
    }

    /** Takes one written chunk; gives the answer once a whole frame has come. */
    public synchronized byte[] receive(byte[] chunk) {
        pending.write(chunk, 0, chunk.length);
        byte[] buf = pending.toByteArray();
        if (buf.length < 5 || buf.length < 5 + (((buf[3] & 0xFF) << 8) | (buf[4] & 0xFF))) {
            return null;
        }
        pending.reset();
        return answer(buf);
    }

    private byte[] answer(byte[] f) {
        int len = ((f[3] & 0xFF) << 8) | (f[4] & 0xFF);
        String cmd = "" + (char) f[1] + (char) f[2];
        byte[] payload = new byte[Math.max(0, len - 2)];
        System.arraycopy(f, 5, payload, 0, payload.length);
        switch (cmd) {
            case "VI":
                return new String(payload).equals(vendorId + "TTI\u0001") ? frame(cmd, STATUS_OK, 0, 0, 0, machineType) : frame(cmd, STATUS_WRONG_VENDOR);
            case "GP":
                // flags: 0x04 = start button enabled; 0x02 with price FF FF = cycle not chosen yet, ask again
                return cycleChosen ? frame(cmd, STATUS_OK, price >> 8, price, 0x04) : frame(cmd, STATUS_OK, 0xFF, 0xFF, 0x06);
            case "SE": {
                int pay = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 0;
                // A pulses machine (type 7) takes any whole number of pulses, one cycle each.
                int pulses = machineType == 7 && price > 0 ? pay / price : 1;
                if (pay != price * pulses || pulses < 1) {
                    return frame(cmd, STATUS_PRICE_MISMATCH, price >> 8, price);
                }
                paid.add(pay);
                remainingMinutes += cycleMinutes * pulses;
                return frame(cmd, STATUS_OK, price >> 8, price);
            }
            case "GV": {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(STATUS_OK);
                out.write(2);
                out.write(2);
                out.write(roomId.length());
                out.write(roomId.getBytes(), 0, roomId.length());
                out.write(4);
                out.write(labelId.length());
                out.write(labelId.getBytes(), 0, labelId.length());
                return frameOf(cmd, out.toByteArray());
            }
            case "GI": {
                int what = payload.length > 0 ? payload[0] : 0;
                int value = what == 0 ? remainingMinutes : what == 1 ? machineType : (remainingMinutes > 0 ? 1 : 0);
                return frame(cmd, STATUS_OK, what, value);
            }
            case "CO": // the coins taken since the last count: none, the app pays
                return frame(cmd, STATUS_OK, 0, 0);
            default:
                return frame(cmd, STATUS_UNKNOWN_COMMAND);
        }
    }

    private static byte[] frame(String cmd, int... data) {
        byte[] payload = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            payload[i] = (byte) data[i];
        }
        return frameOf(cmd, payload);
    }

    private static byte[] frameOf(String cmd, byte[] payload) {
        int n = payload.length;
        byte[] out = new byte[5 + n + 2];
        out[0] = (byte) 0xAA;
        out[1] = (byte) cmd.charAt(0);
        out[2] = (byte) cmd.charAt(1);
        out[3] = (byte) ((n + 2) >> 8);
        out[4] = (byte) (n + 2);
        System.arraycopy(payload, 0, out, 5, n);
        int sum = 0;
        for (int i = 0; i < 5 + n; i++) {
            sum += out[i] & 0xFF;
        }
        out[5 + n] = (byte) (sum >> 8);
        out[6 + n] = (byte) sum;
        return out;
    }
}
