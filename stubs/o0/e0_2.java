/*
 * Stand-in for media3's PlaybackException: an error code f and the time g (elapsed realtime, ms)
 * at which it happened. a(code) gives the code's name.
 */
package o0;

import android.os.SystemClock;

public class e0_2 extends Exception {
    public final int f;
    public final long g;

    public e0_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.f = errorCode;
        this.g = SystemClock.elapsedRealtime();
    }

    /**
     * Names only the codes listed here; any other code gives "invalid error code", whereas media3
     * names every error code it defines.
     */
    public static String a(int errorCode) {
        switch (errorCode) {
            case 1000: return "ERROR_CODE_UNSPECIFIED";
            case 1004: return "ERROR_CODE_FAILED_RUNTIME_CHECK";
            case 2000: return "ERROR_CODE_IO_UNSPECIFIED";
            case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006: return "ERROR_CODE_IO_NO_PERMISSION";
            case 3001: return "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 3003: return "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
            case 4002: return "ERROR_CODE_DECODER_QUERY_FAILED";
            case 4003: return "ERROR_CODE_DECODING_FAILED";
            case 4005: return "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            case 5001: return "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002: return "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            default: return "invalid error code";
        }
    }
}
