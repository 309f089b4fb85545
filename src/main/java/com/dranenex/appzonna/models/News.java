/*
 * Gson fills these from the news replies; nid is the post's numeric id.
 */
package com.dranenex.appzonna.models;

/** A news post. */
public class News {
    public long nid;
    public String news_title;
    public String news_description;
    public String news_image;
    public String news_date;
    public String category_name;
}
