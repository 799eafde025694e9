/*
 * Stand-in for an ML Kit bundled hash helper (nb): b gives the hash of an int, the int itself.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public final class nb {
    private nb() {
    }

    public static int b(int value) {
        return value;
    }
}
