/*
 * An immutable drawer entry: the constructor sets the values once and the getters read them back.
 * AdapterNav shows the icon and title; id is not used there.
 */
package com.dranenex.appzonna.models;

/** A drawer item: what it opens (id), its icon and its title. */
public class Nav {

    private int id;
    private int icon;
    private String title;

    public Nav(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
