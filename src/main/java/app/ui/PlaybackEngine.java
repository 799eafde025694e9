/*
 * The local player's engine over the media3 player that the player screen builds. It opens one
 * file at a time, plays, pauses, seeks and releases it, keeps the tracks that the player offers as
 * TrackFacts, the video size and buffering state, the decoders in use and the recovery state of
 * playback errors, and tells the screen through its callbacks when the state changes, the file
 * ends, the first frame shows, playback fails or a track is lost. NmnPlayerListener feeds it from
 * the player's callbacks.
 */
package app.ui;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;

import fun.garvevia.app.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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

    /** Whether a file is open; callbacks that arrive after release are dropped. */
    public static final class Gate {
        public volatile boolean active;

        public final boolean isActive() {
            return this.active;
        }
    }

    /** MIME types whose platform or software decoder is no longer used after a failure. */
    public static final class Avoided {
        public final Set avoidPlatformMimes = Collections.synchronizedSet(new HashSet());
        public final Set avoidSoftwareMimes = Collections.synchronizedSet(new HashSet());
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
    public static final StackOwners stackOwners = new StackOwners(
            set("MediaCodecVideoRenderer", "MediaCodecRenderer", "MediaCodecVideoDecoderException", "SynchronousMediaCodecAdapter", "AsynchronousMediaCodecAdapter"),
            set("MediaCodecAudioRenderer", "DefaultAudioSink", "AudioTrack"),
            set("NmnFfmpegVideoDecoder", "FfmpegVideoRenderer", "DecoderVideoRenderer"),
            set("FfmpegAudioDecoder", "FfmpegAudioRenderer", "DecoderAudioRenderer"));

    public final Context context;
    public final v0.z_2 player;
    /** The same player, as the track and error code reads it. */
    public final v0.z_2 controller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Gate format = new Gate();
    public final Avoided avoided = new Avoided();
    /** Recovery state of the open file; a new one for each file. */
    public PlayerState playerState;
    public final State state = new State();
    /** Width and height of the video, in start and end; enabled once a frame is shown. */
    public final ScrollState videoState = new ScrollState();
    /** The same size, as frame grabs read it. */
    public final ScrollState scroll;
    /** Whether decoder names are logged for the diagnostics screen. */
    public final Flag debugFlag = new Flag();
    public final NmnPlayerListener listener;
    /** The screen's callbacks: failure text, a lost audio track, a lost picture. */
    public final Function1 errorHandler;
    public final Function1 mediaHandler;
    public final Function1 videoHandler;
    /** The screen's callbacks: first frame, any change of state or progress, end of the file. */
    public final Function0 firstFrameTask;
    public final Function0 progressTask;
    public final Function0 readyTask;

    /** The player's track groups in their own order, and the tracks built from them. */
    public List rawTracks = Collections.emptyList();
    public List tracks = new ArrayList();
    public String label;
    public String audioDecoderName;
    public String videoDecoderName;
    /** Elapsed-realtime of the current item's start; older errors belong to the previous file. */
    public long startTime;
    public boolean backgroundPlay;

    public PlaybackEngine(Context context, v0.z_2 player, Function0 onStateChange, Function0 onEnded,
                          Function0 onFirstFrame, Function1 onError, Function1 onAudioNote, Function1 onVideoNote) {
        this.context = context;
        this.player = player;
        this.controller = player;
        this.scroll = this.videoState;
        this.progressTask = onStateChange;
        this.readyTask = onEnded;
        this.firstFrameTask = onFirstFrame;
        this.errorHandler = onError;
        this.mediaHandler = onAudioNote;
        this.videoHandler = onVideoNote;
        this.playerState = newPlayerState();
        this.listener = new NmnPlayerListener(this);
        player.addListener(this.listener);
    }

    private static Set set(String... names) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(names)));
    }

    // ---- playback -----------------------------------------------------------------------------

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    public final void pause() {
        this.player.B(1, false);
    }

    /**
     * Opens a file and starts playing it at startAt ms. The tracks, size and recovery state of the
     * previous file are dropped, and errors raised before now are taken as the previous file's.
     */
    public final void open(Uri uri, long startAt) {
        this.format.active = true;
        this.startTime = SystemClock.elapsedRealtime();
        this.playerState = newPlayerState();
        this.rawTracks = Collections.emptyList();
        this.tracks = new ArrayList();
        this.videoState.enabled = false;
        this.videoState.start = 0;
        this.videoState.end = 0;
        this.state.buffering = false;
        this.state.audioOnly = false;
        this.audioDecoderName = null;
        this.videoDecoderName = null;
        this.player.setMediaItem(o0.w_2.fromUri(uri));
        if (startAt > 0) {
            this.player.seekTo(startAt);
        }
        this.player.v();
        this.player.B(1, true);
    }

    /** Plays or pauses; a file that has ended starts over, and one that failed is prepared again. */
    public final void togglePlayback() {
        if (this.player.isPlaying()) {
            pause();
            return;
        }
        int playbackState = this.player.n();
        if (playbackState == 4) {
            this.player.seekTo(0L);
        } else if (playbackState == 1) {
            this.player.v();
        }
        this.player.B(1, true);
    }

    public final void release() {
        this.format.active = false;
        this.handler.removeCallbacksAndMessages(null);
        this.player.removeListener(this.listener);
        this.player.release();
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

    public final long currentPosition() {
        return position();
    }

    /** The current file's video size as the player reported it (videoState), 0 x 0 until known. */
    public final Size getVideoSize() {
        return new Size(this.videoState.start, this.videoState.end);
    }

    /** The length in ms, or 0 while unknown. */
    public final long duration() {
        long d = this.player.getDuration();
        return d < 0 ? 0L : d;
    }

    /** Keeps playing audio while the screen is away; the screen stores the choice. */
    public final void setBackgroundPlay(boolean on) {
        this.backgroundPlay = on;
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
        this.progressTask.invoke();
    }

    // ---- tracks ---------------------------------------------------------------------------------

    public final ArrayList tracks() {
        return new ArrayList(this.tracks);
    }

    /** The audio tracks as the track menu lists them, labelled by name, language or number. */
    public final ArrayList audioTracks() {
        ArrayList audio = new ArrayList();
        for (Object o : this.tracks) {
            TrackFacts track = (TrackFacts) o;
            if (track.kind != MediaType.AUDIO) {
                continue;
            }
            int index = audio.size();
            String name = track.label != null && !track.label.trim().isEmpty() ? track.label
                    : track.language != null && !track.language.trim().isEmpty() ? track.language
                    : LocaleResources.getFormattedString(R.string.mk_dorozhka_1_s, String.valueOf(index + 1));
            audio.add(new EngineTrack(index, track.groupIndex, track.trackIndex, name, track.selected, track.playable));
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
            for (int i = 0; i < group.b.a; i++) {
                o0.n_2 f = group.getTrackFormat(i);
                result.add(new TrackFacts(kind, gi, i, f.a, f.n, f.k, null, f.language,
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
        ErrorReporter.INSTANCE.ankiJob(String.valueOf(failure.mime), step);
    }

    /**
     * Avoiding the platform's decoder is tried only for MPEG-4 Part 2 video, and avoiding the
     * software one only where the platform has a decoder of its own.
     */
    private PlayerState newPlayerState() {
        return new PlayerState(new ValueMapper(this, 21), new ValueMapper(this, 22));
    }
}
