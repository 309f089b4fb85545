/*
 * Static helpers that format durations, parse the backend's date strings and split "slug|title"
 * resource items.
 */
package com.dranenex.appzonna.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Tools {

    /** 125000 gives "2:05", 3725000 gives "1:02:05". */
    public static String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        // The remainders drop whole hours and minutes: 3725000 % 3600000 = 125000, which over
        // 60000 gives 2 minutes; 3725000 % 60000 = 5000, which over 1000 gives 5 seconds.
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** The backend's "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when it is empty or not a date. */
    public static long timeStringtoMilis(String time) {
        try {
            // Parsed in the device's default time zone, so the same string gives different
            // milliseconds on devices in different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Part 0 (slug) or 1 (title) of each "slug|title" item of an array resource. */
    public static String[] arrayPart(String[] items, int part) {
        String[] parts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // split takes a regex, so the bar is escaped; asking for part 1 needs every item to
            // contain a '|'.
            parts[i] = items[i].split("\\|")[part];
        }
        return parts;
    }
}
