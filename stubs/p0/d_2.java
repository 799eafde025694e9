/*
 * Stand-in for media3's AudioManagerCompat: a gives the platform AudioManager of a context.
 */
package p0;

import android.content.Context;
import android.media.AudioManager;

public final class d_2 {
    private d_2() {
    }

    public static AudioManager a(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
