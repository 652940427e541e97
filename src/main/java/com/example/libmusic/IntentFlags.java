/*
 * Integer command codes, plus the string extra keys under which a command and a progress value are
 * passed.
 */
package com.example.libmusic;

public class IntentFlags {
    public final static int SEEK_TO=0;
    public final static int PLAY_LAST=1;
    public final static int PLAY_NEXT=2;
    public final static int PLAY=3;
    public final static int PLAY_PAUSE=4;
    public final static String FLAG="iflags";
    public final static String PROGRESS="progress";
}
