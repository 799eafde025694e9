/*
 * Turns player callbacks into actions on a PlaybackEngine host. Playing, size, track, first-frame
 * and state events update the host's video state and run its progress, ready and first-frame
 * tasks. An error that belongs to the current format is handled in three steps: a user message is
 * chosen from the error code, a PlaybackFailure is resolved from the cause's stack classes or from
 * the renderer index, and a decision is chosen from the counters and avoid-sets in
 * host.playerState. That decision is then applied through the mime avoid-lists in ocrCache, new
 * track parameters on host.controller, or a message to one of the host's handlers. Track events
 * also report a kind once every variant of it is unplayable, once per distinct message.
 */
package app.ui;

import android.util.Log;

import fun.garvevia.app.R;


import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Stores only the host reference. Every value that must last from one callback to the next, such
 * as counters, avoid-sets and flags, lives in host.playerState and the host's fields.
 */
public final class NmnPlayerListener implements o0.h0_2 {
    public final PlaybackEngine host;

    public NmnPlayerListener(PlaybackEngine host) {
        this.host = host;
    }

    @Override
    public final void D(boolean isPlaying) {
        Function0 task = host.progressTask;
        if (task != null) {
            task.invoke();
        }
    }

    @Override
    public final void b(o0.x0_2 videoSize) {
        PlaybackEngine host = this.host;
        // Copies a and b into videoState only while the host's format is active, so size reports
        // for an earlier item cannot overwrite the current one. The progress task runs either way.
        if (host.format.isActive()) {
            ScrollState scrollState = host.videoState;
            scrollState.start = videoSize.a;
            scrollState.end = videoSize.b;
        }
        Function0 task = host.progressTask;
        if (task != null) {
            task.invoke();
        }
    }

