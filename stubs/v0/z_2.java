/*
 * Stand-in for media3's ExoPlayer (ExoPlayerImpl). It decodes and renders nothing, but keeps a
 * player's state so that the app's player code runs: the item set with setMediaItem, prepared by v
 * (its tracks, duration and video size read with android.media.MediaExtractor on a worker thread),
 * the playback state (1 idle, 2 buffering, 3 ready, 4 ended), play/pause (B, m, pause), a position that
 * advances with the clock at the playback speed while playing and stops at the end, seeking, the
 * playback speed (in the snapshot Y), the track-selection parameters (p, y) and the tracks they
 * select. Listeners (o0.h0_2) are called on the application thread when any of these change.
 *
 * Fields as the app reads them: e the context, Y the current snapshot, D the count of pending
 * operations, l the playback-thread side, g the renderers (video, audio, text), C the audio
 * session state, K the item's metadata. C(...) installs a new snapshot and tells the listeners what
 * changed. A track is supported when the platform lists a decoder for its MIME type; text tracks
 * always are. By default the first supported video and audio tracks are selected and no text
 * track. A source that cannot be opened fails with error 2005 (not found) or 2006 (no
 * permission).
 */
package v0;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class z_2 {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final Context e;
    public final Looper looper;
    public final e0_2 l;
    public final e_2[] g;
    public final app.codec.ob C;
    public final o0.z_2 K = new o0.z_2();
    public u0_2 Y;
    public int D;

    private final Handler handler;
    private final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    private final Runnable endCheck = this::checkEnded;
    private e1.l_2 parameters = e1.l_2.DEFAULT;
    private o0.w_2 mediaItem;
    private Surface surface;
    private List groups = new ArrayList();
    private int[] groupTypes = new int[0];
    private boolean[][] groupSupport = new boolean[0][];
    private long durationMs = TIME_UNSET;
    private o0.x0_2 videoSize = o0.x0_2.UNKNOWN;
    private long anchorPositionMs;
    private long anchorRealtimeMs;
    private int prepareGeneration;
    private boolean firstFrameReported;
    private boolean released;

    public z_2(Context context) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.l = new e0_2(looper);
        this.g = new e_2[] {new e_2(2), new e_2(1), new e_2(3)};
        this.C = new app.codec.ob(new r0.t_2(looper, message -> false));
        this.Y = new u0_2(new o0.m0_2(), 1, false, o0.f0_2.DEFAULT, new u0_2.Result(o0.t0_2.EMPTY));
    }

    /** Checks that the caller is on the player's application thread; a wrong thread is logged. */
    public void E() {
        if (Looper.myLooper() != looper) {
            Log.w("ExoPlayerImpl", "Player is accessed on the wrong thread.", new IllegalStateException());
        }
    }

    public void addListener(o0.h0_2 listener) {
        listeners.add(listener);
    }

    public void removeListener(o0.h0_2 listener) {
        listeners.remove(listener);
    }

    public void setMediaItem(o0.w_2 item) {
        mediaItem = item;
        prepareGeneration++;
        groups = new ArrayList();
        groupTypes = new int[0];
        groupSupport = new boolean[0][];
        durationMs = TIME_UNSET;
        videoSize = o0.x0_2.UNKNOWN;
        firstFrameReported = false;
        anchor(0);
        C(snapshot(1, Y.playWhenReady, Y.o, selectTracks()), 0, false, 0, TIME_UNSET, -1);
        for (Object listener : listeners) {
            ((o0.h0_2) listener).h(item, 3);
        }
    }

    public o0.w_2 getCurrentMediaItem() {
        return mediaItem;
    }

    /** Prepares the item: reads its tracks on a worker thread, then becomes ready or fails. */
    public void v() {
        if (mediaItem == null || released || Y.playbackState != 1) {
            return;
        }
        C(snapshot(2, Y.playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
        int generation = ++prepareGeneration;
        Uri uri = mediaItem.uri;
        Thread worker = new Thread(() -> {
            Probe probe = probe(uri);
            handler.post(() -> onProbed(generation, probe));
        }, "player:prepare");
        worker.setDaemon(true);
        worker.start();
    }

    public void stop() {
        prepareGeneration++;
        anchor(getCurrentPosition());
        C(snapshot(1, Y.playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
    }

    /** The same check as E, under the name the app's controls call. */
    public void checkThread() {
        E();
    }

    /** Stops as stop() does; the reason and the reset flag change nothing in this stand-in. */
    public void stop(int reason, boolean reset) {
        stop();
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public void B(int reason, boolean playWhenReady) {
        if (Y.playWhenReady == playWhenReady) {
            return;
        }
        C(snapshot(Y.playbackState, playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
    }

    public boolean m() {
        return Y.playWhenReady;
    }

    public void pause() {
        B(1, false);
    }

    public int n() {
        return Y.playbackState;
    }

    /** The state as n() gives it, under the name the player screen's tick reads. */
    public int getPlaybackState() {
        return n();
    }

    public boolean isPlaying() {
        return Y.playWhenReady && Y.playbackState == 3;
    }

    public e1.l_2 p() {
        return parameters;
    }

    public void y(e1.l_2 newParameters) {
        parameters = newParameters;
        C(snapshot(Y.playbackState, Y.playWhenReady, Y.o, selectTracks()), 0, false, 0, TIME_UNSET, -1);
        for (Object listener : listeners) {
            ((o0.h0_2) listener).l(newParameters);
        }
    }

    public o0.t0_2 getCurrentTracks() {
        return Y.i.d;
    }

    public o0.x0_2 getVideoSize() {
        return videoSize;
    }

    public void setVideoSurface(Surface videoSurface) {
        surface = videoSurface;
        reportFirstFrame();
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = anchorPositionMs;
        if (isPlaying()) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorRealtimeMs) * Y.o.a);
        }
        if (durationMs != TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return Math.max(0, position);
    }

    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        anchor(target);
        int state = Y.playbackState == 4 && (durationMs == TIME_UNSET || target < durationMs) ? 3 : Y.playbackState;
        C(snapshot(state, Y.playWhenReady, Y.o, Y.i), 0, true, 1, TIME_UNSET, -1);
    }

    /**
     * Installs a new snapshot: the position carries on from where it is now (at the new speed),
     * and listeners hear of a changed state, playing flag or track set.
     */
    public void C(u0_2 info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason) {
        u0_2 old = Y;
        boolean wasPlaying = isPlaying();
        anchor(getCurrentPosition());
        Y = info;
        boolean playing = isPlaying();
        if (old.i != info.i) {
            for (Object listener : listeners) {
                ((o0.h0_2) listener).q(info.i.d);
            }
        }
        if (old.playbackState != info.playbackState) {
            for (Object listener : listeners) {
                ((o0.h0_2) listener).w(info.playbackState);
            }
        }
        if (wasPlaying != playing) {
            for (Object listener : listeners) {
                ((o0.h0_2) listener).D(playing);
            }
        }
        scheduleEndCheck();
    }

    private void anchor(long positionMs) {
        anchorPositionMs = positionMs;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
    }

    private u0_2 snapshot(int state, boolean playWhenReady, o0.f0_2 playbackParameters, u0_2.Result tracks) {
        return new u0_2(Y.a, state, playWhenReady, playbackParameters, tracks);
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != TIME_UNSET && Y.o.a > 0) {
            long left = (long) Math.ceil((durationMs - getCurrentPosition()) / Y.o.a);
            handler.postDelayed(endCheck, Math.max(0, left));
        }
    }

    private void checkEnded() {
        if (Y.playbackState == 3 && durationMs != TIME_UNSET && getCurrentPosition() >= durationMs) {
            anchor(durationMs);
            C(snapshot(4, Y.playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
        } else {
            scheduleEndCheck();
        }
    }

    private void onProbed(int generation, Probe probe) {
        if (generation != prepareGeneration || released) {
            return;
        }
        if (probe.error != null) {
            C(snapshot(1, Y.playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
            for (Object listener : listeners) {
                ((o0.h0_2) listener).c(probe.error);
            }
            return;
        }
        groups = probe.groups;
        groupTypes = probe.types;
        groupSupport = probe.support;
        durationMs = probe.durationMs;
        C(snapshot(2, Y.playWhenReady, Y.o, selectTracks()), 0, false, 0, TIME_UNSET, -1);
        o0.n_2 video = selectedFormat(2);
        if (video != null && video.width > 0 && video.height > 0) {
            videoSize = new o0.x0_2(video.width, video.height);
            for (Object listener : listeners) {
                ((o0.h0_2) listener).b(videoSize);
            }
        }
        C(snapshot(3, Y.playWhenReady, Y.o, Y.i), 0, false, 0, TIME_UNSET, -1);
        reportFirstFrame();
    }

    private void reportFirstFrame() {
        if (firstFrameReported || surface == null || Y.playbackState < 3 || selectedFormat(2) == null) {
            return;
        }
        firstFrameReported = true;
        for (Object listener : listeners) {
            ((o0.h0_2) listener).k();
        }
    }

    private o0.n_2 selectedFormat(int trackType) {
        for (Object item : Y.i.d.a) {
            o0.s0_2 group = (o0.s0_2) item;
            if (group.type != trackType) {
                continue;
            }
            for (int i = 0; i < group.b.a; i++) {
                if (group.isTrackSelected(i)) {
                    return group.getTrackFormat(i);
                }
            }
        }
        return null;
    }

    /** Selects per track type: a supported override, else the first supported video and audio track. */
    private u0_2.Result selectTracks() {
        int count = groups.size();
        boolean[][] selected = new boolean[count][];
        for (int i = 0; i < count; i++) {
            selected[i] = new boolean[((o0.n0_2) groups.get(i)).a];
        }
        for (int type : new int[] {2, 1, 3}) {
            if (parameters.e(type)) {
                continue;
            }
            o0.o0_2 override = (o0.o0_2) parameters.f.get(type);
            boolean done = false;
            if (override != null) {
                for (int i = 0; i < count && !done; i++) {
                    o0.n0_2 group = (o0.n0_2) groups.get(i);
                    boolean same = group == override.b || (group.c != null && group.c.equals(override.b.c));
                    if (same && override.a >= 0 && override.a < group.a && groupSupport[i][override.a]) {
                        selected[i][override.a] = true;
                        done = true;
                    }
                }
            }
            for (int i = 0; i < count && !done && type != 3; i++) {
                if (groupTypes[i] != type) {
                    continue;
                }
                for (int t = 0; t < groupSupport[i].length && !done; t++) {
                    if (groupSupport[i][t]) {
                        selected[i][t] = true;
                        done = true;
                    }
                }
            }
        }
        ArrayList trackGroups = new ArrayList();
        for (int i = 0; i < count; i++) {
            trackGroups.add(new o0.s0_2((o0.n0_2) groups.get(i), groupTypes[i], groupSupport[i], selected[i]));
        }
        return new u0_2.Result(new o0.t0_2(trackGroups));
    }

    /** Opens the source and reads its track formats and duration; runs on a worker thread. */
    private Probe probe(Uri uri) {
        Probe probe = new Probe();
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            Uri target = scheme == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri;
            try (InputStream in = e.getContentResolver().openInputStream(target)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
            } catch (SecurityException error) {
                probe.error = new l_2(0, error, 2006, null, -1, null);
                return probe;
            } catch (Exception error) {
                probe.error = new l_2(0, error, 2005, null, -1, null);
                return probe;
            }
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(e, uri, null);
            int count = extractor.getTrackCount();
            probe.types = new int[count];
            probe.support = new boolean[count][];
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                o0.m_2 builder = new o0.m_2();
                builder.a = Integer.toString(i + 1);
                builder.n = format.getString(MediaFormat.KEY_MIME);
                builder.language = format.containsKey(MediaFormat.KEY_LANGUAGE) ? format.getString(MediaFormat.KEY_LANGUAGE) : null;
                builder.k = format.containsKey(MediaFormat.KEY_CODECS_STRING) ? format.getString(MediaFormat.KEY_CODECS_STRING) : null;
                builder.width = intOf(format, MediaFormat.KEY_WIDTH);
                builder.height = intOf(format, MediaFormat.KEY_HEIGHT);
                builder.channelCount = intOf(format, MediaFormat.KEY_CHANNEL_COUNT);
                builder.sampleRate = intOf(format, MediaFormat.KEY_SAMPLE_RATE);
                builder.o = intOf(format, MediaFormat.KEY_MAX_INPUT_SIZE);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    long ms = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    probe.durationMs = probe.durationMs == TIME_UNSET ? ms : Math.max(probe.durationMs, ms);
                }
                o0.n_2 trackFormat = new o0.n_2(builder);
                probe.groups.add(new o0.n0_2(i + ":" + builder.a, trackFormat));
                String mime = builder.n == null ? "" : builder.n;
                int type = mime.startsWith("video/") ? 2 : mime.startsWith("audio/") ? 1 : 3;
                probe.types[i] = type;
                probe.support[i] = new boolean[] {type == 3 || hasDecoder(mime)};
            }
        } catch (Exception error) {
            Log.w("ExoPlayerImpl", "tracks of " + uri + " not readable", error);
            probe.groups.clear();
            probe.types = new int[0];
            probe.support = new boolean[0][];
        } finally {
            extractor.release();
        }
        return probe;
    }

    private static int intOf(MediaFormat format, String key) {
        return format.containsKey(key) ? format.getInteger(key) : -1;
    }

    private static boolean hasDecoder(String mime) {
        try {
            return !MediaCodecUtil.getDecoderInfos(mime, false, false).isEmpty();
        } catch (a1.f0_2 error) {
            return false;
        }
    }

    /** What preparing found: groups with their types and support, duration, or an error. */
    private static final class Probe {
        final ArrayList groups = new ArrayList();
        int[] types = new int[0];
        boolean[][] support = new boolean[0][];
        long durationMs = TIME_UNSET;
        l_2 error;
    }
}
