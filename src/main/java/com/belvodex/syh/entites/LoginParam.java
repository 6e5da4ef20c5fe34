/*
 * Bundles an open id, a flag, a device id, latitude and longitude, and province, city and dName
 * strings, all kept as given. It implements Serializable and declares no serialVersionUID, so
 * Java's default serialization computes the id from the class shape, and that id changes when
 * fields are added or removed.
 */
package com.belvodex.syh.entites;

import java.io.Serializable;

public class LoginParam implements Serializable {
    private String openId;
    /**
     * A free-form string; nothing in this class limits which values it may hold.
     */
    private String flag;
    private String deviceId;
    /**
     * Coordinates are kept as strings, so no number parsing or range check happens here.
     */
    private String latitude;
    private String longitude;
    private String provinceName;
    private String cityName;
    private String dName;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The accessor names keep the field's lowercase d after get and set, matching dName as
     * written.
     */
    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

}
