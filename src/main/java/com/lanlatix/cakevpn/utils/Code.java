/*
 * Key names shared by the code that writes each preference and the code that reads it, so both
 * sides use the same string.
 */
package com.lanlatix.cakevpn.utils;

/**
 * Keys of the default SharedPreferences.
 */
public class Code {
    /**
     * The key PreferencesHelper.saveAccessToken writes.
     */
    public static final String token = "ACCESS_TOKEN";
    public static final String country_selected = "country_selected";
    public static final String flag_selected = "flag_selected";
    public static final String ovpn_selected = "ovpn_selected";
    public static final String ovpnUserName_selected = "ovpnUserName_selected";
    public static final String ovpnUserPassword_selected = "ovpnUserPassword_selected";
    /**
     * Holds text such as ACTIVE or NOT ACTIVE. LocationAdapterTest expects row taps to save a
     * server only while the status is ACTIVE.
     */
    public static final String subscription_status = "subscription_status";
    /**
     * Holds a date as text. MainActivityTest expects a past date to switch the status to NOT
     * ACTIVE at start.
     */
    public static final String expires_in = "expires_in";
}
