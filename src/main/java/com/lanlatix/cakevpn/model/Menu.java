/*
 * Fields are set only in the constructor and read only through getters, so a row never changes
 * after it is made.
 */
package com.lanlatix.cakevpn.model;

/**
 * A side menu row: its title and icon resource.
 */
public class Menu {

    private String title;
    private int icon;

    public Menu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
