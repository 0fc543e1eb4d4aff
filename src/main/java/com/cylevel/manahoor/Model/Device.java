package com.cylevel.manahoor.Model;

/**
 * Plain model for one row of the device table. The capitalised field names match the column names
 * the DAO reads and writes. A new device is active.
 */
public class Device {
    private int Id;
    private String DeviceNo;
    private boolean Active = true;

    public Device(int id, String deviceNo) {
        this.Id = id;
        this.DeviceNo = deviceNo;
    }

    public Device() {

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }
}
