/*
 * Small parts of cutting a card's audio from a played file. mkvFirstCodecs lists the audio MIME
 * types that the phone's own extractor and decoders usually cannot cut (Dolby and DTS families),
 * so CardTask tries its Matroska path with the FFmpeg decoders first for them. formatSource names
 * the moment a card was mined from: the file's name and the position, for example
 * "Episode 03 · 12:34", or the position alone when the name is blank.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class AudioCutter {
    public static final Set mkvFirstCodecs = Collections.unmodifiableSet(new HashSet(Arrays.asList(
            "audio/ac3", "audio/eac3", "audio/eac3-joc", "audio/ac4", "audio/vnd.dts", "audio/vnd.dts.hd", "audio/true-hd")));

    private AudioCutter() {
    }

    public static String formatSource(long positionMs, String fileName) {
        long seconds = Math.max(0L, positionMs) / 1000L;
        long hours = seconds / 3600L;
        String position = hours > 0
                ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
        String name = fileName == null ? "" : fileName.trim();
        return name.isEmpty() ? position : name + " \u00b7 " + position;
    }
}
