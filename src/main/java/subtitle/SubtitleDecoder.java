/*
 * Parses one subtitle document held in a byte range and sends its cues, grouped by time, to the
 * output.
 */
package subtitle;

import r0.e_2;

public interface SubtitleDecoder {
    void parseWebVtt(byte[] data, int offset, int length, OutputOptions options, e_2 output);
}
