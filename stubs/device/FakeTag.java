package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a position tag or a step/sleep wristband in range of the phone (the real devices cannot be had
 * here). It runs on Robolectric's Bluetooth shadows: it switches the adapter on, advertises (its name, the 16-bit
 * service UUID 0xFCCD with its address bytes, and its key in the manufacturer data), and when the app connects it
 * offers the GATT service 1236fccd-... with the write characteristic ...fcce... and the notify characteristic
 * ...fccf... (+ CCCD). It answers each request frame written to it ({@code 0x55, cmd, lenHi, lenLo, payload, 1
 * trailing byte}) from its own state with a {@code cmd|0x80} reply, sent as notifications of at most MTU-3 bytes.
 * All GATT callbacks reach the app through the main looper, as they would from the Bluetooth stack's thread.
 * <pre>
 * FakeTag tag = FakeTag.install("C1:22:33:44:55:66", "Tag-01");   // in range, advertising
 * tag.getReceivedFrames();                                          // what the app wrote
 * </pre>
 */
public class FakeTag {

    private static final UUID SERVICE_UUID = UUID.fromString("1236fccd-d966-1222-8333-bef9c223df6a");
    private static final UUID WRITE_UUID = UUID.fromString("1236fcce-d966-1222-8333-bef9c223df6a");
    private static final UUID NOTIFY_UUID = UUID.fromString("1236fccf-d966-1222-8333-bef9c223df6a");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Days of step and sleep history the device keeps: today and the five before. */
    public static final int HISTORY_DAYS = 6;

    private final String mac;
    private final String name;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> publicKeys = new ArrayList<>();
    private final List<byte[]> receivedFrames = new ArrayList<>();
    private final byte[] key;
    private int loginStatus = 0x02;
    private boolean bound;
    private int battery = 80;
    private boolean answering = true;
    private Calendar clock;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notificationsEnabled;
    private int mtu = 23;