    @Override
    public final void c(o0.e0_2 error) {
        MediaType video = MediaType.VIDEO;
        MediaType audio = MediaType.AUDIO;
        PlaybackEngine host = this.host;
        PlaybackEngine.Avoided ocrCache = host.avoided;
        UiSignal noOp = UiSignal.INSTANCE;
        v0.z_2 player = host.controller;
        PlaybackEngine.Gate localFormat = host.format;
        // Only errors whose g is not earlier than host.startTime are handled. Older ones take the
        // else branch at the end, which logs them as belonging to the previous file and may call
        // v().
        if (localFormat.isActive() && error.g >= host.startTime) {
            int errorCode = error.f;
            boolean isExoError = error instanceof v0.l_2;
            v0.l_2 playerError = isExoError ? (v0.l_2) error : null;
            String message;
            // Codes 2005, 2006, 3001 or 3003, and 4001, 4002 or 4005 each get a fixed string. Any
            // other code, for example 1000, gets the generic string filled with the name from
            // o0.e0_2.a.
            if (errorCode != 2005) {
                if (errorCode != 2006) {
                    if (errorCode != 3001 && errorCode != 3003) {
                        if (errorCode == 4005 || errorCode == 4001 || errorCode == 4002) {
                            message = LocaleResources.getFormattedString(R.string.pe_telefon_ne_umeet_proigryvat_etot_format);
                        } else {
                            Function2 stringFormatter = LocaleResources.stringFormatter;
                            message = LocaleResources.getFormattedString(R.string.pe_ne_udalos_proigrat_fayl_1_s, o0.e0_2.a(errorCode));
                        }
                    } else {
                        message = LocaleResources.getFormattedString(R.string.pe_ne_razobrat_konteyner_fayl_povrezhden_ili);
                    }
                } else {
                    message = LocaleResources.getFormattedString(R.string.pe_net_dostupa_k_faylu_otkroyte_ego_zanovo);
                }
            } else {
                message = LocaleResources.getFormattedString(R.string.pe_fayl_bolshe_nedostupen_vozmozhno_ego);
            }
            PlaybackFailure failure;
            // A failure is resolved from one of three sources. An h == 2 error matches stack
            // classes, an h == 1 error uses its renderer index, and anything else gets a kindless
            // failure. If h == 2 but no class matches, control falls through the h == 1 test,
            // which is false, so the result is still kindless.
            resolve: {
                if (playerError != null && playerError.h == 2) {
                    // по классам из стека причины определяем, чей декодер упал
                    Throwable cause = playerError.getCause();
                    ValueMapper causeFrames = new ValueMapper(26);
                    Sequence causes;
                    if (cause == null) {
                        causes = SequencesKt.emptySequence();
                    } else {
                        androidx.activity.b_2 causeChain = new androidx.activity.b_2(1, cause);
                        causes = SequencesKt.<Throwable>generateSequence((Function0) causeChain, causeFrames);
                    }
                    Sequence limited = SequencesKt.take(causes, 8);
                    ValueMapper frameMapper = new ValueMapper(27);
                    // The iterator yields StackTraceElement values built from the cause chain. The
                    // casts below rely on this, and a null cause gives an empty sequence.
                    Iterator iterator = SequencesKt.flatMap(limited, frameMapper).iterator();
                    List classNames;
                    // None, one or many frames give an empty list, a single-item list or an
                    // ArrayList, each keeping frame order.
                    if (!iterator.hasNext()) {
                        classNames = EmptyList.INSTANCE;
                    } else {
                        String className = ((StackTraceElement) iterator.next()).getClassName();
                        if (!iterator.hasNext()) {
                            classNames = CollectionsKt.listOf(className);
                        } else {
                            ArrayList names = new ArrayList<>();
                            names.add(className);
                            while (iterator.hasNext()) {
                                names.add(((StackTraceElement) iterator.next()).getClassName());
                            }
                            classNames = names;
                        }
                    }
                    StackOwners owners = PlaybackEngine.stackOwners;
                    Iterator it = classNames.iterator();
                    // The first class name that appears in any owner set wins. The sets are
                    // checked as platformVideo, platformAudio, softwareVideo, softwareAudio, so a
                    // name found in two sets takes the earlier one. The Boolean in the pair
                    // records whether a platform decoder failed. Names that match nothing are
                    // skipped, and running out of names gives a null match.
                    while (true) {
                        Pair match;
                        if (it.hasNext()) {
                            // Each name goes through j6.i_2.C with '$' before lookup, so the owner
                            // sets must hold names in that reduced form.
                            String name = (String) it.next();
                            String simpleName = StringsKt.substringBefore(name, '$', name);
                            if (owners.platformVideo.contains(simpleName)) {
                                match = new Pair(video, Boolean.TRUE);
                            } else if (owners.platformAudio.contains(simpleName)) {
                                match = new Pair(audio, Boolean.TRUE);
                            } else if (owners.softwareVideo.contains(simpleName)) {
                                match = new Pair(video, Boolean.FALSE);
                            } else {
                                if (!owners.softwareAudio.contains(simpleName)) {
                                    continue;
                                }
                                match = new Pair(audio, Boolean.FALSE);
                            }
                        } else {
                            match = null;
                        }
                        if (match != null) {
                            Object matchedKind = match.getFirst();
                            // Finds the first selected track of the matched kind. If there is
                            // none, the failure still carries the kind but has null mime, codecs
                            // and id, which later skips the avoid step.
                            Iterator trackIterator = host.tracks.iterator();
                            Object found;
                            TrackFacts candidate;
                            do {
                                if (!trackIterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = trackIterator.next();
                                candidate = (TrackFacts) found;
                            } while (candidate.kind != matchedKind || !candidate.selected);
                            TrackFacts selectedTrack = (TrackFacts) found;
                            MediaType kind = (MediaType) matchedKind;
                            String trackMime = selectedTrack != null ? selectedTrack.mime : null;
                            String trackCodecs = selectedTrack != null ? selectedTrack.codecs : null;
                            String trackId = selectedTrack != null ? selectedTrack.id : null;
                            boolean platformDecoder = (Boolean) match.getSecond();
                            failure = new PlaybackFailure(kind, trackMime, trackCodecs, trackId, platformDecoder, message, false);
                            break resolve;
                        }
                        break;
                    }
                }
                // h == 1 path. After player.E(), the renderer at index j supplies g. Any throw,
                // such as a bad index, becomes r5.b_2 and then -1. A value of 1 maps to audio and
                // 2 to video. Anything else, -1 included, leaves the kind null, which leads to
                // GiveUp.
                if (playerError != null && playerError.h == 1) {
                    o0.n_2 k_2 = playerError.k;
                    Object error2;
                    try {
                        int rendererIndex = playerError.j;
                        player.E();
                        error2 = player.g[rendererIndex].g;
                    } catch (Throwable th2) {
                        error2 = new Result.Failure(th2);
                    }
                    Integer fallback = -1;
                    int type = ((Number) (error2 instanceof Result.Failure ? fallback : error2)).intValue();

                    MediaType kind;
                    if (type == 1) {
                        kind = audio;
                    } else {
                        kind = type == 2 ? video : null;
                    }

                    // Treated as a platform-decoder failure only when a decoder name i is present
                    // and j6.q_2.k matches it against "MediaCodec".
                    boolean platformDecoder = playerError.i != null && StringsKt.startsWith(playerError.i, "MediaCodec", false);
                    int code = playerError.f;
                    // Output failure is flagged only for audio with codes 5001 to 5004. Such a
                    // failure skips codec avoidance and gets the timed retry below.
                    boolean audioOutput = kind == audio &&
                            (code == 5001 || code == 5002 || code == 5003 || code == 5004);
                    // From k, n is used as mime, k as codecs and a as id, in the same order the
                    // stack path passes track mime, codecs and id.
                    failure = new PlaybackFailure(kind,
                            (k_2 != null ? k_2.n : null),
                            (k_2 != null ? k_2.k : null),
                            (k_2 != null ? k_2.a : null),
                            platformDecoder,
                            message,
                            audioOutput);
                } else {
                    failure = new PlaybackFailure(null, null, null, null, false, message, false);
                }
            }

            String str2 = failure.codecs;
            String str3 = failure.mime;
            boolean z = failure.audioOutput;
            MediaType trackKind = failure.kind;
            PlayerState playerState = host.playerState;
            List list = host.tracks;
            HashSet failedTracks = playerState.failedTracks;
            HashSet softwareAvoided = playerState.softwareAvoided;
            HashSet platformAvoided = playerState.platformAvoided;
            String failureMessage = failure.otherText;
            boolean audioOutputFailure = z && trackKind == audio;

            Object decision;
            decide: {
                // сбой вывода звука сначала просто повторяем, но не чаще раза в минуту
                if (audioOutputFailure) {
                    // playerState.cache supplies the current time. The first output failure, or
                    // one at least 60000 after the last, records the time and yields noOp, a plain
                    // retry that does not touch errorCount. For example, with lastTime 10000 and
                    // value 50000, the gap of 40000 is too small, so the error goes on to be
                    // counted.
                    long value = ((Number) playerState.cache.invoke()).longValue();
                    Long lastTime = playerState.lastTime;
                    if (lastTime == null || value - lastTime >= 60000L) {
                        playerState.lastTime = value;
                        decision = noOp;
                        break decide;
                    }
                }
                // Every error that is not a timed retry raises errorCount, and nothing here lowers
                // it. The seventh such error, count 7 > 6, always gives up whatever its kind.
                int attempts = ++playerState.errorCount;
                if (attempts > 6) {
                    decision = new GiveUp(failureMessage);
                } else if (trackKind == null) {
                    decision = new GiveUp(failureMessage);
                } else {
                    // Each mime gets one decoder-avoidance attempt. The mime is added to its
                    // avoid-set whether or not avoidance is chosen, so a second failure on the
                    // same mime goes on to track switching. Platform avoidance needs the mime in
                    // neither set and a true platformCheck. Software avoidance also needs video
                    // and a true softwareCheck.
                    if (str3 != null && !audioOutputFailure) {
                        if (failure.byPlatformDecoder) {
                            boolean avoid = !platformAvoided.contains(str3) && !softwareAvoided.contains(str3)
                                    && ((Boolean) playerState.platformCheck.invoke(str3)).booleanValue();
                            platformAvoided.add(str3);
                            if (avoid) {
                                decision = new AvoidPlatform(str3);
                                break decide;
                            }
                        } else {
                            boolean avoid = trackKind == video && !softwareAvoided.contains(str3)
                                    && !platformAvoided.contains(str3)
                                    && ((Boolean) playerState.softwareCheck.invoke(str3)).booleanValue();
                            softwareAvoided.add(str3);
                            if (avoid) {
                                decision = new MimeAvoidance(str3);
                                break decide;
                            }
                        }
                    }
                    String formatName = ReplyUtils.describeFormat(str3, str2);
                    // Ordinal 1 takes the audio branch and ordinal 0 takes the video branch in the
                    // else. Any other ordinal throws.
                    int ordinal = trackKind.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        ArrayList audioTracks = new ArrayList<>();
                        Iterator trackIterator = list.iterator();
                        while (trackIterator.hasNext()) {
                            Object next = trackIterator.next();
                            if (((TrackFacts) next).kind == audio) {
                                audioTracks.add(next);
                            }
                        }
                        int size = audioTracks.size();
                        int index = 0;
                        Object found;
                        TrackFacts candidate;
                        String failedId;
                        // Looks for the audio track whose id equals the failure's id. With a null
                        // id nothing matches, and the first selected audio track is used instead.
                        do {
                            if (index >= size) {
                                found = null;
                                break;
                            }
                            found = audioTracks.get(index);
                            index++;
                            candidate = (TrackFacts) found;
                            failedId = failure.trackId;
                        } while (failedId == null || !Intrinsics.areEqual(candidate.id, failedId));
                        TrackFacts failedTrack = (TrackFacts) found;
                        if (failedTrack == null) {
                            int count = audioTracks.size();
                            int position = 0;
                            while (true) {
                                Object item;
                                if (position < count) {
                                    item = audioTracks.get(position);
                                    position++;
                                    if (!((TrackFacts) item).selected) {
                                        continue;
                                    }
                                } else {
                                    item = null;
                                }
                                failedTrack = (TrackFacts) item;
                                break;
                            }
                        }
                        if (failedTrack != null) {
                            // Storing the key in failedTracks keeps this track out of the
                            // alternatives now and after later errors, for the life of this
                            // PlayerState.
                            failedTracks.add(failedTrack.stableKey());
                        }
                        String language = failedTrack != null ? failedTrack.language : null;
                        // An alternative must be playable, not already failed, and not the failed
                        // track itself. One is then picked through SortComparator built with the
                        // failed track's language. Null means no alternative is left.
                        ArrayList alternatives = new ArrayList<>();
                        int total = audioTracks.size();
                        int position = 0;
                        while (position < total) {
                            Object item = audioTracks.get(position);
                            position++;
                            TrackFacts option = (TrackFacts) item;
                            if (option.playable && !failedTracks.contains(option.stableKey()) && option != failedTrack) {
                                alternatives.add(item);
                            }
                        }
                        TrackFacts replacement = (TrackFacts) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(alternatives, new SortComparator(2, language)));
                        if (replacement != null) {
                            String label = replacement.label;
                            String replacementFormat = ReplyUtils.describeFormat(replacement.mime, replacement.codecs);
                            // The format suffix is left out when j6.i_2.l finds the format in the
                            // label, so the format is not printed twice.
                            String formatSuffix = StringsKt.contains(label, replacementFormat, true) ? ""
                                    : androidx.media3.decoder.ffmpeg.i_2.B(" (", replacementFormat, ")");
                            String reason;
                            // An output failure says the phone could not output sound and names
                            // the old track when one is known. A decode failure names the
                            // unsupported format instead.
                            if (z) {
                                String outputFailed = LocaleResources.getFormattedString(R.string.pr_telefon_ne_smog_vyvesti_zvuk);
                                String trackNote;
                                if (failedTrack == null
                                        || (trackNote = LocaleResources.getFormattedString(R.string.pr_dorozhki_1_s, failedTrack.label)) == null) {
                                    trackNote = "";
                                }
                                reason = androidx.media3.decoder.ffmpeg.i_2.k(outputFailed, trackNote);
                            } else {
                                reason = LocaleResources.getFormattedString(R.string.pr_zvuk_1_s_etot_telefon_ne_igraet, formatName);
                            }
                            String notice = LocaleResources.getFormattedString(R.string.pr_1_s_vklyuchena_dorozhka_2_s_3_s, reason, label, formatSuffix);
                            decision = new SwitchAudio(replacement, notice);
                        } else {
                            // flagA records that audio has run out of options. From then on q()
                            // stops reporting audio, and the video branch can no longer fall back
                            // to audio only.
                            playerState.flagA = true;
                            boolean videoPlayable = false;
                            // Audio can be dropped only if video has not been given up (flagB) and
                            // some video track is playable. Otherwise the file is given up, with
                            // wording that depends on whether this was an output failure.
                            if (!playerState.flagB && !list.isEmpty()) {
                                Iterator videoIterator = list.iterator();
                                while (videoIterator.hasNext()) {
                                    TrackFacts track = (TrackFacts) videoIterator.next();
                                    if (track.kind == video && track.playable) {
                                        videoPlayable = true;
                                        break;
                                    }
                                }
                            }
                            if (videoPlayable && z) {
                                decision = new DisableAudio(LocaleResources.getFormattedString(R.string.pr_telefon_ne_smog_vyvesti_zvuk_video_idet));
                            } else if (videoPlayable) {
                                decision = new DisableAudio(LocaleResources.getFormattedString(R.string.pr_zvuk_ne_igraet_bez_zvuka, formatName));
                            } else if (z) {
                                decision = new GiveUp(LocaleResources.getFormattedString(R.string.pr_fayl_ne_proigrat_telefon_ne_smog_vyvesti));
                            } else {
                                decision = new GiveUp(LocaleResources.getFormattedString(R.string.pr_fayl_ne_proigrat_zvuk_1_s_etot_telefon_ne, formatName));
                            }
                        }
                    } else {
                        // flagB is the video counterpart of flagA and blocks the DisableAudio
                        // fallback above.
                        playerState.flagB = true;
                        String bothFailed;
                        // The extra note is added only when this mime is already in both
                        // avoid-sets, meaning both decoder types failed on it.
                        if (str3 != null && platformAvoided.contains(str3) && softwareAvoided.contains(str3)) {
                            bothFailed = LocaleResources.getFormattedString(R.string.pr_ne_spravilsya_ni_vstroennyy_dekoder_ni);
                        } else {
                            bothFailed = "";
                        }
                        // Video is dropped only if audio is still in play and some audio track is
                        // playable and not failed. The first such track ends the search. Otherwise
                        // the file is given up.
                        if (!playerState.flagA && !list.isEmpty()) {
                            Iterator audioIterator = list.iterator();
                            while (audioIterator.hasNext()) {
                                TrackFacts track = (TrackFacts) audioIterator.next();
                                if (track.kind == audio && track.playable && !failedTracks.contains(track.stableKey())) {
                                    String notice = LocaleResources.getFormattedString(R.string.pr_video_1_s_etot_telefon_ne_dekodiruet_2_s, formatName, bothFailed);
                                    decision = new DisableVideo(notice);
                                    break decide;
                                }
                            }
                        }
                        decision = new GiveUp(LocaleResources.getFormattedString(R.string.pr_fayl_ne_proigrat_video_1_s_etot_telefon, formatName, bothFailed));
                    }
                }
            }

            Log.w("NmnPlayer", "ошибка " + o0.e0_2.a(errorCode) + " (" + trackKind + ", " + str3 + " " + str2 + ") → " + decision, error);
            // The event prefix separates output failures from decode failures in the logged names.
            String str4 = z ? "audio-output-" : "audio-";
            v0.l_2 playerErrorCheck = isExoError ? (v0.l_2) error : null;
            // unexpectedError is true for h == 2 errors. It goes to updateState for noOp,
            // SwitchAudio and DisableAudio, while the avoid decisions always pass true and
            // DisableVideo always passes false.
            boolean unexpectedError = playerErrorCheck != null && playerErrorCheck.h == 2;

            if (decision.equals(noOp)) {
                host.updateState(unexpectedError);
            } else if (decision instanceof AvoidPlatform) {
                String codecId = ((AvoidPlatform) decision).mime;
                // The mime goes into the shared ocrCache list, and updateState(true) follows. The
                // same pattern holds for software avoidance below.
                ocrCache.avoidPlatformMimes.add(codecId);
                host.updateState(true);
            } else if (decision instanceof MimeAvoidance) {
                String mimeType = ((MimeAvoidance) decision).mime;
                ocrCache.avoidSoftwareMimes.add(mimeType);
                host.updateState(true);
            } else if (decision instanceof SwitchAudio) {
                List rawTracks = host.rawTracks;
                SwitchAudio audioDecision = (SwitchAudio) decision;
                TrackFacts trackFacts = audioDecision.to;
                // The group is looked up by groupIndex in rawTracks, which keeps the order from
                // the last q() call, not the sorted tracks list. If no group is found, the copied
                // parameters are applied without an override.
                o0.s0_2 trackGroup = (o0.s0_2) CollectionsKt.getOrNull(rawTracks, trackFacts.groupIndex);
                e1.l_2 prefs = player.p();
                e1.k_2 builder = new e1.k_2(prefs);
                if (trackGroup != null) {
                    builder.f(new o0.o0_2(trackGroup.b, trackFacts.trackIndex));
                }
                player.y(new e1.l_2(builder));
                host.updateState(unexpectedError);
                PlaybackEngine.logEvent(failure, str4 + "switched");
                Function1 audioHandler = host.mediaHandler;
                if (audioHandler != null) {
                    audioHandler.invoke(audioDecision.notice);
                }
            } else if (decision instanceof DisableAudio) {
                e1.l_2 params = player.p();
                e1.k_2 disableAudioBuilder = new e1.k_2(params);
                // The builder is changed with b(1) and then d(1, true). Here 1 is the same type
                // value the renderer path maps to audio.
                disableAudioBuilder.b(1);
                disableAudioBuilder.d(1, true);
                player.y(new e1.l_2(disableAudioBuilder));
                host.updateState(unexpectedError);
                PlaybackEngine.logEvent(failure, str4 + "off");
                Function1 audioDisableHandler = host.mediaHandler;
                if (audioDisableHandler != null) {
                    audioDisableHandler.invoke(((DisableAudio) decision).notice);
                }
            } else if (decision instanceof DisableVideo) {
                e1.l_2 params = player.p();
                e1.k_2 disableVideoBuilder = new e1.k_2(params);
                // d(2, true) uses 2, the value the renderer path maps to video. videoState.enabled
                // stays false until k() sees a first frame.
                disableVideoBuilder.d(2, true);
                player.y(new e1.l_2(disableVideoBuilder));
                host.videoState.enabled = false;
                host.updateState(false);
                PlaybackEngine.logEvent(failure, "video-off");
                Function1 videoHandler = host.videoHandler;
                if (videoHandler != null) {
                    videoHandler.invoke(((DisableVideo) decision).notice);
                }
            } else {
                if (!(decision instanceof GiveUp)) {
                    // Only the six decision types exist, so any other value throws.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // Only failures with a known kind are logged as given up. A kindless one is
                // reported only for codes 1004 and 1000, named "other_" plus the code name after
                // j6.i_2.w with "ERROR_CODE_".
                if (trackKind != null) {
                    PlaybackEngine.logEvent(failure, "gave-up");
                } else if (errorCode == 1004 || errorCode == 1000) {
                    ErrorReporter reporter = ErrorReporter.INSTANCE;
                    reporter.ankiJob("other_".concat(StringsKt.removePrefix(o0.e0_2.a(errorCode), "ERROR_CODE_")), "gave-up");
                }
                Function1 messageHandler = host.errorHandler;
                if (messageHandler != null) {
                    messageHandler.invoke(((GiveUp) decision).message);
                }
            }
        } else {
            Log.i("NmnPlayer", "ошибка прошлого файла " + o0.e0_2.a(error.f) + " — пропущена");
            // A stale error still matters if the current format is active and n() is 1, in which
            // case v() is called.
            if (localFormat.isActive() && player.n() == 1) {
                player.v();
            }
        }

    }

