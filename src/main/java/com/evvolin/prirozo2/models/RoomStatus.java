/*
 * Holds one machine's room and device details as plain getters and setters. The countdown is kept
 * as an end moment on the elapsed-realtime clock, not as a stored duration. The time left
 * therefore shrinks by itself as that clock advances, and the ended state can come from the flag
 * or from the clock.
 */
package com.evvolin.prirozo2.models;

import android.os.SystemClock;

/** A machine of a room, as read from it when a cycle starts; my cycles list the running ones. */
public class RoomStatus {
    private String roomId;
    private String roomName;
    private String labelId;
    private String uln;
    private String deviceName;
    private String serialNumber;
    private String version;
    private String machineId;
    private String machine_manufacturer;
    private String machine_type;
    private boolean isDryer;
    /**
     * The stored flag only forces the ended state. isInHour() also reports true whenever the end
     * moment has passed, including for a fresh object whose endTime is still 0.
     */
    private boolean isInHour;
    private boolean isShowTopOffButton;
    /** When the cycle ends (SystemClock.elapsedRealtime()); the time left is worked out from it. */
    private long endTime;
    /** Until when add-time shows (millis); 0 for no limit. */
    private long lastShowTime;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public String getLabelId() { return labelId; }
    public void setLabelId(String labelId) { this.labelId = labelId; }
    public String getUln() { return uln; }
    public void setUln(String uln) { this.uln = uln; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getMachineId() { return machineId; }
    public void setMachineId(String machineId) { this.machineId = machineId; }
    public String getMachine_manufacturer() { return machine_manufacturer; }
    public void setMachine_manufacturer(String machine_manufacturer) { this.machine_manufacturer = machine_manufacturer; }
    public String getMachine_type() { return machine_type; }
    public void setMachine_type(String machine_type) { this.machine_type = machine_type; }
    public boolean isDryer() { return isDryer; }
    public void setDryer(boolean dryer) { isDryer = dryer; }
    /** True once the cycle has ended. */
    public boolean isInHour() { return isInHour || getRemainingTime() == 0; }
    /**
     * Setting false does not reopen a cycle whose time has run out, since isInHour() still sees
     * zero time left.
     */
    public void setInHour(boolean inHour) { isInHour = inHour; }
    public boolean isShowTopOffButton() { return isShowTopOffButton; }
    public void setShowTopOffButton(boolean show) { isShowTopOffButton = show; }
    /** Milliseconds left. */
    public long getRemainingTime() { return Math.max(0, endTime - SystemClock.elapsedRealtime()); }
    /**
     * Stores now plus the duration. Called with 90000 at elapsed time 1000000, endTime becomes
     * 1090000, and getRemainingTime reads 30000 when the clock is at 1060000. A negative duration
     * puts the end in the past, so it reads 0 at once.
     */
    public void setRemainingTime(long remainingTime) { endTime = SystemClock.elapsedRealtime() + remainingTime; }
    public long getLastShowTime() { return lastShowTime; }
    /**
     * Stored as given, with no conversion to the elapsed-realtime clock used by endTime.
     */
    public void setLastShowTime(long lastShowTime) { this.lastShowTime = lastShowTime; }
}
