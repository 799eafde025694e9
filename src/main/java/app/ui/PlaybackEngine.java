/*
 * The local player's engine: it wraps the media3 player the player screen builds, keeps the tracks
 * it offers as TrackFacts, the video size and buffering state, the decoders in use and the
 * recovery state of playback errors, and the tasks and handlers the screen runs when playback
 * starts, progresses or fails. NmnPlayerListener feeds it from the player's callbacks.
 */
package app.ui;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge.OcrCache;
import app.flow.TrackFormat;

import fun.garvevia.app.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PlaybackEngine {
    /** Playback state the screen reads: buffering, and whether the file has no picture. */
    public static final class State {
        public boolean buffering;
        public boolean audioOnly;
    }

    /** A switch the diagnostics screen turns on. */
    public static final class Flag {
        public volatile boolean enabled;

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Simple names of the classes whose frames in a failure's stack tell which decoder failed:
     * the platform's video and audio decoders, then the FFmpeg ones.
     */
    public static final KeyMapSearch stackOwners = new KeyMapSearch(
            set("MediaCodecVideoRenderer", "MediaCodecRenderer", "MediaCodecVideoDecoderException", "SynchronousMediaCodecAdapter", "AsynchronousMediaCodecAdapter"),
            set("MediaCodecAudioRenderer", "DefaultAudioSink", "AudioTrack"),
            set("NmnFfmpegVideoDecoder", "FfmpegVideoRenderer", "DecoderVideoRenderer"),
            set("FfmpegAudioDecoder", "FfmpegAudioRenderer", "DecoderAudioRenderer"));

    public final PlayerActivity activity;
    public final v0.z_2 player;
    /** The same player, as the track and error code reads it. */
    public final v0.z_2 controller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TrackFormat format;
    public final OcrCache ocrCache;
    public final PlayerState playerState;
    public final State state = new State();
    /** Width and height of the video, in start and end; enabled once a frame is shown. */
    public final ScrollState videoState = new ScrollState();
    /** The same size, as frame grabs read it. */
    public final ScrollState scroll;
    /** Whether decoder names are logged for the diagnostics screen. */
    public final Flag debugFlag = new Flag();
    public final PlayerActionHandler errorHandler;
    public final PlayerActionHandler mediaHandler;
    public final PlayerActionHandler videoHandler;
    public final PlayerTask firstFrameTask;
    public final PlayerTask progressTask;
    public final PlayerTask readyTask;

    /** The player's track groups in their own order, and the tracks built from them. */
    public List rawTracks = Collections.emptyList();
    public List tracks = new ArrayList();
    /** Groups to use when the player reports none, such as the file's embedded tracks. */
    public List defaultTracks = Collections.emptyList();
    public List mirroredGroups = Collections.emptyList();
    public String label;
    public String audioDecoderName;
    public String videoDecoderName;
    /** Elapsed-realtime of the current item's start; older errors belong to the previous file. */
    public long startTime;
    public boolean backgroundPlay;

    /**
     * The screen hands in the player it built, the current item's format gate, the avoid-lists of
     * failed decoders, and its own handlers for errors, audio and video track changes and tasks
     * for the first frame, progress and readiness.
     */
    public PlaybackEngine(PlayerActivity activity, v0.z_2 player, TrackFormat format, OcrCache ocrCache, PlayerState playerState,
                          PlayerActionHandler errorHandler, PlayerActionHandler mediaHandler, PlayerActionHandler videoHandler,
                          PlayerTask firstFrameTask, PlayerTask progressTask, PlayerTask readyTask) {
        this.activity = activity;
        this.player = player;
        this.controller = player;
        this.format = format;
        this.ocrCache = ocrCache;
        this.playerState = playerState;
        this.scroll = this.videoState;
        this.errorHandler = errorHandler;
        this.mediaHandler = mediaHandler;
        this.videoHandler = videoHandler;
        this.firstFrameTask = firstFrameTask;
        this.progressTask = progressTask;
        this.readyTask = readyTask;
        this.backgroundPlay = activity.getPrefs().getBoolean("bg_play", false);
    }

    private static Set set(String... names) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(names)));
    }

    // ---- playback -----------------------------------------------------------------------------

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    public final void pause() {
        this.player.pause();
    }

    /** Pauses when playing, plays otherwise. */
    public final void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            this.player.B(1, true);
        }
    }

    public final void seekTo(long positionMs) {
        this.player.seekTo(Math.max(0L, positionMs));
    }

    public final long position() {
        return Math.max(0L, this.player.getCurrentPosition());
    }

    public final long positionMs() {
        return position();
    }

    /** The length in ms, or 0 while unknown. */
    public final long duration() {
        long d = this.player.getDuration();
        return d < 0 ? 0L : d;
    }

    /** Keeps playing audio while the screen is away; remembered for the next file. */
    public final void setBackgroundPlay(boolean on) {
        this.backgroundPlay = on;
        this.activity.getPrefs().edit().putBoolean("bg_play", on).apply();
    }

    /**
     * Refreshes what the screen shows of the player: buffering, audio-only and progress. An error
     * leaves the state as it was and only refreshes.
     */
    public final void updateState(boolean error) {
        if (!error) {
            this.state.buffering = this.player.n() == 2;
            boolean hasVideo = false;
            for (Object o : this.tracks) {
                TrackFacts track = (TrackFacts) o;
                if (track.kind == MediaType.VIDEO && track.playable) {
                    hasVideo = true;
                }
            }
            this.state.audioOnly = !this.tracks.isEmpty() && !hasVideo;
        }
        this.progressTask.run();
    }

    // ---- tracks ---------------------------------------------------------------------------------

    public final ArrayList tracks() {
        return new ArrayList(this.tracks);
    }

    public final ArrayList audioTracks() {
        ArrayList audio = new ArrayList();
        for (Object o : this.tracks) {
            if (((TrackFacts) o).kind == MediaType.AUDIO) {
                audio.add(o);
            }
        }
        return audio;
    }

    /** The audio and video tracks of the player's groups, in group order. */
    public static ArrayList toEngineTracks(List groups) {
        ArrayList result = new ArrayList();
        for (int gi = 0; gi < groups.size(); gi++) {
            o0.s0_2 group = (o0.s0_2) groups.get(gi);
            int type = group.getType();
            MediaType kind = type == 2 ? MediaType.VIDEO : type == 1 ? MediaType.AUDIO : null;
            if (kind == null) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                o0.n_2 f = group.getTrackFormat(i);
                result.add(new TrackFacts(kind, gi, i, f.a, f.n, f.codecs, f.label, f.language,
                        group.isTrackSupported(i), group.isTrackSelected(i)));
            }
        }
        return result;
    }

    /** The tracks of the groups ordered for the menus: video before audio, then group order. */
    public static ArrayList orderTracks(List groups) {
        ArrayList list = toEngineTracks(groups);
        Collections.sort(list, (a, b) -> {
            TrackFacts x = (TrackFacts) a;
            TrackFacts y = (TrackFacts) b;
            if (x.kind != y.kind) {
                return x.kind == MediaType.VIDEO ? -1 : 1;
            }
            if (x.groupIndex != y.groupIndex) {
                return Integer.compare(x.groupIndex, y.groupIndex);
            }
            return Integer.compare(x.trackIndex, y.trackIndex);
        });
        return list;
    }

    /** Whether the phone has a decoder for mime. */
    public static boolean isSupported(String mime) {
        String wanted = mime.toLowerCase(Locale.ROOT);
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records a recovery step after a playback failure. */
    public static void logEvent(PlaybackFailure failure, String step) {
        Log.i("NmnPlayer", "сбой " + failure.kind + " " + failure.mime + ": " + step);
        ErrorReporter.reportStep("player-" + step, failure.kind + " " + failure.mime + " " + failure.codecs);
    }
}
