/*
 * The same paged grid as the films, with each page requested from the serials list instead.
 */
package com.dranenex.appzonna.fragment;

import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.rests.ApiInterface;

import retrofit2.Call;

/** The grid of serials, page after page. */
public class FragmentVideoSerials extends FragmentVideoFilms {

    @Override
    public Call<VideoList> load(ApiInterface api, int page) {
        return api.getLoadSerial(page);
    }
}
