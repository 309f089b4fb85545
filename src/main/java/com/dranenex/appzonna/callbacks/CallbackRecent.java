/*
 * A page of recent news posts, with count and pages as the backend sends them.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.News;
import java.util.ArrayList;
import java.util.List;

public class CallbackRecent {
    public String status = "";
    public int count;
    public int pages;
    public List<News> posts = new ArrayList<>();
}
