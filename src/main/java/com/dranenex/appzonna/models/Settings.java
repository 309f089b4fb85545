/*
 * Gson reply holding the status and the privacy policy text.
 */
package com.dranenex.appzonna.models;

/** The backend's settings: the privacy policy. */
public class Settings {
    public String status;
    public String privacy_policy;
}
