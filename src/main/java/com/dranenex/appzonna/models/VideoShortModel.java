/*
 * Serializable, so it can go into an Intent or Bundle extra; FilmStore also stores these as Gson
 * JSON and matches them by name_id.
 */
package com.dranenex.appzonna.models;

import java.io.Serializable;

/** A film or serial in a list. */
public class VideoShortModel implements Serializable {
    public String name_id;
    public String name_rus;
    public String cover;
    public String year;
    public boolean serial;
}
