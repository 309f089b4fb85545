/*
 * An immutable settings row: an icon resource id and a label, set in the constructor and only read
 * back through the getters.
 */
package com.dranenex.appzonna.models;

/** A row of the settings screen: its icon and name. */
public class SettingsModel {

    private int iconapp;
    private String nameapp;

    public SettingsModel(int iconapp, String nameapp) {
        this.iconapp = iconapp;
        this.nameapp = nameapp;
    }

    public int getIconapp() {
        return iconapp;
    }

    public String getNameapp() {
        return nameapp;
    }
}
