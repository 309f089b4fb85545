/*
 * Gson fills these from the other-apps reply; the field names match the JSON keys.
 */
package com.dranenex.appzonna.models;

/** Another app of the maker, listed in the apps tab. */
public class AppModel {
    public boolean show;
    public String nameapp;
    public String iconapp;
    public String description;
    public String linkapp;
}