    @Override
    public final void k() {
        // Only for the active format, video is re-enabled and firstFrameTask runs. This undoes a
        // DisableVideo or a silent video loss once frames arrive.
        PlaybackEngine host = this.host;
        if (host.format.isActive()) {
            host.videoState.enabled = true;
            Function0 firstFrame = host.firstFrameTask;
            if (firstFrame != null) {
                firstFrame.invoke();
            }
        }
    }

    @Override
    public final void q(o0.t0_2 tracks) {
        AbstractCollection groups = tracks.a;
        boolean empty = groups.isEmpty();
        PlaybackEngine host = this.host;
        if (!empty && host.format.isActive()) {
            // rawTracks keeps the group order that SwitchAudio's groupIndex refers to, and tracks
            // holds the ordered TrackFacts. Both are refreshed together so they stay in step.
            ArrayList list = PlaybackEngine.orderTracks(host.rawTracks = CollectionsKt.toList(groups));
            host.tracks = list;
            PlayerState playerState = host.playerState;
            ArrayList entries = new ArrayList();

            for (MediaType trackKind : MediaType.values()) {
                // Kinds already given up, audio through flagA and video through flagB, are not
                // checked again.
                if ((trackKind != MediaType.AUDIO || !playerState.flagA) && (trackKind != MediaType.VIDEO || !playerState.flagB)) {
                    ArrayList<TrackFacts> variants = new ArrayList<>();

                    for (Object item : list) {
                        TrackFacts track = (TrackFacts) item;
                        if (track.kind == trackKind) {
                            variants.add(track);
                        }
                    }
                    if (!variants.isEmpty()) {
                        boolean selected = false;
                        if (!variants.isEmpty()) {
                            for (TrackFacts track : variants) {
                                selected = selected || track.selected;
                            }
                        }
                        // A kind is reported only when none of its variants is selected and none
                        // is playable. A single selected or playable variant means no report.
                        if (!selected) {
                            boolean playable = false;
                            if (!variants.isEmpty()) {
                                Iterator<TrackFacts> it = variants.iterator();
                                while (it.hasNext()) {
                                    playable = playable || it.next().playable;
                                }
                            }
                            if (!playable) {
                                ArrayList formats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(variants, 10));
                                Iterator<TrackFacts> it = variants.iterator();
                                while (it.hasNext()) {
                                    TrackFacts track = it.next();
                                    formats.add(ReplyUtils.describeFormat(track.mime, track.codecs));
                                }
                                // The formats of all variants go through s5.j_2.p and are joined
                                // with " / " to fill the message.
                                String joined = CollectionsKt.joinToString(CollectionsKt.distinct(formats), " / ", "", "", -1, "...", null);
                                int ordinal = trackKind.ordinal();
                                String message;
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        throw new kotlin.NoWhenBranchMatchedException();
                                    }
                                    message = LocaleResources.getFormattedString(R.string.pr_zvuk_ne_igraet_bez_zvuka, joined);
                                } else {
                                    message = LocaleResources.getFormattedString(R.string.pr_video_1_s_etot_telefon_ne_pokazyvaet, joined);
                                }
                                // queued dedupes by message text, so the same loss is reported
                                // once per PlayerState even though track events repeat.
                                if (playerState.queued.add(message)) {
                                    entries.add(new Pair(trackKind, message));
                                }
                            }
                        }
                    }
                }
            }

            // Reports are sent after the scan. Video loss disables videoState and goes to
            // videoHandler, and audio loss goes to mediaHandler.
            for (Object entry : entries) {
                Pair pair = (Pair) entry;
                MediaType kind = (MediaType) pair.getFirst();
                String description = (String) pair.getSecond();
                Log.w("NmnPlayer", "тихая потеря дорожки: " + description);
                if (kind == MediaType.VIDEO) {
                    host.videoState.enabled = false;
                    Function1 videoTrackHandler = host.videoHandler;
                    if (videoTrackHandler != null) {
                        videoTrackHandler.invoke(description);
                    }
                } else {
                    Function1 mediaHandler = host.mediaHandler;
                    if (mediaHandler != null) {
                        mediaHandler.invoke(description);
                    }
                }
            }
        }

        // Runs even when the groups are empty or the format is inactive, so progress stays
        // current.
        Function0 progressTask = host.progressTask;
        if (progressTask != null) {
            progressTask.invoke();
        }
    }

    @Override
    public final void w(int state) {
        PlaybackEngine host = this.host;
        // readyTask runs only for state 4. The progress task runs for every state.
        if (state == 4) {
            Function0 readyTask = host.readyTask;
            if (readyTask != null) {
                readyTask.invoke();
            }
        }
        Function0 progressTask = host.progressTask;
        if (progressTask != null) {
            progressTask.invoke();
        }
    }
}
