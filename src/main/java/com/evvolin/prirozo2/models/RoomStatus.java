package com.evvolin.prirozo2.models;

/** A machine cycle of the user (Gson-stored in the cycle list): where it runs, its reader, the time left in ms. */
public class RoomStatus {
    private String uln;
    private String roomId;
    private String labelId;
    private String roomName;
    private String deviceName;
    private String serialNumber;
    private String version;
    private String machineId;
    private String machine_manufacturer;
    private String machine_type;
    private boolean dryer;
    private boolean inHour;
    private long remainingTime;
    private boolean showTopOffButton;
    private long lastShowTime;

    public String getUln() {
        return uln;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersion() {
        return version;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMachine_manufacturer() {
        return machine_manufacturer;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public boolean isDryer() {
        return dryer;
    }

    public boolean isInHour() {
        return inHour;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public boolean isShowTopOffButton() {
        return showTopOffButton;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

}
