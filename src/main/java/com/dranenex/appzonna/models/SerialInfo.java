/*
 * Gson model of a film or serial in detail; seasons is a count and rating a decimal number.
 */
package com.dranenex.appzonna.models;

/** A film or serial in detail; getLinkMp4 answers with url. */
public class SerialInfo {
    public String name_id;
    public String name_rus;
    public String description;
    public String cover;
    public String year;
    public String country;
    public double rating;
    public String mobi_link_id;
    public int seasons;
    public String url;
}
