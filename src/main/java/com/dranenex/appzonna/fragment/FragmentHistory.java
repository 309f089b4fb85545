/*
 * Same screen as the favourites, but it reads the HISTORY list from FilmStore.
 */
package com.dranenex.appzonna.fragment;

import com.dranenex.appzonna.utils.FilmStore;

/** Films and serials opened, kept on the device, newest first. */
public class FragmentHistory extends FragmentFavorite {

    @Override
    protected String key() {
        return FilmStore.HISTORY;
    }
}
