/*
 * Stand-in for ML Kit's detector base (MobileVisionBase): g is the detector that does the work and
 * queues detection tasks, f_2 says the detector is closed, h holds the cancellation token handed
 * with each task, i is the executor tasks run on, j the logger.
 */
package com.google.mlkit.vision.common.internal;

import com.google.mlkit.vision.text.internal.TesseractTextRecognizer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import q.h_2;

public class MobileVisionBase {
    public static final h_2 j = new h_2("MobileVisionBase", null);

    public final AtomicBoolean f_2 = new AtomicBoolean(false);
    public final TesseractTextRecognizer g;
    public final Cancellation h = new Cancellation();
    public final Executor i;

    public MobileVisionBase(TesseractTextRecognizer detector, Executor executor) {
        this.g = detector;
        this.i = executor;
    }

    /** The source of the token (f_2) that goes with each detection task. */
    public static final class Cancellation {
        public final Object f_2 = new a1.y_2();
    }
}
