/*
 * Formats a millisecond duration as mm:ss, adding a space-padded hour field from one hour up; for
 * example, 3725000 gives " 1:02:05".
 */
package com.example.libmusic;

public class TimeUtils {

    public static String formatDuration(int duration) {
        int time = duration / 1000;
        int minute = time / 60;
        int hour = minute / 60;
        minute %= 60;
        time %= 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d", hour, minute, time);
        } else {
            return String.format("%02d:%02d", minute, time);
        }
    }
}
