/*
 * Gson fills these fields from the comments reply, under the same key names.
 */
package com.dranenex.appzonna.models;

/** A comment on a news post. */
public class Comment {
    public String comment_id;
    public String user_id;
    public String name;
    public String content;
    public String date_time;
}
