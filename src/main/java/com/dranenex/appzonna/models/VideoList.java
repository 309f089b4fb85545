/*
 * Gson model of one page; items default to empty, so a reply without the key looks like the end to
 * VideoGrid.
 */
package com.dranenex.appzonna.models;

import java.util.ArrayList;
import java.util.List;

/** A page of films or serials. */
public class VideoList {
    public List<VideoShortModel> items = new ArrayList<>();
}
