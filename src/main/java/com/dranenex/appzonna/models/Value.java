/*
 * Gson reply to a write call: a status and a message.
 */
package com.dranenex.appzonna.models;

/** The backend's answer to a post, update or delete. */
public class Value {
    public String status;
    public String message;
}
