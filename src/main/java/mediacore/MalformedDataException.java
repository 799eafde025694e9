/*
 * Thrown when media data, such as a subtitle file, does not follow its format.
 */
package mediacore;

import java.io.IOException;

public final class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }
}
