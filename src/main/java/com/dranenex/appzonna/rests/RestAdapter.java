/*
 * Builds a new Retrofit client for ApiInterface on every call, with Gson decoding the replies. The
 * two entry points differ only in base URL. The factory a caller uses therefore decides which
 * backend the same interface methods reach.
 */
package com.dranenex.appzonna.rests;

import com.dranenex.appzonna.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Creates ApiInterface through Retrofit for each backend, at the base URLs that Config holds. */
public class RestAdapter {

    /** News, comments, messages, apps and privacy policy (CACHE/AGENT calls). */
    public static ApiInterface createAPI() {
        return create(Config.API_URL);
    }

    /** Films and serials catalogue (A1/A2 calls). */
    public static ApiInterface createFilmsAPI() {
        return create(Config.FILMS_URL);
    }

    private static ApiInterface create(String baseUrl) {
        // Retrofit rejects a base URL that does not end in '/'; a new client is built on every
        // call, so nothing is shared between callers.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
