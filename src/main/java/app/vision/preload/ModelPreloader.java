/*
 * Has two roles, each with its own shared instance. As a v4.c, g builds a new ModelPreloader after
 * reading the PreloadModelOption set from the container. As an n4.c, t logs preload failures
 * through MobileVisionBase's logger.
 */
package app.vision.preload;

import android.util.Log;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import q.h_2;

import v4.s;

public final class ModelPreloader implements v4.c, n4.c {
    public static final ModelPreloader PRELOADER = new ModelPreloader();
    public static final ModelPreloader REGISTRAR = new ModelPreloader();

    @Override // v4.c
    public Object g(s container) {
        // g succeeds only when this set is empty.
        Set options = container.c(PreloadModelOption.class);
        ModelPreloader modelPreloader = new ModelPreloader();
        new HashMap();
        new HashMap();
        // A non-empty set ends in ClassCastException once its first element is fetched, so no
        // option ever reaches the returned preloader.
        Iterator it = options.iterator();
        if (it.hasNext()) {
            // Any registered option is rejected.
            it.next().getClass();
            throw new ClassCastException();
        }
        return modelPreloader;
    }

    @Override // n4.c
    public void t(Exception exc) {
        h_2 logger = MobileVisionBase.j;
        // Logs only when the tag in logger.g is loggable at level 6 (Log.ERROR). The message gets
        // the logger.h prefix when that is not null.
        if (Log.isLoggable((String) logger.g, 6)) {
            String prefix = (String) logger.h;
            Log.e("MobileVisionBase",
                    prefix != null ? prefix.concat("Error preloading model resource") : "Error preloading model resource", exc);
        }
    }
}