    private FakeTag(String mac, String name) {
        this.mac = mac;
        this.name = name;
        this.key = keyFor(mac);
        publicKeys.add(key);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** Puts a tag or wristband with this address (upper case) and name in range, advertising; its key is set. */
    public static FakeTag install(String mac, String name) {
        switchAdapterOn();
        FakeTag tag = new FakeTag(mac, name);
        advertise(tag.device, tag.advert());
        return tag;
    }

    /** Puts a Bluetooth device in range that is no tag: it advertises only its name, without the 0xFCCD service. */
    public static void installOtherDevice(String mac, String name) {
        switchAdapterOn();
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(other).setName(name);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[62];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (nameBytes.length + 1);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        advertise(other, record);
    }

    private static void switchAdapterOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void advertise(BluetoothDevice device, byte[] record) {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // later scans get the advert when they start, a running scan gets it now
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Forgets its keys: it answers the public-key request with none until a key is written (frame 0x08). */
    public FakeTag withoutKeys() {
        publicKeys.clear();
        return this;
    }

    /** The login reply's status byte (0x02 by default: a wristband's "start sync"; a tag's bits for the bind flow). */
    public FakeTag setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    public FakeTag setBattery(int battery) {
        this.battery = battery;
        return this;
    }

    /** With false it takes the requests but sends no reply (a lost reply). */
    public FakeTag setAnswering(boolean answering) {
        this.answering = answering;
        return this;
    }

    /** Its own 28-byte key: the address bytes, then 22 bytes of its own. */
    public byte[] getKey() {
        return key.clone();
    }

    /** The keys it answers the public-key request with (the written one after a 0x08 frame). */
    public List<byte[]> getPublicKeys() {
        return publicKeys;
    }

    /** Every request frame the app wrote to it, in order. */
    public List<byte[]> getReceivedFrames() {
        return receivedFrames;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The time the app set with the time-sync frame, or null. */
    public Calendar getClock() {
        return clock;
    }

    /** The step records of a day it keeps: 24 hourly {steps, calories, distance}; none for other days. */
    public int[][] getStepRecords(int year, int month, int day) {
        int age = daysAgo(year, month, day);
        int[][] records = new int[age < 0 ? 0 : 24][];
        for (int hour = 0; hour < records.length; hour++) {
            int steps = hour < 7 || hour > 21 ? 0 : 100 + (hour * 37 + age * 53) % 400;
            records[hour] = new int[]{steps, steps / 25, steps * 7 / 10};
        }
        return records;
    }

    /** The sleep samples of the night starting on that day: {type (0 awake, 1 light, 2 deep), minute of day}. */
    public int[][] getSleepRecords(int year, int month, int day) {
        int age = daysAgo(year, month, day);
        if (age < 0) {
            return new int[0][];
        }
        int[] types = {1, 2, 1, 2, 1, 0};
        int[] lengths = {40 + age * 5, 90, 70, 100 - age * 3, 120, 0};
        int[][] samples = new int[types.length][];
        int minute = 22 * 60 + age * 7;
        for (int i = 0; i < types.length; i++) {
            samples[i] = new int[]{types[i], minute % 1440};
            minute += lengths[i];
        }
        return samples;
    }

    /** Today's totals: {steps, distance, calories}, summed from today's records. */
    public int[] getTotals() {
        Calendar today = Calendar.getInstance();
        int[] totals = new int[3];
        for (int[] record : getStepRecords(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))) {
            totals[0] += record[0];
            totals[1] += record[2];
            totals[2] += record[1];
        }
        return totals;
    }

    /** Days between that date and today (0 today), or -1 when it keeps no history for it. */
    private static int daysAgo(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        for (int age = 0; age < HISTORY_DAYS; age++) {
            if (date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) + 1 == month && date.get(Calendar.DAY_OF_MONTH) == day) {
                return age;
            }
            date.add(Calendar.DAY_OF_MONTH, -1);
        }
        return -1;
    }

    private static byte[] keyFor(String mac) {
        byte[] key = new byte[28];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            key[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(mac.getBytes(StandardCharsets.US_ASCII));
            System.arraycopy(digest, 0, key, 6, 22);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return key;
    }

    /**
     * Flags; manufacturer data (company id, 3 bytes, key[6..28), the two top address bits); the 16-bit service
     * UUID list 0xFCCD followed by the address bytes in little-endian pairs; the name; zero padding to 62 bytes.
     */
    private byte[] advert() {
        byte[] record = new byte[62];
        int i = 0;
        record[i++] = 2;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = 30;
        record[i++] = (byte) 0xFF;
        record[i++] = 0x59;
        record[i++] = 0x00;
        i += 3;
        System.arraycopy(key, 6, record, i, 22);
        i += 22;
        record[i++] = (byte) ((key[0] >> 6) & 3);
        record[i++] = (byte) battery;
        record[i++] = 9;
        record[i++] = 0x03;
        record[i++] = (byte) 0xCD;
        record[i++] = (byte) 0xFC;
        record[i++] = key[1];
        record[i++] = (byte) (key[0] & 0x3F);
        record[i++] = key[3];
        record[i++] = key[2];
        record[i++] = key[5];
        record[i++] = key[4];
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        record[i++] = (byte) (nameBytes.length + 1);
        record[i++] = 0x09;
        System.arraycopy(nameBytes, 0, record, i, nameBytes.length);
        return record;
    }

    // ---------------------------------------------------------------- GATT

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        notificationsEnabled = false;
        mtu = 23;
        main.post(() -> shadow.notifyConnection(mac));
    }

    /** Sits between the shadow gatt and the app's callback: sees what the app does, and delivers asynchronously. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mtu = newMtu;
            main.post(() -> app.onMtuChanged(g, newMtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue();
            notificationsEnabled = value != null && value.length > 0 && (value[0] & 1) != 0;
            main.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            main.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            main.post(() -> onRequest(frame));
        }
    }

    // ---------------------------------------------------------------- protocol

    private void onRequest(byte[] frame) {
        receivedFrames.add(frame);
        if (frame.length < 5 || (frame[0] & 0xFF) != 0x55) {
            return;
        }
        int cmd = frame[1] & 0xFF;
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        byte[] payload = Arrays.copyOfRange(frame, 4, Math.min(frame.length, 4 + length));
        byte[] reply = answer(cmd, payload);
        if (reply != null && answering) {
            send(frame(cmd | 0x80, reply));
        }
    }

    /** The reply payload to a request, from its own state; null for a command it does not know. */
    private byte[] answer(int cmd, byte[] payload) {
        switch (cmd) {
            case 0x01: // login
                return new byte[]{(byte) loginStatus};
            case 0x03: // public keys
                byte[] keys = new byte[28 * publicKeys.size()];
                for (int i = 0; i < publicKeys.size(); i++) {
                    System.arraycopy(publicKeys.get(i), 0, keys, 28 * i, 28);
                }
                return keys;
            case 0x04: // bind: no payload or 1 = bound, 0 = the server refused
                bound = payload.length == 0 || payload[0] == 1;
                return new byte[]{(byte) (bound ? 1 : 0)};
            case 0x05: // bind state
                return new byte[]{(byte) (bound ? 1 : 0)};
            case 0x08: // write key
                if (payload.length != 28) {
                    return new byte[]{0};
                }
                publicKeys.clear();
                publicKeys.add(payload);
                return new byte[]{1};
            case 0x0B: // time sync: year-2000, month, day, hour, minute, second
                if (payload.length >= 6) {
                    clock = Calendar.getInstance();
                    clock.set(2000 + payload[0], payload[1] - 1, payload[2], payload[3], payload[4], payload[5]);
                }
                return new byte[]{1};
            case 0x0C: // battery
                return new byte[]{(byte) battery};
            case 0x0D: // totals: steps, distance, calories, 4 bytes each, big endian
                int[] totals = getTotals();
                byte[] out = new byte[12];
                for (int i = 0; i < 3; i++) {
                    out[4 * i] = (byte) (totals[i] >> 24);
                    out[4 * i + 1] = (byte) (totals[i] >> 16);
                    out[4 * i + 2] = (byte) (totals[i] >> 8);
                    out[4 * i + 3] = (byte) totals[i];
                }
                return out;
            case 0x0E: // step history of a day: the date, the first hour, then {steps, calories, distance} u16 each
                if (payload.length < 3) {
                    return null;
                }
                int[][] steps = getStepRecords(2000 + payload[0], payload[1], payload[2]);
                byte[] stepOut = new byte[4 + 6 * steps.length];
                System.arraycopy(payload, 0, stepOut, 0, 3);
                for (int i = 0; i < steps.length; i++) {
                    for (int j = 0; j < 3; j++) {
                        stepOut[4 + 6 * i + 2 * j] = (byte) (steps[i][j] >> 8);
                        stepOut[5 + 6 * i + 2 * j] = (byte) steps[i][j];
                    }
                }
                return stepOut;
            case 0x0F: // sleep history of a day: the date, then {type, minute of day u16}
                if (payload.length < 3) {
                    return null;
                }
                int[][] sleep = getSleepRecords(2000 + payload[0], payload[1], payload[2]);
                byte[] sleepOut = new byte[3 + 3 * sleep.length];
                System.arraycopy(payload, 0, sleepOut, 0, 3);
                for (int i = 0; i < sleep.length; i++) {
                    sleepOut[3 + 3 * i] = (byte) sleep[i][0];
                    sleepOut[4 + 3 * i] = (byte) (sleep[i][1] >> 8);
                    sleepOut[5 + 3 * i] = (byte) sleep[i][1];
                }
                return sleepOut;
            default:
                return null;
        }
    }

    private static byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = 0x55;
        frame[1] = (byte) cmd;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /**
     * Notifies the frame in chunks of at most MTU-3 bytes, none shorter than 3 bytes; also any other packet, as a
     * device may send one that is no frame.
     */
    public void send(byte[] frame) {
        if (!notificationsEnabled || !isConnected()) {
            return;
        }
        int size = mtu - 3;
        int position = 0;
        while (position < frame.length) {
            int count = Math.min(size, frame.length - position);
            int rest = frame.length - position - count;
            if (rest > 0 && rest < 3) {
                count -= 3 - rest;
            }
            byte[] chunk = Arrays.copyOfRange(frame, position, position + count);
            position += count;
            BluetoothGatt g = gatt;
            main.post(() -> {
                notifyCharacteristic.setValue(chunk);
                app.onCharacteristicChanged(g, notifyCharacteristic, chunk);
            });
        }
    }
}
