/*
 * Holds one server, with every API field kept as a string and the flag as an int drawable resource
 * id. Getters exist for the location name, certificate, username, password and flag.
 * LocationAdapterTest shows that selecting a row saves exactly these values under the Code keys.
 */
package com.lanlatix.cakevpn.model;

/**
 * A VPN server from the API, with the flag resource chosen for its location.
 */
public class Server {

    private String id;
    private String hostname;
    private String ip;
    private String location_name;
    private String location_code;
    /**
     * Holds the configuration text. A selected row saves it under Code.ovpn_selected.
     */
    private String certificate;
    private String username;
    private String password;
    private String premium;
    /**
     * A drawable resource id, such as R.drawable.singapore in the tests. LocationAdapterTest
     * expects it to be saved as its decimal text under Code.flag_selected.
     */
    private int flag;

    public Server(String id, String hostname, String ip, String location_name, String location_code,
                  String certificate, String username, String password, String premium, int flag) {
        this.id = id;
        this.hostname = hostname;
        this.ip = ip;
        this.location_name = location_name;
        this.location_code = location_code;
        this.certificate = certificate;
        this.username = username;
        this.password = password;
        this.premium = premium;
        this.flag = flag;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getFlag() {
        return flag;
    }
}
