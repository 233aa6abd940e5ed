/*
 * A mutable bean: the default constructor leaves it empty and each field is set on its own, as
 * PreferencesHelperTest does before setUsedVoucher. isComplete lets a reader tell a whole voucher
 * from one with a text field missing. Dates stay as text, and nothing here parses them.
 */
package com.lanlatix.cakevpn.model;

/**
 * A voucher as PreferencesHelper stores it.
 */
public class Voucher {

    private int id;
    private String code;
    private String userID;
    private String deviceID;
    private String create_date;
    private String expire_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    /**
     * True when every text field is set.
     */
    public boolean isComplete() {
        // id is not checked because an int starts at 0, never null. A voucher with every text
        // field set except expire_date gives false.
        return code != null && userID != null && deviceID != null && create_date != null
                && expire_date != null;
    }
}
