/*
 * Recovery state of one playback: how many errors were counted and when an audio-output failure
 * was last retried (on the clock from Factory(15)), whether audio (flagA) and video (flagB) were
 * given up, the tracks that failed, the MIME types whose platform or software decoder is avoided,
 * the notices already queued, and the two checks that say whether a decoder may be avoided.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashSet;

public final class PlayerState {
    public int errorCount;
    public Long lastTime;
    public boolean flagA;
    public boolean flagB;
    public final Function1 platformCheck;
    public final Function1 softwareCheck;
    public final Function0 cache;
    public final HashSet failedTracks;
    public final HashSet softwareAvoided;
    public final HashSet platformAvoided;
    public final HashSet queued;

    public PlayerState(Function1 platformCheck, Function1 softwareCheck) {
        Factory task = new Factory(15);
        this.platformCheck = platformCheck; this.softwareCheck = softwareCheck;
        this.cache = task;
        this.failedTracks = new HashSet<>();
        this.softwareAvoided = new HashSet<>();
        this.platformAvoided = new HashSet<>();
        this.queued = new HashSet<>();
    }
}
