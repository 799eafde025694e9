/*
 * Names of the settings that hold credentials. They live in the "nmn_secret" preferences, apart
 * from the ordinary shell settings, and AppController moves any left in the shell prefs over.
 */
package core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SecretKeys {
    /** The session token and the base URL of the site it belongs to. */
    public static final List<String> keys = Collections.unmodifiableList(Arrays.asList("token", "base"));

    private SecretKeys() {
    }
}
