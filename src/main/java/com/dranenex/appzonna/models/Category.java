/*
 * Gson fills these under the JSON key names of the category reply.
 */
package com.dranenex.appzonna.models;

/** A news category. */
public class Category {
    public long cid;
    public String category_name;
    public int post_count;
}
