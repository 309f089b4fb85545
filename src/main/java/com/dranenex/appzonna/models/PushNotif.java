/*
 * Gson reply for a notification; post is null when the reply has none.
 */
package com.dranenex.appzonna.models;

/** The news post that a notification names. */
public class PushNotif {
    public String status;
    public News post;
}
