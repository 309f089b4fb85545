/*
 * Gson reply carrying one news post; post stays null when the reply has none.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.News;

public class CallbackNewsDetail {
    public String status = "";
    public News post;
}
