/*
 * One entry of a message thread as Gson reads it; the fields ending in _admin, along with
 * message_from_admin, hold the reply that goes with the user's message.
 */
package com.dranenex.appzonna.models;

/** A user's message with the admin's reply. */
public class Message {
    public String id;
    public String user_id;
    public String name;
    public String image;
    public String message;
    public String date_time;
    public String message_from_admin;
    public String name_admin;
    public String admin_pic;
    public String date_time_admin;
}
